/*
 * Shows one section, picked by the "KEYTRIP" id extra, as a map with its drawn route, a detail
 * list in a bottom sheet over the map, and a comment bar. onCreate opens a Realm and builds every
 * repository on it before inflating the binding, then wires up the map controller, adapter, sheet
 * handler and comment view. loadSection is handed to MapCameraController as a callback and is run
 * again from onResume once the controller reports ready; it fills the adapter, user, comment view,
 * route and menu. The sheet reports back through SelectionListener, and onDestroy releases the
 * repositories before closing the Realm last.
 */
package com.ixrivik.ui

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.ixrivik.R
import com.ixrivik.customeview.CommentView
import com.ixrivik.riserkit.model.mapping.Comment
import com.ixrivik.riserkit.model.mapping.Section
import com.ixrivik.riserkit.model.mapping.User
import com.ixrivik.riserkit.usertracking.userevents.SectionComment
import com.ixrivik.riserkit.usertracking.userevents.SectionDelete
import com.ixrivik.riserkit.usertracking.userevents.SectionDetailShow
import com.ixrivik.util.BottomSheetController
import com.ixrivik.util.SelectionListener
import com.ixrivik.util.showConfirmDialog
import app.ui.ensureLoggedIn
import app.ui.setupToolbar
import app.adapters.SectionDetailAdapter
import app.binding.TripDetailBinding
import app.map.BoundingBox2
import app.map.MapCameraController
import app.datasource.LocalImageRepository2
import app.datasource.LocationDatasource
import app.datasource.RealmDatasource
import app.datasource.SectionRepository
import app.datasource.Syncable.SyncStatusHolder.SyncStatus
import app.datasource.UserRepository2
import app.datasource.WeatherRepository
import app.environment.EventTracker2
import app.environment.RiserKitEnvironment
import io.realm.Realm
import kotlin.properties.Delegates
import timber.log.Timber
import viewmodel.TripDetailViewModel

