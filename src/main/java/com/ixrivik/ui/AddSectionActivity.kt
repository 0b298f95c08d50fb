/*
 * Hosts a two-step flow for drawing and saving a user-created section. A map fragment is shown
 * first, and a detail fragment replaces it on the back stack. Both fragments share one Section
 * instance that saveSection later reads. The back-stack size decides which menu item shows: Next
 * when the stack is empty, Save when it is not. Realm and the repositories are opened in onCreate,
 * released in onDestroy, and used by the save chain, which stores the section and then its
 * locations before scheduling an upload.
 */
package com.ixrivik.ui

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.view.Menu
import android.view.MenuItem
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.binding.ToolbarAppBarBinding
import com.ixrivik.R
import com.ixrivik.riserkit.model.mapping.Section
import com.ixrivik.riserkit.model.mapping.SectionGenerator
import com.ixrivik.riserkit.model.mapping.Trip
import com.ixrivik.riserkit.service.RiserUploadService
import com.ixrivik.riserkit.usertracking.userevents.SectionCreateRouteSelect
import com.ixrivik.riserkit.usertracking.userevents.SectionCreateSave
import com.ixrivik.riserkit.usertracking.userevents.SectionCreateStart
import app.datasource.LocationDatasource
import app.datasource.RealmDatasource
import app.datasource.SectionRepository
import app.datasource.Syncable.SyncStatusHolder.SyncStatus
import app.environment.RiserKitEnvironment
import app.environment.track as track2
import io.realm.Realm
import app.location2.PersistentAtomicCounter
import app.location2.TripStatistics
import logging.Logger2
import app.ui.ensureLoggedIn
import app.ui.setupToolbar
import kotlin.properties.Delegates

class AddSectionActivity : AppCompatActivity() {

    companion object {

        /**
         * The extra key must match the one read in onCreate. FLAG_ACTIVITY_NEW_TASK lets callers
         * start this screen from a context that is not an activity.
         */
        fun createIntent(context: Context, sectionId: Long): Intent {
            return Intent(context, AddSectionActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                putExtra("TripDetailActivity.KEY_SECTION_ID", sectionId)
            }
        }

        // Opens this screen directly, or goes through the intro screen first
        fun start(context: Context, sectionId: Long) {
            if (SectionIntoActivity.hasBeenShown(context)) {
                context.startActivity(createIntent(context, sectionId))
                return
            }
            SectionIntoActivity.start(context, sectionId)
        }

    }

    /**
     * The notNull delegate throws IllegalStateException if realm is read before initDataSources
     * assigns it.
     */
    private var realm: Realm by Delegates.notNull()
    private val realmHolder = RiserKitEnvironment.current.usageRepository

    /**
     * Both fragments receive this same object and edit it in place, and saveSection reads their
     * edits from it.
     */
    private val section = Section()
    lateinit var realmDataSource: RealmDatasource
    lateinit var sectionDataSource: SectionRepository
    lateinit var locationDataSource: LocationDatasource
    private var sectionId: Long = 0
    /**
     * updateMenuForMode and onConfigurationChanged read these items, so they rely on
     * onCreateOptionsMenu having already run.
     */
    lateinit var menuItemNext: MenuItem
    lateinit var menuItemSave: MenuItem

    val createSectionFragment by lazy {
        CreateSectionMapFragment.create(
            sectionId,
            section
        )
    }

    val routeSelectFragment by lazy {
        CreateSectionDetailFragment.create(section)
    }

