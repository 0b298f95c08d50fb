/*
 * Edits one existing section, given by id in the intent. onCreate opens a Realm, builds the
 * section repository on it and adds the editing fragment, and the first onResume fetches the
 * section. The loaded section is bound to the fragment, and the menu is rebuilt so the update item
 * appears. Choosing update asks the fragment to commit its edits, then saves the result through
 * the repository and finishes on success. A failed load finishes the screen.
 */
package com.ixrivik.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.binding.ToolbarAppBarBinding
import app.datasource.GetawayApi
import app.datasource.RealmDatasource
import app.datasource.SectionRepository
import app.environment.EventTracker2
import app.environment.RiserKitEnvironment
import logging.Logger2
import app.delegates.RealmDelegates
import app.ui.ensureLoggedIn
import app.ui.setupToolbar
import com.ixrivik.R
import com.ixrivik.riserkit.model.mapping.Section
import com.ixrivik.riserkit.usertracking.userevents.SectionEditShow
import io.realm.Realm

class EditSectionActivity : AppCompatActivity() {
    private lateinit var binding: ToolbarAppBarBinding

    // Realm
    private var realm: Realm by RealmDelegates.instance.create()
    lateinit var realmDataSource: RealmDatasource

    private lateinit var sectionDataSource : SectionRepository

    // R-Holder
    private val realmHolder: GetawayApi =
        RiserKitEnvironment.current.usageRepository

    /**
     * Zero until onCreate copies in a valid id; it is only read in onResume.
     */
    private var sectionId : Long = 0

    /**
     * Empty placeholder until the fetch returns; its id decides whether the update menu item is
     * shown.
     */
    private var section : Section = Section()

    /**
     * Keeps the fetch to the first onResume only, so coming back to the screen does not reload and
     * overwrite edits.
     */
    private var sectionRequested = false

    /**
     * First accessed in onCreate, before any load, so the fragment is created with the empty
     * placeholder section; real data arrives later through bindSection.
     */
    private val viewModel : CreateSectionDetailFragment by lazy {
            createViewModel()
    }

    private fun createViewModel() : CreateSectionDetailFragment {
        return CreateSectionDetailFragment.create(section)
    }

    /**
     * Called from onResume, only the first time the screen comes to the foreground.
     */
    private fun loadSection(id: Long) = sectionDataSource.fetchSection(id, this::onSectionLoaded,this::onLoadError)

    /**
     * Skipped while finishing, so the fragment is not bound during teardown; runOnUiThread makes
     * applySection run on the UI thread whatever thread this callback arrives on.
     */
    private fun onSectionLoaded(s: Section) {
        if (!isFinishing) {
            runOnUiThread { applySection(s)}
        }
    }

    private fun applySection(loadedSection: Section) {
        section = loadedSection
        viewModel.bindSection(loadedSection)
        // Makes onCreateOptionsMenu run again, which now sees the loaded id and adds the update
        // item.
        invalidateOptionsMenu()
    }

    /**
     * Without the section there is nothing to edit, so the screen closes.
     */
    private fun onLoadError(e: Error) {
        finish()
    }

    // update/leave section
    private fun onSectionSaved(it : Section) {
        Logger2.info("Section ${it.id} updated")
        finish()
    }

    private fun onSaveError(it : Error) {
        Logger2.error("save section failed => ${it.localizedMessage}")
    }
    // update/leave section
    private fun saveSection() {
        // When the fragment rejects the changes nothing is saved and the screen stays open;
        // otherwise its edited section replaces the local copy before the update.
        if(!viewModel.saveSectionChanges()) return

        section = viewModel.section
        sectionDataSource.updateSection(section, this::onSectionSaved, this::onSaveError)
    }


    /**
     * Must run before onResume's fetch and before onDestroy, both of which use sectionDataSource.
     */
    fun initDependencies() {
        realm = RiserKitEnvironment.current.openRealm()
        realmDataSource = RealmDatasource(realm)
        sectionDataSource = SectionRepository(realmHolder,realmDataSource)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_create_section)

        ensureLoggedIn()

        setupToolbar(binding.toolbar, true)

        initDependencies()

        // -1 marks a missing extra; an id of 0 still passes the check below.
        val sid = intent.getLongExtra("TripDetailActivity.KEY_SECTION_ID", -1)

        if(sid >= 0 ) {
            this.sectionId = sid
            supportFragmentManager.beginTransaction().add(R.id.createSectionContainer,viewModel).commit()
            EventTracker2.track(SectionEditShow.INSTANCE)
        } else {
            finish()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        if(section.id > 0)
            menuInflater.inflate(R.menu.update_section, menu)
        else
            menu.clear()

        return true
    }

    override fun onDestroy() {
        super.onDestroy()

        // Clears the repository before the Realm it was built on is closed.
        sectionDataSource.clear()

        realmHolder.destroy()
        realm.close()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when(item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            R.id.update_section -> {
                // Saving only starts the update; the screen closes later from onSectionSaved, and
                // the call still falls through to the default handling.
                saveSection()
                super.onOptionsItemSelected(item)
            }
            else ->{
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (!sectionRequested) {
            sectionRequested = true
            loadSection(sectionId)
        }
    }

    companion object {
        fun start(context: Context, sectionId: Long) {
            val i = Intent(context, EditSectionActivity::class.java)
            i.putExtra("TripDetailActivity.KEY_SECTION_ID", sectionId)
            context.startActivity(i)
        }
    }
}