class SectionActivity :
    AppCompatActivity(),
    SelectionListener,
    CommentView.CommentObserver {
    private lateinit var binding: TripDetailBinding
    private lateinit var mapControls: MapCameraController
    private lateinit var adapter: SectionDetailAdapter
    private lateinit var dragHandler: BottomSheetDragHandler
    /**
     * Bounds returned by drawRoute; stays null until locations load, so setSelectedIndex does
     * nothing before then.
     */
    private var routeLine: BoundingBox2? = null

    /**
     * Set once in onCreate and then used for fetching, deleting and opening the edit screen.
     */
    private var tripId = 0L
    /**
     * The notNull delegate throws if realm is read before initDataSources assigns it.
     */
    private var realm: Realm by Delegates.notNull()
    /**
     * Taken from the current environment when the activity is constructed, and destroyed in
     * onDestroy.
     */
    private val realmProvider = RiserKitEnvironment.current.usageRepository
    private lateinit var realmDataSource: RealmDatasource
    private lateinit var userDataSource: UserRepository2
    private lateinit var localImageDataSource: LocalImageRepository2
    private lateinit var dataSource: SectionRepository
    private lateinit var locationDatasource: LocationDatasource
    private lateinit var weatherDatasource: WeatherRepository

    /**
     * Lazy because it needs localImageDataSource; the first read is the setViewModel call, which
     * runs after initDataSources.
     */
    val sectionViewModel by lazy { TripDetailViewModel(false, localImageDataSource) }

    companion object launcher {
        /**
         * Both launch paths store the id under the same key that onCreate checks for.
         */
        fun start(context: Context, tripId: Long) {
            val intent = Intent(context, SectionActivity::class.java)
            intent.putExtra("KEYTRIP", tripId)
            context.startActivity(intent)
        }

        fun newIntent(context: Context, tripId: Long): Intent =
            Intent(context, SectionActivity::class.java).apply {
                putExtra("KEYTRIP", tripId)
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Drawing under the system bars is why the insets listener below pads the comment layout.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        // Without the trip id there is nothing to load, so the activity closes before any data
        // source or view is created; onDestroy still runs afterwards and skips the lateinit fields
        // that were never set.
        if (!intent.hasExtra("KEYTRIP")) {
            finish()
            return
        } else {
            tripId = intent.getLongExtra("KEYTRIP", -1)
        }

        ensureLoggedIn()

        // Must run before the binding is set up, because the view model and adapter are built from
        // these repositories.
        initDataSources()
        binding = DataBindingUtil.setContentView(this, R.layout.activity_section)

        binding.setViewModel(sectionViewModel)

        setupToolbar(binding.toolbar, true)

        //Configure map
        binding.sectionMapView.onCreate(savedInstanceState)
        // The controller gets loadSection as a callback, and its isReady flag gates the reload in
        // onResume.
        mapControls = MapCameraController(binding.sectionMapView, ::loadSection)
        mapControls.basePadding(resources.getDimension(R.dimen.init_padding_top_trip_map).toInt(), 0)

        //Configure trip info view
        adapter = SectionDetailAdapter(this,
            userDataSource, weatherDatasource, dataSource, localImageDataSource)
        binding.sectionRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.sectionRecyclerView.adapter = adapter

        //Configure bottom sheet
        dragHandler = BottomSheetDragHandler(binding.sectionRecyclerView, resources, this)

        //Configure comment view
        binding.commentView.apply {
            manager = dataSource
            observer = this@SectionActivity
        }

        // The expand view doubles as a collapse button: tapping it hides itself and drops the
        // sheet back down.
        binding.sectionExpandView.setOnClickListener {
            binding.sectionExpandView.hide()
            dragHandler.collapse()
        }

        // EVENT TRACK
        EventTracker2.track(SectionDetailShow.INSTANCE)

        // Edit comment layout grows by the system bar inset
        ViewCompat.setOnApplyWindowInsetsListener(binding.contentLayout) { v, insets ->
            val barInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())

            // Example: a 48px comment line plus a 63px navigation bar gives 111px in height and
            // 63px of bottom padding, so the input sits above the bar.
            val activityLayoutParams = v.layoutParams as LinearLayout.LayoutParams
            activityLayoutParams.height = resources.getDimension(R.dimen.comment_line_height).toInt() + barInsets.bottom
            v.layoutParams = activityLayoutParams
            v.setPadding(0, 0, 0, barInsets.bottom)

            // Consuming the insets stops them from reaching child views, which would add the
            // padding a second time.
            WindowInsetsCompat.CONSUMED
        }

        registerBackHandler()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Only the section's owner gets a menu, and it reads adapter.section, so the menu is
        // rebuilt by invalidateOptionsMenu after loading. Editing stays disabled while the sync
        // status is Created or InCreation.
        if (RiserKitEnvironment.current.isCurrentUser(adapter.section.userId)) {
            menuInflater.inflate(R.menu.section_detail, menu)
            menu.findItem(R.id.edit_section).setEnabled(
                adapter.section.syncStatus != SyncStatus.Created.flag &&
                    adapter.section.syncStatus != SyncStatus.InCreation.flag
            )
        } else {
            // Other users get an empty menu, though returning true still keeps it shown.
            menu.clear()
        }
        return true
    }

    /**
     * Inner so it can reach the activity for screenHeight and attach.
     */
    inner class BottomSheetDragHandler(dragView: View, res: Resources, listener: SelectionListener?) :
        BottomSheetController {
        override val behavior: BottomSheetBehavior<View> =
            BottomSheetBehavior.from(dragView)
        private val mapHeight =
            res.getDimension(R.dimen.trip_detail_map_height).toInt()

        override val peekHeight: Int =
            res.getDimension(R.dimen.trip_detail_map_padding).toInt()

        // Space left for the sheet below the map
        override val mapPadding: Int =
            screenHeight(this@SectionActivity) - mapHeight - peekHeight

        /**
         * Starts null, is filled from the constructor in init, and is cleared through setHost in
         * onDestroy.
         */
        override var listener: SelectionListener? = null


        override var slideOffset = 1f

        fun setHost(listener: SelectionListener?) {
            this.listener = listener
        }

        init {
            this.listener = listener
            // Runs after the properties above are set, so attach sees the final heights
            // and listener.
            attach(this@SectionActivity)
        }
    }

    override fun setEnabledFlag(enabled: Boolean) {
        if (enabled) {
            binding.sectionExpandView.show()
        } else {
            binding.sectionExpandView.hide()
        }
    }

    /**
     * Does nothing until the route has been drawn and routeLine is set.
     */
    override fun setSelectedIndex(index: Int) {
        routeLine?.let {
            mapControls.zoomToBounds(it, index, 100)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // mapControls is set only after the extra check and data source setup, so this guard also
        // covers the case where onCreate finished early.
        if (!::mapControls.isInitialized) return
        mapControls.release()
        binding.sectionMapView.onDestroy()

        binding.commentView.apply {
            observer = null
            manager = null
        }
        userDataSource.close()
        weatherDatasource.destroy()
        dragHandler.setHost(null)
        dataSource.clear()
        // Realm is closed last, after the repositories built on it have been released.
        realmProvider.destroy()

        realm.close()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        binding.sectionMapView.onLowMemory()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressedDispatcher.onBackPressed()
                return true
            }
            R.id.delete_section -> {
                confirmDeleteSection()
                return true
            }
            R.id.edit_section -> {
                // Unlike the other items this one has no return, so it falls through to super;
                // onResume reloads the section when the user comes back.
                EditSectionActivity.start(this, tripId)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        binding.sectionMapView.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.sectionMapView.onResume()
        // Refreshes the data after returning from another screen, but only once the map can draw.
        if (mapControls.isReady)
            loadSection()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        binding.sectionMapView.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        binding.sectionMapView.onStart()
    }

    override fun onStop() {
        super.onStop()
        binding.sectionMapView.onStop()
    }

    fun openMap(v: View) {
        binding.sectionExpandView.show()
        dragHandler.expand()
    }

    override fun onCommentPosted(comment: Comment) {
        // A new list is assigned instead of being changed in place, so the adapter's setter
        // receives the update.
        val list = mutableListOf<Comment>()
            .apply {
                addAll(adapter.comments)
                add(comment)
            }
        adapter.comments = list

        // EVENT TRACK
        EventTracker2.track(SectionComment.INSTANCE)
    }

    private fun confirmDeleteSection() {
        val title = getString(R.string.Delete_Section)
        val message = getString(R.string.Are_you_sure_you_want_to_delete_this_section)
        val actionText = getString(R.string.Delete)

        showConfirmDialog(title, message, actionText, {

            // On success it tracks the delete and closes the screen; on failure it only logs and
            // the activity stays open.
            dataSource.deleteSection(tripId, {
                EventTracker2.track(SectionDelete.INSTANCE)
                finish()
            }, {
                Timber.e("section deletion failed " + it.localizedMessage)
            })

        })
    }

    private fun registerBackHandler() {
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // A visible expand view means the sheet is collapsed to show the map, so back
                    // first restores the sheet through the same click handler.
                    if (binding.sectionExpandView.visibility == View.VISIBLE)
                        binding.sectionExpandView.callOnClick()
                    else
                        finish()
                }
            }
        )
    }

    private fun loadUser(userId: Long) {
        // Failures are ignored, so the view model keeps whatever user it had.
        userDataSource.getUser(userId, { user: User -> sectionViewModel.setUser(user) }, { })
    }

    fun initDataSources() {
        realm = RiserKitEnvironment.current.openRealm()

        realmDataSource = RealmDatasource(realm)
        userDataSource = UserRepository2(realmProvider, realmDataSource)
        localImageDataSource = LocalImageRepository2(realm)
        dataSource = SectionRepository(realmProvider, realmDataSource)
        locationDatasource = LocationDatasource(
            applicationContext,
            false,
            realmProvider,
            RiserKitEnvironment.current.downloadManager
        )

        weatherDatasource = WeatherRepository(realmProvider)
    }

    fun loadSection() {
        // The comments request below starts right after this call, not inside its callback, so the
        // two loads run independently.
        dataSource.fetchSection(tripId, { section: Section ->
            adapter.section = section

            userDataSource.getUser(
                section.userId,
                { user: User -> sectionViewModel.setUser(user) },
                {}
            )

            binding.commentView.item = section

            // Only the owner's locations are saved, and the same flag is passed to fetchLocations.
            locationDatasource.savingEnabled = RiserKitEnvironment.current.isCurrentUser(section.userId)

            locationDatasource.fetchLocations(
                section.id,
                {
                    // Drawing the route, zooming and rebuilding the menu are posted to the main
                    // thread.
                    runOnUiThread {
                        routeLine = mapControls.camera.drawRoute(it, section.photos)

                        routeLine?.let {
                            mapControls.zoomToBounds(
                                it,
                                dragHandler.mapPadding,
                                100
                            )
                        }

                        // Set on both success and failure, so the adapter moves past the loading
                        // state either way.
                        adapter.mapLoading = true

                        invalidateOptionsMenu()
                    }
                },
                { Timber.e("failed to fetch locations => " + it.localizedMessage); adapter.mapLoading = true },
                locationDatasource.savingEnabled
            )

            loadUser(section.userId)

            // A positive id means the section is already stored.
            sectionViewModel.setPersisted(section.id > 0L)
        }, { Timber.e("failed to fetch section => " + it.localizedMessage) })

        dataSource.loadComments(tripId, { adapter.comments = it }, {
            Timber.e("failed to fetch section comments => " + it.localizedMessage)
        })
    }
}
