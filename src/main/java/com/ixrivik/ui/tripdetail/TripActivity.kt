package com.ixrivik.ui.tripdetail

import app.ui.setupToolbar
import app.ui.showActivityThrowable
import app.adapters.TripDetailAdapter
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.environment.RiserKitEnvironment
import app.environment.track as trackEvent
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallActivityLauncher
import com.ixrivik.R
import com.ixrivik.customeview.CommentView
import com.ixrivik.customeview.ElevationChartView
import com.ixrivik.riserkit.model.mapping.Bike
import com.ixrivik.riserkit.model.mapping.Comment
import com.ixrivik.riserkit.model.mapping.LikeCommentData
import com.ixrivik.riserkit.model.mapping.Location
import com.ixrivik.riserkit.model.mapping.Photo
import com.ixrivik.riserkit.model.mapping.RewindRenderStatusType
import com.ixrivik.riserkit.model.mapping.Section
import com.ixrivik.riserkit.model.mapping.Trip
import com.ixrivik.riserkit.model.mapping.User
import com.ixrivik.riserkit.service.RiserUploadService
import com.ixrivik.riserkit.usertracking.userevents.IapUserEvent
import com.ixrivik.riserkit.usertracking.userevents.TripComment
import com.ixrivik.riserkit.usertracking.userevents.TripDelete
import com.ixrivik.riserkit.usertracking.userevents.TripDetailShow
import com.ixrivik.riserkit.usertracking.userevents.TripEditSave
import com.ixrivik.riserkit.usertracking.userevents.TripEditShow
import com.ixrivik.riserkit.usertracking.userevents.TripOpenInRouteplanner
import com.ixrivik.riserkit.usertracking.userevents.TripUserEvent
import com.ixrivik.ui.ChooceBikeActivity
import com.ixrivik.ui.follower.FollowerPickerActivity
import com.ixrivik.ui.profile.ProfileActivity
import com.ixrivik.ui.rating.RatingDialog
import com.ixrivik.ui.rating.RatingScreenChecker
import com.ixrivik.ui.routeplanner.RoutePlannerActivity
import com.ixrivik.ui.tripphoto.TripPhotoDetailActivity
import com.ixrivik.ui.tripshare.TripShareActivity
import com.ixrivik.util.BottomSheetController
import com.ixrivik.util.DensityUtils
import com.ixrivik.util.GpxExportDialog
import com.ixrivik.util.PhotoManager
import com.ixrivik.util.SelectionListener
import com.ixrivik.util.showConfirmDialog
import com.ixrivik.util.createProgressDialogFromRes
import app.binding.PostDetailBinding
import app.datasource.BikeRepository
import app.datasource.EntityRef
import app.datasource.GetawayApi
import app.datasource.LocalImageRepository2
import app.datasource.LocalSectionPhotoDataSource
import app.datasource.LocationDatasource
import app.datasource.RealmDatasource
import app.datasource.RiserClient
import app.datasource.Syncable
import app.datasource.TripInteractor
import app.datasource.UserRepository2
import app.format.getDisplayName
import app.format.getFriendUsers
import app.format.mergePhotos
import app.format.resolvePhotoThumbUrl
import io.realm.Realm
import kotlinx.coroutines.launch
import kotlin.properties.Delegates
import likelist.LikeListBottomSheetFragment
import logging.Logger2
import app.map.BoundingBox2
import app.map.MapCameraController
import app.map.MapDrawer
import route.map.RouteOverlay
import app.paywall.PaywallCallbackViewModel
import app.paywall.ProWelcomeDialog
import app.location2.LastBikeStore
import app.location2.PersistentAtomicCounter
import app.location2.UserAccessGate
import app.viewmodel2.PhotoListViewModel
import app.viewmodel2.UserListViewModel
import app.core.TripIdObserver
import app.viewmodel.PaywallViewModelFactory
import app.viewmodel.ViewModelFactory