    private fun saveSection() {
        // Saving stops quietly if the detail fragment rejects its changes or the section has no
        // locations, and the activity stays open.
        if (!routeSelectFragment.saveSectionChanges()) return
        val locations = section.locations
        if (locations == null || locations.isEmpty()) return

        // Calculate and set section tracking details
        val id = PersistentAtomicCounter(applicationContext).decrementAndGet()
        // The decremented counter value becomes both the section id and the key that saveLocations
        // stores the points under.
        section.id = id
        section.status = SyncStatus.Created
        section.generator = SectionGenerator.GEN_USER.value

        // Without a cached user the method returns after id and status are already set on the
        // section, so nothing is persisted.
        val userId = RiserKitEnvironment.current.cachedUserId ?: return
        section.userId = userId
        // The section is wrapped in a Trip so TripStatistics can compute over its locations, with
        // an empty second list.
        val force = Trip(section = section)
        TripStatistics(force, locations, emptyList()).update()

        // Persist the section and locations to the section + location repositories
        sectionDataSource.saveSectionLocal(section, {
            // Save the locations to the local repository
            locationDataSource.saveLocations(id, locations, {
                // We're all done, so kill the activity
                RiserUploadService.scheduleUpload(RiserKitEnvironment.current.context)
                // The tag count comes from splitting on commas, so "a,b,c" is recorded as 3,
                // alongside the photo count.
                SectionCreateSave(section.tags.split(",").size, section.photos.size).track2()
                finish()
            }, {
                // On either failure the error is only logged and finish is not called, so the user
                // stays on the screen.
                Logger2.error(it, "Failed to save add section locations")
            })
        }, {
            Logger2.log("save section failed => " + it.localizedMessage)
        })
    }

    private fun updateMenuForMode(showMode: Boolean) {
        // Only one of the next and save menu items is visible at a time
        this.menuItemNext.isVisible = showMode
        this.menuItemSave.isVisible = !showMode

        // The detail step is locked to portrait, while the map step follows the device
        // orientation.
        this.setRequestedOrientation(if (showMode) ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
    }

    fun initDataSources() {
        // Set up currently used realm
        this.realm = RiserKitEnvironment.current.openRealm()

        // Initialise data & repository source classes
        this.realmDataSource = RealmDatasource(realm = this.realm)
        // The section repository and the location datasource share realmHolder, which onDestroy
        // tears down once for both.
        this.sectionDataSource = SectionRepository(this.realmHolder, this.realmDataSource)
        this.locationDataSource = LocationDatasource(
            RiserKitEnvironment.current.context,
            false,
            this.realmHolder,
            RiserKitEnvironment.current.downloadManager
        )
    }

    public override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only in map mode is the route animation resumed after rotation, posted 300 ms later.
        if (this.menuItemNext.isVisible) Handler()
            .postDelayed({ createSectionFragment.resumeRouteAnimation() }, 300)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        val binding: ToolbarAppBarBinding = DataBindingUtil.setContentView(this, R.layout.activity_create_section)
        ensureLoggedIn()
        setupToolbar(binding.toolbar, true)
        initDataSources()

        // This must run before the next line, because the lazy map fragment captures sectionId on
        // first access and would otherwise get 0.
        this.sectionId = intent.getLongExtra("TripDetailActivity.KEY_SECTION_ID", 0)
        this.supportFragmentManager.beginTransaction().add(R.id.createSectionContainer, this.createSectionFragment).commit()
        // When back pops the detail step, the count returns to 0 and the Next item and free
        // orientation come back.
        this.supportFragmentManager.addOnBackStackChangedListener {
            updateMenuForMode(supportFragmentManager.backStackEntryCount == 0)
        }

        SectionCreateStart.INSTANCE.track2()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.create_section, menu)
        this.menuItemNext = menu.findItem(R.id.create_section_next)
        this.menuItemSave = menu.findItem(R.id.create_section_save)
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Repositories and the holder are released before the Realm instance they use is closed.
        this.sectionDataSource.clear()
        this.locationDataSource.destroy()
        this.realmHolder.destroy()
        this.realm.close()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Up closes the whole flow rather than popping back to the map step.
            android.R.id.home -> {
                finish()
                true
            }

            R.id.create_section_next -> {
                showRouteSelect()
                true
            }

            R.id.create_section_save -> {
                saveSection()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    fun showRouteSelect() {
        SectionCreateRouteSelect.INSTANCE.track2()
        supportFragmentManager.run {
            // start the fragment transaction,
            // add the animations we want for the transition
            beginTransaction()
                .setCustomAnimations(
                    R.anim.slide_in_up,
                    R.anim.slide_out_up,
                    R.anim.slide_in_down,
                    R.anim.slide_out_down
                )
                .addToBackStack(null)
                .replace(
                    R.id.createSectionContainer,
                    routeSelectFragment
                )
                .commit() // finish the transaction
        }
        // commit runs asynchronously, so this call updates the menu now instead of waiting for the
        // back-stack listener.
        updateMenuForMode(false) // force the menu to be updated
    }

}