/** Activity showing a trip detail and map view, allowing editing or navigating back. */
class TripActivity : AppCompatActivity(), SelectionListener, CommentView.CommentObserver,
    UserListViewModel.UserListListener, MapDrawer.IdCallback,
    PhotoManager.PhotoCallback,
    TripDetailAdapter.TripDetailListener, TripRewindSettingsBottomSheet.RewindCreatedListener {

    private var realm: Realm by Delegates.notNull()
    private lateinit var binding: PostDetailBinding
    internal lateinit var adapter: TripDetailAdapter
    private lateinit var dragHandler: DragHandler
    private lateinit var mapControls: MapCameraController
    private lateinit var dataSource: TripInteractor

    private lateinit var localSectionPhotoDataSource: LocalSectionPhotoDataSource
    private lateinit var localImageDataSource: LocalImageRepository2
    private lateinit var locationDataSource: LocationDatasource
    private lateinit var realmDataSource: RealmDatasource
    private lateinit var userDataSource: UserRepository2
    private lateinit var bikeDataSource: BikeRepository

    private val ioDispatcher: GetawayApi = RiserKitEnvironment.current.usageRepository

    private var editMode = false
    private var routeLine: BoundingBox2? = null
    private var muteMenuItemId = 0

    internal val tripViewModel: TripDetailViewModel by viewModels {
        ViewModelFactory(RiserClient.instance, RiserKitEnvironment.current)
    }

    private val purchaseViewModel: PaywallCallbackViewModel by viewModels {
        PaywallViewModelFactory(application, RiserKitEnvironment.current)
    }

    private lateinit var paywallActivityLauncher: PaywallActivityLauncher

    private val interactionHelper = PhotoManager(
        this, true, this
    )

    private var referenceLayer: RouteOverlay? = null

    private val renderer: TripIdObserver by lazy {
        TripIdObserver(
            this, ::setTripIds
        )
    }

    /** Starts collecting the trip and the lifecycle-bound view model state. */
    private fun observe() {
        lifecycleScope.launch {
            tripViewModel.tripFlow.collect { trip: Trip? -> trip?.let(this@TripActivity::bindTrip) }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                observeCommentsContinuation(this@TripActivity)
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                observeSectionsContinuation(this@TripActivity)
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                observeMenuStateContinuation(this@TripActivity)
            }
        }
    }

    /** Adds new comment to adapter and triggers rating flow. */
    private fun onNewComment(comment: Comment) {
        val comments: MutableList<Comment> = mutableListOf()
        comments.addAll(adapter.comments)
        comments.add(comment)
        adapter.comments = comments
        lifecycleScope.launch {
            tripViewModel.updateCommentCount(comments.size)
        }
        trackEvent(TripComment.INSTANCE)

        val ratingPoint = RatingScreenChecker.RatingConfig.RatingPoint.TripCommented
        if (RatingDialog.shouldShowRating(this, ratingPoint)) {
            RatingDialog.launchRatingFlow(this, ratingPoint) {
                Logger2.debug("On finish rating for trip comment")
            }
        }
    }

    /** Shows the paywall for the GPX export. */
    private fun onExportGpxClick() {
        purchaseViewModel.showPaywall(IapUserEvent.Companion.SOURCE.gpx_export_trip, paywallActivityLauncher)
    }

    /** Sets the bike for the adapter, fetching details if an ID is provided. */
    private fun setBike(bikeId: Long?) {
        if (bikeId == null) {
            adapter.bike = null
            return
        }

        bikeDataSource.fetchBike(bikeId, { bike ->
            setBikeOnAdapter(this, bike)
        }, { err ->
            onBikeFetchFailed(err)
        })
    }

    /** Updates the adapter with the fetched bike. */
    private fun setBikeOnAdapter(that: TripActivity, bike: Bike) {
        that.adapter.bike = bike
    }

    /** Logs bike fetch error. */
    private fun onBikeFetchFailed(err: Error) {
        Logger2.error("failed to fetch bike for trip")
    }

    /** Loads the last used bike. */
    private fun loadCurrentBike() {
        val context = applicationContext
        val bikeId = LastBikeStore(context).getBikeId()
        if (bikeId != null) {
            setBike(bikeId.toLong())
        } else {
            setBike(null)
        }
    }

    /** Displays the existing trip in the UI and triggers loads. */
    private fun bindTrip(trip: Trip) {
        adapter.trip = trip
        binding.tripCommentView.item = trip
        val timeSpan = RiserKitEnvironment.current.getUnitFormatter().formatDateTime(trip.date)
        binding.tripDateText.text = timeSpan
        trip.section?.let {
            loadTripLocations(trip)
        }
        setBike(trip.bikeId)
        loadTripUser(trip.userId)
        // Comments are shown only for trips with a positive id, meaning trips already on the
        // server.
        binding.tripCommentBar.visibility = if (trip.id > 0) View.VISIBLE else View.GONE
        invalidateOptionsMenu()
    }

    /** Loads and draws trips locations */
    private fun loadTripLocations(trip: Trip) {
        val section = trip.section ?: return
        val isMine = RiserKitEnvironment.current.isCurrentUser(trip.userId)
        // Tails are truncated only for the owner's own trips and only when the trip asks for it;
        // other users' trips are always drawn in full.
        val truncateTails = isMine && trip.truncateTails

        locationDataSource.savingEnabled = isMine

        Logger2.debug("fetch trip locations ${section.id} // trunace => ${truncateTails}")
        locationDataSource.fetchLocations(section.id, {
            onLocationsLoaded(section, this, truncateTails, it)
        }, { onLocationsFetchFailed(this, it) }, locationDataSource.savingEnabled)

        // An unsaved own trip opened in edit mode with no bike set falls back to the last bike
        // used.
        if (isMine && trip.id < 0 && editMode) {
            if (adapter.bike == null) {
                loadCurrentBike()
            }
        }
    }

    /** Called when trip locations are loaded from provider. */
    private fun onLocationsLoaded(
        section: Section, that: TripActivity, truncate: Boolean, l: List<Location>
    ) {
        Logger2.debug("got locations (${l.size} points) for ${section.id}")
        that.runOnUiThread {
            drawTripOnMap(that, section, l, truncate, null)
        }
    }

    /** Logs error when trip locations fail to load. */
    private fun onLocationsFetchFailed(that: TripActivity, it: Error) {
        Logger2.error("failed to fetch locations => ${it.localizedMessage}")
        that.showActivityThrowable(it)
        that.runOnUiThread {
            that.adapter.isMapLoading = true
        }
    }

    /** Renders the trip section on the map and updates elevation chart. */
    private fun drawTripOnMap(
        that: TripActivity,
        section: Section,
        l: List<Location>,
        truncate: Boolean,
        in3: Void?
    ) {
        that.mapControls.camera.clearMarkers()
        val logger = Logger2
        logger.debug("cleared locations ${section.id}")
        // referenceLayer is null until the map style loads, so routeLine stays null then and the
        // zoom below is skipped.
        that.routeLine = that.referenceLayer?.updateRoute(l, truncate)
        logger.debug("cleared locations ${section.id}")

        that.mapControls.camera.drawRoute(
            l, section.mergePhotos({ id ->
                getSectionPhotosOf(that, section, id)
            })
        )
        logger.debug("drawed locations ${section.id} and zoom to bounds ${that.routeLine}")
        that.routeLine?.let {
            that.mapControls.zoomToBounds(it, that.dragHandler.mapPadding, 100)
        }

        // in3 is always null from onLocationsLoaded, so the elevation stats are cleared here.
        that.adapter.elevationListener = in3 as ElevationChartView.LocationGraphStats?
        that.adapter.isMapLoading = true
    }

    /** Fetches photos belonging to a section from the local database. */
    private fun getSectionPhotosOf(
        that: TripActivity, section: Section, photoId: Long
    ): List<Photo> {
        return that.localSectionPhotoDataSource.getPhotos(section.id)
    }

    /** Loads the owner of the trip for display. */
    private fun loadTripUser(userId: Long) {
        userDataSource.getUser(userId, {
            bindUser(this, it)
        }, { err ->
            onUserFetchFailed(err)
        })
    }

    /** Updates UI with fetched user information. */
    private fun bindUser(that: TripActivity, user: User) {
        that.binding.tripUserName.text = user.getDisplayName()
        that.binding.tripDetailUserIcon.setUser(
            user.resolvePhotoThumbUrl(that.localImageDataSource), user.accountType
        )
        that.binding.tripDetailUserIcon.userId = user.id
        that.binding.tripUserName.setOnClickListener { openUserProfile(that, user, it) }
    }

    /** Logs error when user fetch fails. */
    private fun onUserFetchFailed(err: Error) {
        Logger2.error("failed to fetch user for trip")
    }

    /** Starts profile activity for the given user. */
    private fun openUserProfile(that: TripActivity, user: User, it: View) {
        ProfileActivity.start(that, user.id)
    }

    /** Shows confirmation dialog to delete the current trip. */
    private fun showDeleteTripDialog() {
        runOnUiThread {
            showDeleteDialog(this)
        }
    }

    /** Builds and displays the delete confirmation dialog. */
    private fun showDeleteDialog(that: TripActivity) {
        val title = that.getString(R.string.Delete_Trip)
        val message = that.getString(R.string.Are_you_sure_you_want_to_discard_this_trip_003f)
        val confirmLabel = that.getString(R.string.Delete)
        that.showConfirmDialog(
            title, message, confirmLabel, {
                onDeleteTripConfirmed(that)
            })
    }

    /** Called when the user confirms trip deletion. */
    private fun onDeleteTripConfirmed(that: TripActivity) {
        that.deleteTrip()
    }

    /** Deletes the trip and its associated data. */
    private fun deleteTrip() {
        // The dialog is assigned inside runOnUiThread; if this is called off the main thread, a
        // fast delete callback may still see null and leave the dialog on screen.
        var dialog: Dialog? = null
        runOnUiThread {
            val progressDialog = createProgressDialogFromRes(R.string.Delete_Trip)
            dialog = progressDialog
            progressDialog.show()
        }
        // If there is no trip or section, the progress dialog shown above stays open, because the
        // early return skips the code that hides it.
        val trip = adapter.trip ?: return
        val section = trip.section ?: return
        val sectionId = section.id
        dataSource.deleteTrip(trip, {
            // Locations are deleted only after the trip delete succeeds, and the screen finishes
            // only after both are done.
            deleteTripLocations(this, sectionId, dialog)
        }, { onDeleteTripFailed(this, dialog, it) })
    }

    /** Invoked after the user named the export file; loads the locations for the GPX file. */
    private fun onGpxFileNamed(s: String, multiSection: Boolean) {
        val trip = adapter.trip ?: return
        val sectionId = trip.section?.id ?: return
        locationDataSource.fetchLocations(
            sectionId,
            { locations ->
                onLocationsForGpx(this, s, multiSection, trip, locations)
            },
            { error -> onGpxExportFailed(this, error) })
    }

    /** Exports the loaded locations in a coroutine. */
    private fun onLocationsForGpx(
        it: TripActivity, s: String, multiSection: Boolean, trip: Trip, locations: List<Location>
    ) {
        it.lifecycleScope.launch {
            gpxExportContinuation(it, s, multiSection, trip, locations)
        }
    }

    /** Logs GPX export failure and shows an error to the user. */
    private fun onGpxExportFailed(it: TripActivity, error: Error) {
        Logger2.exception(error, "failed to get trip locations for gpx export")
        it.showActivityThrowable(error)
    }

    /** Deletes the trip locations after the trip was deleted. */
    private fun deleteTripLocations(that: TripActivity, sectionId: Long, dialog: Dialog?) {
        // Only a success callback is given here, so a failed location delete never reaches
        // onTripDeleted and the progress dialog stays up.
        that.locationDataSource.deleteLocationFile(sectionId) {
            onTripDeleted(that, dialog)
        }
    }

    /** Finishes activity after trip and locations are removed. */
    private fun onTripDeleted(that: TripActivity, dialog: Dialog?) {
        trackEvent(TripDelete.INSTANCE)
        that.runOnUiThread {
            dialog?.hide()
            Logger2.debug("trip deleted")
            that.finish()
        }
    }

    /** Dismisses delete progress dialog and logs error. */
    private fun onDeleteTripFailed(it: TripActivity, dialog: Dialog?, error: Error) {
        it.runOnUiThread {
            dialog?.hide()
        }
        Logger2.error("delete trip failed ${error.localizedMessage}")
    }

    /** Deletes a comment and refreshes the comment list. */
    private fun deleteTripComment(commentId: Long) {
        lifecycleScope.launch {
            try {
                val updatedList: List<Comment> =
                    tripViewModel.deleteComment(commentId, adapter.comments)
                adapter.comments = updatedList
            } catch (e: Exception) {
                showActivityThrowable(e)
            }
        }
    }

    /** Deletes a photo remotely and then from the local database. */
    private fun deleteTripPhoto(photo: Photo) {
        val trip = adapter.trip ?: return
        val section = trip.section ?: return
        val sectionId: Long = section.id
        lifecycleScope.launch {
            try {
                tripViewModel.deletePhoto(photo)
                removeLocalPhoto(sectionId, photo.id)
            } catch (e: Exception) {
                Logger2.exception(e, "Failed to delete trip photo $")
                showActivityThrowable(e)
            }
        }
    }

    /** Removes the photo from the local data source. */
    private fun removeLocalPhoto(sectionId: Long, photoId: Long) {
        localSectionPhotoDataSource.removePhoto(
            sectionId,
            photoId,
            {
            },
            { error -> onLocalPhotoDeleteFailed(this, error) })
    }

    /** Logs error when deleting photo locally fails. */
    private fun onLocalPhotoDeleteFailed(that: TripActivity, error: Error) {
        Logger2.debug("Delete photo local error ${error.localizedMessage}")
        that.lifecycleScope.launch {
            deletePhotoErrorContinuation(that, error)
        }
    }

    /** Updates trip and section IDs after a new trip is created. */
    private fun setTripIds(tripId: Long, sectionId: Long) {
        // Called by the observer once a locally created trip gets its server ids; the trip and its
        // section are updated in place so later saves and shares use the new ids.
        adapter.trip?.id = tripId
        adapter.trip?.section?.id = sectionId
        tripViewModel.tripId = tripId
    }

    private fun onRewindRenderSuccess() {
    }

    private fun onRewindPersistFailed(tripId: Long, error: Error) {
        Logger2.exception(error, "Failed to persist rewind pending state for tripId=%s", tripId)
    }

    /** Saves trip details and triggers upload. */
    private fun saveTrip() {
        val trip = adapter.trip ?: return
        val section = trip.section ?: return

        // A negative id marks a trip that was never uploaded. Saving it stores its privacy as the
        // new default and marks it Created; otherwise it is marked Updated.
        if (trip.id < 0) {
            val privacy = trip.privacy
            RiserKitEnvironment.current.userSettings.defaulTripPrivacy = privacy
            trip.status = Syncable.SyncStatusHolder.SyncStatus.Created
        } else {
            trip.status = Syncable.SyncStatusHolder.SyncStatus.Updated
            trackEvent(TripEditSave.INSTANCE)
        }

        val context = this
        // Section and locally stored photos are merged, then distinct() removes duplicates so a
        // photo held in both places is only saved once.
        val photos = section.mergePhotos { sectionId ->
            loadTripPhotos(context, sectionId)
        }
        val uniquePhotos = photos.distinct()

        uniquePhotos.forEach { photo ->
            if (photo.id < 0) {
                photo.status = Syncable.SyncStatusHolder.SyncStatus.Created
            }
        }

        // The section's photo list is replaced in place with the deduplicated set before saving.
        section.photos.clear()
        section.photos.addAll(uniquePhotos)

        dataSource.saveToRealm(trip, {
            onTripSaved(trip, context)
        }, { onSaveTripFailed(it) })

        this.currentFocus?.let { view ->
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /** Loads photos for a section from local storage. */
    private fun loadTripPhotos(it: TripActivity, sectionId: Long): List<Photo> {
        return it.localSectionPhotoDataSource.getPhotos(sectionId)
    }

    /** Handles post-save logic depending on created or updated state. */
    private fun onTripSaved(trip: Trip, that: TripActivity) {
        // A new trip starts the upload and then leaves the screen, after the rating dialog if it
        // is due. An edited trip leaves edit mode but stays open.
        if (trip.status == Syncable.SyncStatusHolder.SyncStatus.Created) {
            RiserUploadService.scheduleUpload(that.applicationContext)
            that.showRatingOrFinish()
        } else {
            if (trip.status == Syncable.SyncStatusHolder.SyncStatus.Updated) {
                RiserUploadService.scheduleUpload(that.applicationContext)
            }
            that.editMode = false
            that.binding.tripCommentBar.visibility = if (trip.id > 0) View.VISIBLE else View.GONE
            that.adapter.isPreview = false
            that.invalidateOptionsMenu()
        }
        // This runs on both paths, so a created trip is rebound even while the activity is
        // finishing.
        that.bindTrip(trip)
    }

    /** Shows the rating dialog for a finished trip if due, then finishes the activity. */
    private fun showRatingOrFinish() {
        val ratingPoint = RatingScreenChecker.RatingConfig.RatingPoint.TripFinished
        if (RatingDialog.shouldShowRating(applicationContext, ratingPoint)) {
            RatingDialog.launchRatingFlow(this, ratingPoint) {
                finish()
            }
            return
        }
        finish()
    }

    /** Logs error when saving trip fails. */
    private fun onSaveTripFailed(it: Error) {
        Logger2.error("save trip failed => ${it.localizedMessage}")
    }

    /** Lets the photo manager handle a denied photo permission. */
    override fun onPermissionDenied() {
        PhotoManager.notifyPermissionDenied(this)
    }

    override fun onTripEdit() = startEditMode()

    /** Switches adapter into edit mode and shows save button. */
    private fun startEditMode() {
        editMode = true
        binding.tripCommentBar.visibility = View.GONE
        adapter.isPreview = true
        invalidateOptionsMenu()
        trackEvent(TripEditShow.INSTANCE)
    }

    /** Stores the friends picked in the follower picker on the trip. */
    private fun updateFriends(ids: LongArray) {
        val trip = adapter.trip ?: return
        // Friends are stored as one comma-separated string, for example ids 3 and 7 become "3,7";
        // an empty array gives "".
        trip.friends = ids.joinToString(separator = ",")
        adapter.trip = trip
    }

    /** Creates the data sources backed by this activity's realm. */
    fun initDataSources() {
        // The realm is opened here and closed in onDestroy; the local photo and image sources
        // share it, so the realm has to stay open for as long as they are used.
        realm = RiserKitEnvironment.current.openRealm()
        realmDataSource = RealmDatasource(realm)
        userDataSource = UserRepository2(ioDispatcher, realmDataSource)
        bikeDataSource = BikeRepository(ioDispatcher, realmDataSource)
        dataSource = TripInteractor(ioDispatcher, realmDataSource)
        locationDataSource = LocationDatasource(
            applicationContext, false, ioDispatcher, RiserKitEnvironment.current.downloadManager
        )
        localSectionPhotoDataSource = LocalSectionPhotoDataSource(realm)
        localImageDataSource = LocalImageRepository2(realm)
    }

    /** Closes the expand view when it is shown, else leaves the screen. */
    private fun registerBackHandler() {
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // When the map is expanded, back collapses it through the expand view's click
                // handler, which hides the view and collapses the sheet.
                if (binding.tripExpandView.visibility == View.VISIBLE) {
                    binding.tripExpandView.callOnClick()
                    return
                }
                finish()
            }
        })
    }

    /** Receives data back from child activities such as the friend picker. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 20 returns the picked friends; a cancelled picker (null data) leaves them
        // as they are. Code 19 returns from the bike picker and reloads the last bike.
        when (requestCode) {
            20 -> {
                val ids = data?.let { FollowerPickerActivity.getFriendsFrom(it) } ?: return
                updateFriends(ids)
            }

            19 -> loadCurrentBike()
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /** Initializes activity UI, data sources, and observers. */
    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        // Either extra is enough to open the screen; without both there is nothing to load, so the
        // activity closes before any view or data source is created.
        if (!intent.hasExtra(KEYTRIP) && !intent.hasExtra(KEYTRIP_TOKEN)) {
            finish()
            return
        }

        // Determine identifier type
        val identifier: TripDetailViewModel.TripIdentifier? = when {
            intent.hasExtra(KEYTRIP) -> {
                // A trip extra that cannot be read as a long falls back to -1, which this screen
                // treats like an unsaved trip id (ids below zero mean not yet uploaded).
                val id = intent.getLongExtra(KEYTRIP, -1L)
                TripDetailViewModel.TripIdentifier.TripWithId(id)
            }

            intent.hasExtra(KEYTRIP_TOKEN) -> {
                val token = intent.getStringExtra(KEYTRIP_TOKEN)
                // An empty or missing token yields a null identifier, which ends the activity just
                // below instead of loading with a blank token.
                token?.takeIf { it.isNotEmpty() }?.let { TripDetailViewModel.TripIdentifier.TripWithToken(it) }
            }

            else -> null
        }

        if (identifier == null) {
            Logger2.error("trip identifier is null")
            finish()
            return
        }

        // Init data sources
        initDataSources()

        // Wire observer only if we have an id
        (identifier as? TripDetailViewModel.TripIdentifier.TripWithId)?.let { renderer.start(it.id) }

        editMode = intent.getBooleanExtra(KEYEDIT, false)
        // The binding must exist before the adapter, drag handler and map controller below, since
        // all of them read views from it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_trip)
        setupToolbar(binding.toolbar, true)
        supportActionBar?.title = null

        // The map view needs the saved state forwarded before any other lifecycle call, or it
        // cannot restore its camera and tiles.
        binding.tripMapView.onCreate(savedInstanceState)

        adapter = TripDetailAdapter(
            this,
            editMode,
            object : PhotoListViewModel.PhotoListener {
                override fun onPhotoClick(photo: Photo, view: View) {
                    val message = getString(R.string.Are_you_sure_you_want_to_delete_this_photo_003f)
                    val title = getString(R.string.Delete)
                    val actionLabel = getString(R.string.Delete)
                    this@TripActivity.showConfirmDialog(
                        title,
                        message,
                        actionLabel,
                        { deleteTripPhoto(photo) }
                    )
                }

                override fun onAddPhoto() {
                    interactionHelper.pickPhotos(this@TripActivity)
                }
            },
            userDataSource,
            localImageDataSource,
            localSectionPhotoDataSource,
            this,
            this
        )
        binding.tripRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.tripRecyclerView.adapter = adapter

        dragHandler = DragHandler(binding.tripRecyclerView, resources, this)

        binding.tripExpandView.setOnClickListener {
            binding.tripExpandView.hide()
            dragHandler.collapse()
        }

        // This block runs only after the map has loaded; referenceLayer stays null until then, so
        // routes drawn earlier get no bounds and skip zooming.
        mapControls = MapCameraController(binding.tripMapView) {
            val style = mapControls.camera.map
            if (style != null) {
                referenceLayer = RouteOverlay(style, "reference-layer")
            }
            mapControls.camera.photoListener = this
        }
        mapControls.basePadding(
            DensityUtils.dpToPx(16),
            resources.getDimension(R.dimen.init_padding_top_trip_map).toInt(),
            DensityUtils.dpToPx(16), 0
        )
        binding.tripCommentView.manager = dataSource
        binding.tripCommentView.observer = this

        val src = intent.getSerializableExtra(KEY_SOURCE) as? TripUserEvent.Companion.SOURCE
        trackEvent(TripDetailShow(src))
        // Collecting must start before load() so the first emitted trip is bound to the views.
        observe()
        tripViewModel.initTrip(identifier)

        // The launcher is created after observe() and load(), so the GPX paywall path must not be
        // reachable before onCreate finishes.
        paywallActivityLauncher = PaywallActivityLauncher(this, purchaseViewModel)

        purchaseViewModel.listener = object : PaywallCallbackViewModel.PurchaseCallback {
            override fun onComplete() {
                ProWelcomeDialog.show(this@TripActivity)
            }

            override fun onError() {
                PaywallCallbackViewModel.showVerificationError(this@TripActivity)
            }

            override fun cancel() {
                super.cancel()
            }
        }

        // Only the comment bar takes the bottom system-bar inset; consuming it stops child views
        // from adding the same padding again.
        ViewCompat.setOnApplyWindowInsetsListener(binding.tripCommentBar) { view, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(0, 0, 0, insets.bottom)
            WindowInsetsCompat.CONSUMED
        }

        registerBackHandler()
    }

    /** Prepares option menu items based on edit mode or ownership. */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The up arrow is hidden in edit mode so leaving goes through save or back.
        supportActionBar?.setDisplayHomeAsUpEnabled(!editMode)
        val trip = adapter.trip
        when {
            editMode -> {
                menuInflater.inflate(R.menu.finish_trip, menu)
            }

            // Owners see the uploaded menu for positive ids and the local menu otherwise; other
            // users get no menu apart from the mute item.
            trip != null && RiserKitEnvironment.current.isCurrentUser(trip.userId) -> {
                if (trip.id > 0) {
                    menuInflater.inflate(R.menu.user_trip_uploaded, menu)
                } else {
                    menuInflater.inflate(R.menu.user_trip, menu)
                }
            }
        }
        // The mute item is added only once the muted state is known; its generated id is saved so
        // onOptionsItemSelected can match it.
        val muted = tripViewModel.muteStateFlow.value
        muted?.let {
            val id = if (it) R.string.Unmute_notifications else R.string.Mute_notifications
            val item = menu.add(id)
            muteMenuItemId = item.itemId
        }
        return true
    }

    /** Cleans up resources and detaches observers when activity is destroyed. */
    override fun onDestroy() {
        // The realm is closed only after every data source built on it, and the renderer stops
        // last.
        super.onDestroy()
        // An onCreate that finished early, without a trip id or token, made none of these.
        if (!::mapControls.isInitialized) return
        mapControls.release()
        localSectionPhotoDataSource.close()
        userDataSource.close()
        bikeDataSource.close()
        dataSource.close()
        locationDataSource.destroy()

        adapter.friendsListener = null

        binding.tripCommentView.observer = null
        binding.tripCommentView.manager = null
        dragHandler.listener = null
        binding.tripMapView.onDestroy()
        ioDispatcher.destroy()
        realm.close()
        renderer.stop()
    }

    /** Handles map low memory callbacks. */
    override fun onLowMemory() {
        super.onLowMemory()
        binding.tripMapView.onLowMemory()
    }

    /** Handles item selections in the options menu. */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        when {
            // Back pressed
            id == android.R.id.home -> {
                onBackPressedDispatcher.onBackPressed()
                return true
            }

            id == R.id.save_trip -> {
                saveTrip()
            }

            id == R.id.delete_trip -> {
                showDeleteTripDialog()
            }

            id == R.id.edit_trip -> {
                startEditMode()
            }

            id == R.id.share_trip -> {
                // Sharing needs a server trip id; with none, the tap is consumed and nothing
                // opens.
                val tripRemoteId = tripViewModel.tripId ?: return true
                TripShareActivity.start(this, tripRemoteId, TripUserEvent.Companion.SOURCE.trip_detail)
            }

            id == muteMenuItemId -> {
                tripViewModel.changeMuteState()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /** Forwards lifecycle events to the embedded map view. */
    public override fun onPause() {
        super.onPause()
        binding.tripMapView.onPause()
    }

    /** Refreshes the adapter after permission results are delivered. */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        adapter.rebuildItems()
    }

    /** Forwards lifecycle events to the embedded map view. */
    public override fun onResume() {
        super.onResume()
        binding.tripMapView.onResume()
        adapter.rebuildItems()
    }

    /** Forwards lifecycle events to the embedded map view. */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        binding.tripMapView.onSaveInstanceState(outState)
    }

    /** Forwards lifecycle events to the embedded map view. */
    override fun onStart() {
        super.onStart()
        binding.tripMapView.onStart()
    }

    /** Forwards lifecycle events to the embedded map view. */
    override fun onStop() {
        super.onStop()
        binding.tripMapView.onStop()
    }

    /** Expands the sheet when user taps the show-map button. */
    fun openMap(v: View) {
        binding.tripExpandView.show()
        dragHandler.expand()
    }

    /** Opens the comment view when requested by child views. */
    override fun onCommentsOpen() {
        binding.tripCommentView.requestInputFocus()
    }

    /** Zooms the map to the route once the given bottom padding is known. */
    override fun setSelectedIndex(bottomPadding: Int) {
        // The zoom is posted so it runs after the new padding has been laid out.
        binding.tripMapView.postDelayed(
            { setSelectedIndex(this, bottomPadding) }, 1
        )
    }

    /** Opens the rewind screen for a trip. */
    override fun onRewindRequested(tripId: Long, defaultTitle: String) {
        TripRewindSettingsBottomSheet.show(this, tripId, defaultTitle)
    }

    /** Zooms the map to the drawn route, if any. */
    private fun setSelectedIndex(that: TripActivity, bottomPadding: Int) {
        that.routeLine?.let {
            that.mapControls.zoomToBounds(it, bottomPadding, 100)
        }
    }

    /** Shows like list sheet for the provided trip. */
    override fun onLikeListOpen(tripId: Long) {
        LikeListBottomSheetFragment.show(this, EntityRef.TripRef(tripId))
    }

    /** Toggles the like of the current user. */
    override fun onLikeToggle(currentLikeData: LikeCommentData) {
        tripViewModel.changeTripLikeByUser(!currentLikeData.likedByMe, currentLikeData)
    }

    /** Opens the photo detail screen for the selected photo. */
    override fun onIdReceived(photoId: Long) {
        val trip = tripViewModel.tripId
        if (trip != null) {
            TripPhotoDetailActivity.start(this, trip, photoId)
        }
    }

    /** Deletes the selected comment after confirmation. */
    override fun onCommentDelete(commentId: Long) {
        val message = getString(R.string.Delete_this_comment)
        val action = getString(R.string.Delete)
        showConfirmDialog(
            message, null, action, { onDeleteCommentConfirmed(this, commentId) }
        )
    }

    /** Deletes the comment after the user confirmed. */
    private fun onDeleteCommentConfirmed(that: TripActivity, commentId: Long) {
        that.deleteTripComment(commentId)
    }

    /** Lets the photo manager ask for the photo permission. */
    override fun onNoPickerAvailable() {
        PhotoManager.notifyNoPickerAvailable(this)
    }

    /** Opens the trip detail screen for the given trip. */
    override fun onDuplicateTripOpen(tripId: Long) {
        Launcher.launch(this, tripId, TripUserEvent.Companion.SOURCE.duplicate_info, false)
    }

    /** Logs open‑in‑routeplanner event and shows the planner screen. */
    fun onOpenInRoutePlanner() {
        trackEvent(TripOpenInRouteplanner.INSTANCE)
        val tripId = tripViewModel.tripId ?: return
        startActivity(RoutePlannerActivity.createIntent(this, tripId))
    }

    /** Exports the trip as GPX if the feature is unlocked, else shows the paywall. */
    override fun onExportGpx() {
        // The first callback shows the paywall and the second opens the export dialog; which one
        // runs depends on the GPX export gate.
        RiserKitEnvironment.current.userType.checkAccess(
            UserAccessGate.GatedPoint.PremiumPointE, {
                onExportGpxClick()
            }, { onExportGpx(this) })
    }

    private fun onExportGpx(that: TripActivity) {
        GpxExportDialog.showGpxExportDialog(
            that, true, "ACME_RIDE_TRIP_", adapter.trip?.title
        ) { s, multiSection ->
            onGpxFileNamed(s, multiSection)
        }
    }

    /** Adds a comment created in the comment view. */
    override fun onCommentPosted(comment: Comment) {
        onNewComment(comment)
    }

    /** Stores picked photos locally for the trip section. */
    override fun onPhotosPicked(photos: List<Photo>) {
        photos.forEach { photo ->
            val trip = adapter.trip ?: return
            val section = trip.section ?: return
            // Each picked photo gets a negative-range local id from the persistent counter, so it
            // cannot clash with server ids across restarts; InCreation keeps it out of uploads
            // until saveTrip promotes it to Created.
            photo.id = PersistentAtomicCounter(applicationContext).decrementAndGet()
            photo.status = Syncable.SyncStatusHolder.SyncStatus.InCreation
            localSectionPhotoDataSource.addPhotoToSection(section.id, photo)
        }
        adapter.rebuildItems()
    }

    /** Reloads trip locations for the current trip. */
    override fun updateTripPreview() {
        val trip = adapter.trip
        if (trip != null) {
            loadTripLocations(trip)
        }
    }

    /** Switches to edit mode and opens the bike picker. */
    fun onChooseBike() {
        onAddBikeRequested()
    }

    /** Forwards a denied photo permission to the photo manager. */
    fun onPhotoPermissionDenied() {
        onPermissionDenied()
    }

    /** Opens the bike picker when the user chooses to pair a bike. */
    override fun onAddBikeRequested() {
        this.startEditMode()
        val trip = adapter.trip
        ChooceBikeActivity.start(this, trip?.bikeId)
    }

    /** Shows or hides the expand button. */
    override fun setEnabledFlag(visible: Boolean) {
        if (visible) {
            binding.tripExpandView.show()
        } else binding.tripExpandView.hide()
    }

    /** Launches the premium paywall activity. */
    override fun onRewindPurchase(source: IapUserEvent.Companion.SOURCE) {
        purchaseViewModel.showPaywall(source, paywallActivityLauncher)
    }

    /** Opens the follower picker with the trip's current friends preselected. */
    override fun onAction() {
        val trip = adapter.trip
        val ids = trip?.getFriendUsers()?.map { it.id }?.toLongArray() ?: longArrayOf()
        FollowerPickerActivity.start(this, ids)
    }

    /** Updates trip state after a rewind creation request. */
    override fun onRewindCreated(tripId: Long) {
        val trip = adapter.trip ?: return
        // A rewind for another trip is ignored so a late callback cannot mark the wrong trip as
        // pending.
        if (trip.id != tripId) return
        // The status is set to pending and the old video URL is cleared before saving, so the UI
        // does not keep showing a stale rewind.
        trip.rewindRenderStatusType = RewindRenderStatusType.PENDING
        trip.rewindVideoUrl = null
        dataSource.saveToRealm(
            trip,
            { onRewindRenderSuccess() },
            { onRewindPersistFailed(tripId, it) }
        )
        // The adapter is updated at once and does not wait for the save callback, so the pending
        // state shows immediately even if saving later fails.
        adapter.trip = trip
    }

    /** Controls the bottom sheet holding the trip details above the map. */
    inner class DragHandler(
        dragView: View,
        res: Resources,
        override var listener: SelectionListener?
    ) : BottomSheetController {

        override var slideOffset: Float = 1.0f

        override val behavior: BottomSheetBehavior<View> = BottomSheetBehavior.from(dragView)

        private val mapHeight: Int = res.getDimension(R.dimen.trip_detail_map_height).toInt()

        override var topInset: Int = 0
            private set

        /**
         * topInset is still 0 when this is worked out, so mapPadding is the screen height minus
         * the map height.
         */
        override val mapPadding: Int = screenHeight(this@TripActivity) - mapHeight - topInset

        init {
            // attach runs at the end of construction, so it sees behavior and mapPadding already
            // set.
            attach(this@TripActivity)
        }
    }

    companion object Launcher {

        private const val KEYTRIP = "KEYTRIP"
        private const val KEYTRIP_TOKEN = "KEYTRIP_TOKEN"
        private const val KEYEDIT = "KEYEDIT"
        private const val KEY_SOURCE = "KEY_SOURCE"

        /** Opens the trip detail screen for an existing trip. */
        fun launch(
            context: Context,
            tripId: Long,
            source: TripUserEvent.Companion.SOURCE,
            editMode: Boolean = false
        ) {
            val intent = newIntent(context, tripId, source, editMode)
            context.startActivity(intent)
        }

        /** Opens trip detail by share token. */
        fun launchWithToken(context: Context, token: String, source: TripUserEvent.Companion.SOURCE) {
            val intent = Intent(context, TripActivity::class.java).apply {
                // NEW_TASK lets these intents be started from a non-activity context.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                putExtra(KEYTRIP_TOKEN, token)
                putExtra(KEYEDIT, false)
                putExtra(KEY_SOURCE, source)
            }
            context.startActivity(intent)
        }

        /** Builds an intent with the given parameters. */
        fun newIntent(
            context: Context, tripId: Long, source: TripUserEvent.Companion.SOURCE, editMode: Boolean
        ): Intent {
            return Intent(context, TripActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                putExtra(KEYTRIP, tripId)
                putExtra(KEYEDIT, editMode)
                putExtra(KEY_SOURCE, source)
            }
        }
    }
}
