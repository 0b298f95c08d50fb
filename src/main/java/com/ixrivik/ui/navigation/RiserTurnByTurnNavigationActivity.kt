/*
 * Runs the turn-by-turn navigation screen. onCreate inflates the layout, opens a Realm-backed user
 * repository, starts routing through RoutingHandler with the view model as its listener, wires
 * buttons and window insets, and asks for the MapLibre map asynchronously. When the map arrives,
 * route observation begins and the trip is started or resumed. When the style loads, the location
 * component, route overlay and marker drawer are built and the pack-ride observers start. View
 * model flows are collected in separate coroutines only while the activity is STARTED. Each way
 * out of navigation clears the saved navigation state on the TripController before finishing.
 */
package com.ixrivik.ui.navigation

import android.content.Intent
import android.content.res.Configuration
import android.location.Location
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.binding.TurnByTurnNavigationBinding
import com.ixrivik.R
import com.ixrivik.riserkit.datasource.model.definition.quanomex.Quanomex
import com.ixrivik.riserkit.datasource.util.NotFoundThrowable
import com.ixrivik.riserkit.model.mapping.Photo
import com.ixrivik.riserkit.model.mapping.UserType
import com.ixrivik.riserkit.tracking.TripController
import com.ixrivik.riserkit.usertracking.userevents.QuanomexUserEvent.Companion.SOURCE
import com.ixrivik.riserkit.usertracking.userevents.TrackingPhotoAdd
import com.ixrivik.riserkit.usertracking.userevents.TrackingStart
import com.ixrivik.service.QuanoMexUpdateService
import com.ixrivik.ui.MainActivity
import com.ixrivik.ui.routeplanner.RoutePlannerActivity
import com.ixrivik.util.PhotoManager
import com.ixrivik.util.dpToPx
import com.ixrivik.util.showConfirmDialog
import app.datasource.RealmDatasource
import app.datasource.RiserClient
import app.datasource.UserRepository2 as UserRepository
import app.environment.EventTracker2 as EventTracker
import app.environment.RiserKitEnvironment
import app.ui.showActivityThrowable
import app.viewmodel.ViewModelFactory
import app.format.localOrThumbUrl
import androidx.core.graphics.Insets as InsetValues
import io.realm.Realm
import kotlinx.coroutines.launch
import logging.Logger2 as Logger
import app.map.MapboxDrawer
import org.maplibre.android.camera.CameraPosition
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.Style
import app.quanomex.QuanoMexCreateJoinSheet
import app.quanomex.QuanoMexDetailSheet
import app.quanomex.QuanoMexLimitDialog
import app.quanomex.QuanoMexMessageSheet
import app.quanomex.QuanoMexOverviewFragment
import quanomex.isFull
import app.repository.Resource
import app.tracking.TrackingControllerBottomSheet
import app.tracking.TrackingControllerBottomSheet.TrackingListener.TrackingAction
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import viewmodel.QuanomexViewModel
import kotlin.properties.Delegates

/**
 * The activity is its own listener for three sources. RoutingHandler camera tracking reaches
 * followModeChanged. The tracking bottom sheet reaches onAction and onDismissed. The photo picker
 * reaches onPhotosPicked, onPermissionDenied and onNoPickerAvailable.
 */
class RiserTurnByTurnNavigationActivity :
    AppCompatActivity(),
    RoutingHandler.CameraTrackingListener,
    TrackingControllerBottomSheet.TrackingListener,
    PhotoManager.PhotoCallback {

    companion object {
        /**
         * Top margin in dp for the bottom panel in landscape, converted with dpToPx when the
         * constraints are built.
         */
        private const val PADDING_DP = 8
    }

    internal lateinit var binding: TurnByTurnNavigationBinding
    /**
     * Assigned in setupMapStyle once getMapAsync delivers the map, and null before that.
     */
    private var mapLibreMap: MapLibreMap? = null

    /**
     * Map padding in pixels, computed from the screen size in onInsetsChanged and handed to the
     * RoutingHandler by updateMapPadding. Both values stay 0 until the first insets pass.
     */
    private var mapPaddingTop = 0
    private var mapPaddingLeft = 0
    /**
     * Draws pack member and photo markers. It is created only in onStyleReady, so every use goes
     * through a null check or a safe call and does nothing before the style has loaded.
     */
    private var quanoMexMarkers: MapboxDrawer? = null
    /**
     * Built in initUserDataSource during onCreate and closed in onDestroy. It is passed to the
     * marker drawer whenever pack markers are redrawn.
     */
    internal lateinit var userDataSource: UserRepository
    /**
     * Delegates.notNull makes any read before initUserDataSource throw. It is closed in onDestroy
     * after the repository that wraps it.
     */
    private var realm: Realm by Delegates.notNull()

    /**
     * Built through ViewModelFactory with the shared client and the current environment.
     */
    internal val navigationViewModel by viewModels<RiserTurnByTurnNavigationViewModel> {
        ViewModelFactory(RiserClient.instance, RiserKitEnvironment.current)
    }
    /**
     * Created with the activity. setUpNavigation starts it, onStyleReady attaches it to the map,
     * and onDestroy detaches the view model from it.
     */
    internal val navigationManager = RoutingHandler()
    /**
     * Created on first access, which comes from onStart during normal startup. The current
     * environment builds it as a tracking service bound to this activity.
     */
    private val trackingManager: TripController by lazy { createTrackingManager() }
    /**
     * Photo picker helper that reports back through this activity's PhotoCallback methods. It is
     * opened from the PHOTO menu action.
     */
    private val permissionHelper = PhotoManager(this, true, this)
    internal val quanoMexViewModel by viewModels<QuanomexViewModel>()
    private val quanoMexObserver = QuanoMexObserver()
    internal var packListObserver = PackListObserver()

    /**
     * Sets the visibility and the tag of the nearby pack ride button from a list of pack rides.
     */
    inner class PackListObserver : Observer<List<Quanomex>> {

        override fun onChanged(packList: List<Quanomex>) {
            // Read on every change. When it is null, the membership check never matches, and the
            // outcome depends only on how many rides are joinable.
            val userId = RiserKitEnvironment.current.cachedUserId
            // Hide the button while the user is a member of one of the pack rides
            if (packList.isNotEmpty()) {
                // The first membership match hides the button and returns before the tag is
                // touched, so the tag keeps the value left by an earlier change.
                for (quanomex in packList) {
                    val packMembers = quanomex.packMembers
                    if (packMembers.isEmpty()) {
                        continue
                    }
                    for (member in packMembers) {
                        val id = member.id
                        if (userId != null && id == userId) {
                            binding.btnNearbyQuanomex.visibility = View.GONE
                            return
                        }
                    }
                }
            }

            // Full rides are dropped. Example: three rides with one full leave two, so the button
            // shows and the tag is cleared below.
            val filterQuanoMexList = packList.filterNot { it.isFull() }

            val size = filterQuanoMexList.size
            binding.btnNearbyQuanomex.visibility = if (size > 0) {
                View.VISIBLE
            } else {
                View.GONE
            }

            // The tag holds a Quanomex only when exactly one joinable ride remains. With zero or
            // two or more, the tag is cleared, so the click handler opens the overview instead of
            // the join sheet for a single ride.
            if (size != 1) {
                binding.btnNearbyQuanomex.tag = null
                return
            }
            binding.btnNearbyQuanomex.tag = filterQuanoMexList.first()
        }
    }

    /**
     * Mirrors the joined pack ride onto the map. A success draws markers for every member except
     * the current user. A not-found error resets the view model's repository.
     */
    private inner class QuanoMexObserver : Observer<Resource<Quanomex>> {

        override fun onChanged(quanomex: Resource<Quanomex>) {
            if (quanomex is Resource.SuccessResource) {
                quanomex.value?.let {
                    val packMembers = it.packMembers
                    // All members are kept when the user id is unknown. Otherwise only entries
                    // with the user's own id are removed. Example: members a, b and me, with a
                    // cached id of me, give a and b.
                    val filterPackMembers = packMembers.filter { packMember ->
                        val packMemberId = packMember.id
                        val userId = RiserKitEnvironment.current.cachedUserId
                        userId == null || packMemberId != userId
                    }
                    val mapboxDrawer = quanoMexMarkers
                    // Before the style has loaded the drawer is null, so no markers are drawn for
                    // this result.
                    if (mapboxDrawer != null) {
                        mapboxDrawer.updatePackMarkers(filterPackMembers, userDataSource)
                    }
                }
            } else if (quanomex is Resource.ErrorResource) {
                // Any other error leaves the markers as they are.
                if (quanomex.throwable is NotFoundThrowable) {
                    quanoMexViewModel.resetRepository()
                }
            }
        }
    }

    /**
     * Hands this activity to a suspending helper. The caller wraps it in repeatOnLifecycle, so it
     * is cancelled at onStop and restarted at onStart.
     */
    private suspend fun collectQuanoMexFlow() {
        quanoMexObserver(this)
    }

    private suspend fun collectQuanoMexAlerts() {
        alertInfoObserver(this)
    }

    /**
     * The TrackingStart event is sent only on success. The failure callback below only logs.
     */
    private fun onStartTripSuccess() {
        Logger.tag("Navigation")
            .debug("[Tracking] startTrip success")

        EventTracker.track(TrackingStart.INSTANCE)
    }

    private fun onStartTripFailure(error: Error) {
        Logger.tag("Navigation")
            .error("[Tracking] startTrip failed => ${error.localizedMessage}")
    }

    /**
     * The pause and continue callbacks only log. The menu reads the pause state from
     * trackingManager again each time it opens.
     */
    private fun onPauseTripSuccess() {
        Logger.tag("Navigation")
            .debug("[pause] pauseTrip success")
    }

    private fun onPauseTripFailure(error: Error) {
        Logger.tag("Navigation")
            .error("[pause] pauseTrip failed => ${error.localizedMessage}")
    }

    private fun onContinueTripSuccess() {
        Logger.tag("Navigation")
            .debug("[pause] continueTrip success")
    }

    private fun onContinueTripFailure(error: Error) {
        Logger.tag("Navigation")
            .error("[pause] continueTrip failed => ${error.localizedMessage}")
    }

    private fun createTrackingManager(): TripController {
        return RiserKitEnvironment.current.createTrackingService(this)
    }

    /**
     * Each of these wrappers builds a helper around this activity and suspends inside it.
     * observer() calls them under repeatOnLifecycle(STARTED), so each collection stops when the
     * activity stops and starts again when it starts.
     */
    private suspend fun observeNavigationText() {
        NavigationTextObserver(this).observe()
    }

    private suspend fun observeSoundState() {
        SoundStateObserver(this).observe()
    }

    private suspend fun observeNavigationEvents() {
        NavigationEventObserver(this).observe()
    }

    private suspend fun observeBannerState() {
        BannerStateObserver(this).observe()
    }

    private suspend fun collectInstructionFlow() {
        mapUpdateObserver(this)
    }

    private suspend fun collectRouteFlow() {
        routeObserver(this)
    }

    private suspend fun collectRouteStatus() {
        ErrorObserver(this).observe()
    }

    private suspend fun collectSpeedLimit() {
        SpeedLimitObserver(this).observe()
    }

    private fun collectMuteState() {

    }

    private suspend fun collectRemainingInfo() {
        NavigationInfoObserver(this).observe()
    }

    /**
     * Passes the map of swipe settings to swipeSettingsUpdater together with this activity.
     */
    private suspend fun saveSwipeSettings(settings: Map<Int, Long>) {
        swipeSettingsUpdater(settings, this)
    }

    private fun collectCountDownState() {

    }

    /**
     * Takes the instruction view's current swipe positions and saves its last swipe settings. It
     * runs from onPause so the settings are kept when the activity leaves the foreground. When
     * there are no settings, nothing is saved.
     */
    private fun saveInstructionSwipeSettings() {
        // Called before lastSwipeSettings is read, so the read sees what the view has just saved.
        binding.instructionView.saveSwipeSettings()
        val lastSwipeSettings = binding.instructionView.lastSwipeSettings
        if (lastSwipeSettings != null) {
            // The save runs in lifecycleScope. If the activity is destroyed before it completes,
            // the coroutine is cancelled.
            lifecycleScope.launch { saveSwipeSettings(lastSwipeSettings) }
        }
    }

    /**
     * Sends the current padding fields to the routing handler. It runs after every layout pass and
     * again once the style is ready, so the later of the two applies the latest values.
     */
    private fun updateMapPadding() {
        Logger.tag("Navigation").debug("updateMapPadding left = $mapPaddingLeft, top = $mapPaddingTop")
        navigationManager.updateMapPadding(mapPaddingLeft, mapPaddingTop)
    }

    /**
     * A null value hides the speed view and returns. Otherwise the view is shown with the current
     * speed, the limit and the over-speed flag.
     */
    internal fun updateMaxSpeed(speedInfo: RiserTurnByTurnNavigationViewModel.SpeedLimitInfo?) {
        binding!!.speedView.visibility = if (speedInfo != null) View.VISIBLE else View.GONE
        if (speedInfo == null) return

        binding!!.speedView.setSpeed(
            speedInfo.currentSpeed,
            speedInfo.speedLimit,
            speedInfo.overSpeed
        )
    }

    /**
     * Updates the layout for the given orientation using a ConstraintSet.
     */
    private fun applyOrientationLayout(isLandscape: Boolean, insets: InsetValues) {
        Logger.tag("Navigation").debug("Orientation set to landscape  = $isLandscape and insets $insets")

        // Starts from a clone of the top panel's current constraints. Each view is cleared before
        // it is reconnected, so connections from the other orientation do not linger.
        val constraintSet = ConstraintSet().apply { clone(binding.topPanel) }

        // Instruction View
        val instructionViewId = binding.instructionView.id
        constraintSet.clear(instructionViewId)
        // In landscape the instruction view spans the full height along the start edge at 30% of
        // the parent width. In portrait it spans the full width at the top at 30% of the height.
        if (isLandscape) {
            constraintSet.connect(
                instructionViewId,
                ConstraintSet.TOP,
                ConstraintSet.PARENT_ID,
                ConstraintSet.TOP
            )
            constraintSet.connect(
                instructionViewId,
                ConstraintSet.BOTTOM,
                ConstraintSet.PARENT_ID,
                ConstraintSet.BOTTOM
            )
            constraintSet.connect(
                instructionViewId,
                ConstraintSet.START,
                ConstraintSet.PARENT_ID,
                ConstraintSet.START
            )
            constraintSet.constrainPercentWidth(
                instructionViewId,
                0.3f
            )
        } else {
            constraintSet.connect(
                instructionViewId,
                ConstraintSet.TOP,
                ConstraintSet.PARENT_ID,
                ConstraintSet.TOP
            )
            constraintSet.connect(
                instructionViewId,
                ConstraintSet.START,
                ConstraintSet.PARENT_ID,
                ConstraintSet.START
            )
            constraintSet.connect(
                instructionViewId,
                ConstraintSet.END,
                ConstraintSet.PARENT_ID,
                ConstraintSet.END
            )
            constraintSet.constrainPercentHeight(instructionViewId, 0.3f)
        }

        // The root layout's constraints inside the top panel. It is always pinned to the bottom
        // with wrapped height. In portrait it spans the full width; in landscape it runs from the
        // instruction view's end to the parent end.
        val roadMarkerListSheetId = binding.rootLayout.id
        constraintSet.clear(roadMarkerListSheetId)
        constraintSet.constrainWidth(roadMarkerListSheetId, ConstraintSet.MATCH_CONSTRAINT)
        constraintSet.constrainHeight(roadMarkerListSheetId, ConstraintSet.WRAP_CONTENT)
        if (isLandscape) {
            constraintSet.connect(
                roadMarkerListSheetId,
                ConstraintSet.BOTTOM,
                ConstraintSet.PARENT_ID,
                ConstraintSet.BOTTOM
            )
            constraintSet.connect(
                roadMarkerListSheetId,
                ConstraintSet.START,
                instructionViewId,
                ConstraintSet.END
            )
            constraintSet.connect(
                roadMarkerListSheetId,
                ConstraintSet.END,
                ConstraintSet.PARENT_ID,
                ConstraintSet.END
            )
        } else {
            constraintSet.connect(
                roadMarkerListSheetId,
                ConstraintSet.BOTTOM,
                ConstraintSet.PARENT_ID,
                ConstraintSet.BOTTOM
            )
            constraintSet.connect(
                roadMarkerListSheetId,
                ConstraintSet.START,
                ConstraintSet.PARENT_ID,
                ConstraintSet.START
            )
            constraintSet.connect(
                roadMarkerListSheetId,
                ConstraintSet.END,
                ConstraintSet.PARENT_ID,
                ConstraintSet.END
            )
        }

        // Bottom panel
        val bottomPanelId = binding.bottomPanel.id
        constraintSet.clear(bottomPanelId)
        constraintSet.constrainWidth(bottomPanelId, ConstraintSet.MATCH_CONSTRAINT)
        constraintSet.constrainHeight(bottomPanelId, ConstraintSet.WRAP_CONTENT)
        // In landscape the bottom panel sits at the top, beside the instruction view, with a
        // PADDING_DP top margin. In portrait it hangs directly below the instruction view across
        // the full width.
        if (isLandscape) {
            constraintSet.connect(
                bottomPanelId,
                ConstraintSet.TOP,
                ConstraintSet.PARENT_ID,
                ConstraintSet.TOP
            )
            constraintSet.connect(
                bottomPanelId,
                ConstraintSet.START,
                instructionViewId,
                ConstraintSet.END
            )
            constraintSet.connect(
                bottomPanelId,
                ConstraintSet.END,
                ConstraintSet.PARENT_ID,
                ConstraintSet.END
            )
            constraintSet.setMargin(
                bottomPanelId,
                ConstraintSet.TOP,
                PADDING_DP.dpToPx()
            )
        } else {
            constraintSet.connect(
                bottomPanelId,
                ConstraintSet.TOP,
                instructionViewId,
                ConstraintSet.BOTTOM
            )
            constraintSet.connect(
                bottomPanelId,
                ConstraintSet.START,
                ConstraintSet.PARENT_ID,
                ConstraintSet.START
            )
            constraintSet.connect(
                bottomPanelId,
                ConstraintSet.END,
                ConstraintSet.PARENT_ID,
                ConstraintSet.END
            )
        }

        // Apply the changes
        constraintSet.applyTo(binding.topPanel)

        // The instruction view learns the orientation after the constraints are applied, and then
        // the map padding is sent again.
        binding.instructionView.setLandscape(isLandscape)

        updateMapPadding()
    }

    /**
     * The dialog is shown only while the activity is not finishing. Its confirm button ends
     * navigation as not reached. No action is passed for the Resume button.
     */
    private fun askIfUserWantsToFinishNavigation() {
        Logger.tag("Navigation").debug("askIfUserWantsToFinishNavigation")
        if (!isFinishing()) {
            val msg = getString(R.string.Are_you_sure_you_want_to_cancel_navigation)
            val cancel = getString(R.string.Resume)
            val ok = getString(R.string.end_navigation)
            showConfirmDialog(null, msg, ok, { finishNavigationFromDialog() }, cancel)
        }
    }

    private fun finishNavigationFromDialog() {
        closeActivityAndGoToTracking(false)
    }

    /**
     * The callback is enabled from the start and tied to this activity's lifecycle, so every back
     * press opens the confirmation dialog instead of closing the screen.
     */
    private fun registerBackPressHandler() {
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                Logger.tag("Navigation").debug("handleOnBackPressed clicked")
                askIfUserWantsToFinishNavigation()
            }
        })
    }

    /**
     * The navigation flag is cleared and the stop is reported before the finishing check, so both
     * happen even when the activity is already closing. Only the launch of MainActivity and the
     * call to finish are skipped in that case.
     */
    private fun closeActivityAndGoToTracking(reachedDestination: Boolean) {
        Logger.tag("Navigation").debug("closeActivityAndGoToTracking(reachedDestination=$reachedDestination) $isFinishing")

        // Navigation is no longer active
        trackingManager.saveNavigationState(false)

        // Report that the navigation was stopped
        navigationViewModel.reportNavigationStopped(reachedDestination)

        if (isFinishing) return

        // Start main in follow mode
        val intent = Intent(this, MainActivity::class.java)
        // NEW_TASK is added together with the follow-mode extra before the main screen starts, and
        // this activity finishes right after.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("FORCE_FOLLOW_MODE", true)
        startActivity(intent)
        finish()
    }

    /**
     * The callback receives the waypoints, the weighting and an optional start text. An exception
     * thrown while fetchRouteParameters runs is logged and shown to the user, and navigation
     * continues.
     */
    private fun editNavigationTrip() {
        try {
            navigationViewModel.fetchRouteParameters { waypoints, weighting, startText ->
                openRoutePlannerAndFinish(waypoints, weighting, startText)
            }
        } catch (e: Exception) {
            Logger.tag("Navigation").exception(e, "Failed to edit trip")
            showActivityThrowable(e)
        }
    }

    /**
     * Unlike closeActivityAndGoToTracking, this path does not report a navigation stop. It clears
     * the state, deep-links into the route planner with the given values, then finishes unless the
     * activity is already finishing.
     */
    private fun openRoutePlannerAndFinish(waypoints: String, weighting: String, startText: String?) {
        // Navigation is no longer active
        trackingManager.saveNavigationState(false)
        RoutePlannerActivity.startDeepLink(this, waypoints, weighting, startText)        // Start route planner with the values

        if (isFinishing) return

        finish()
    }

    /**
     * Registered as the arrival callback in setUpNavigation. It ends navigation with
     * reachedDestination set to true.
     */
    private fun onArrival() {
        Logger.tag("Navigation").debug("Arrival listener called")
        closeActivityAndGoToTracking(true)
    }

    /**
     * Opens a tagged Realm instance for this activity and wraps it in RealmDatasource for the
     * repository. onDestroy closes the repository first and the Realm second.
     */
    private fun initUserDataSource() {
        realm = RiserKitEnvironment.current.openRealmWithTag("NavigationActivity")

        val usageRepository = RiserKitEnvironment.current.usageRepository
        val localDatasource = RealmDatasource(realm)
        userDataSource = UserRepository(usageRepository, localDatasource)
    }

    /**
     * The update service starts only when a pack ride id is already known. Then the pack flow and
     * the alerts are collected while started, and the ride result LiveData is observed with this
     * activity as owner.
     */
    private fun initPackRidingViewModelObserver() {
        if (quanoMexViewModel.quanoMexIdFlow.value != null) {
            QuanoMexUpdateService.start(applicationContext)
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                collectQuanoMexFlow()
            }
        }
        // The observer is registered from onStyleReady so that quanoMexMarkers exists before the
        // first pack ride result arrives.
        quanoMexViewModel.quanoMexResult.observe(this, quanoMexObserver)
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                collectQuanoMexAlerts()
            }
        }
    }

    /**
     * The window can be null, so both branches use a safe call. onCreate turns the flag on and
     * onDestroy turns it off.
     */
    private fun setKeepScreenOn(keepOn: Boolean) {
        if (keepOn) {
            window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    /**
     * Route collection is launched from onMapReady rather than from observer(), so it begins only
     * once the map exists.
     */
    private fun observeRoute() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                collectRouteFlow()
            }
        }
    }

    /**
     * A suspend call inside one block would hold back the next call until it returned, so each
     * collection gets its own launch. Each one stops at onStop and resumes at onStart.
     */
    private fun observer() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                collectInstructionFlow()
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                observeNavigationText()
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                observeBannerState()
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                observeNavigationEvents()
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                collectRouteStatus()
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                collectSpeedLimit()
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                collectRemainingInfo()
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                collectCountDownState()
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                collectMuteState()
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                observeLocationFlow()
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                observeSoundState()
            }
        }
    }

    private suspend fun observeLocationFlow() {
        LocationFlowObserver(this).observe()
    }

    /**
     * A null or blank message clears every pack member marker and hides the message bar. Any other
     * text shows the bar and leaves the markers as they are.
     */
    internal fun setPackMemberObserver(packMessage: String?) {
        Logger.tag("Navigation").debug("[Quanomex] setPackMemberObserver = $packMessage")

        if (packMessage.isNullOrBlank()) {
            quanoMexMarkers?.updatePackMarkers(emptyList(), userDataSource)
        }
        binding.trackingPackMessages.visibility = if (packMessage.isNullOrBlank().not()) View.VISIBLE else View.GONE
    }

    /**
     * The style is requested first. Route observation and the start or resume of the trip follow
     * in the same call, without waiting for the style to load.
     */
    private fun onMapReady(map: MapLibreMap) {
        Logger.tag("Navigation").debug("map ready")
        setupMapStyle(map)
        observeRoute()
        startTrackingOrResume()
    }

    private fun setUpMapReadyCallback() {
        binding!!.mapView.getMapAsync { map -> onMapReady(map) }
    }

    /**
     * Runs in onCreate before the map is requested. The routing handler gets the route, the view
     * model as its listener and the view model's location engine. The camera listener and the
     * arrival callback are attached right after.
     */
    private fun setUpNavigation() {
        // Initialize the route for the activity
        val navigationRoute = navigationViewModel.initializeRoute(applicationContext)

        // Start navigation with the given route
        navigationManager.startNavigation(
            applicationContext,
            navigationRoute,
            navigationViewModel,
            navigationViewModel.locationEngine
        )

        // Listen for camera tracking changes
        navigationManager.trackingListener = this

        // Finish the navigation on arrival
        navigationViewModel.setArrivalCallback { onArrival() }
    }

    /**
     * When the view model knows a position, the camera starts there at zoom 17; otherwise the map
     * keeps its default camera. The style is then loaded from its URI, and onStyleReady runs once
     * it is ready.
     */
    private fun setupMapStyle(map: MapLibreMap) {
        Logger.tag("Navigation").debug("Setup navigation}")

        this.mapLibreMap = map

        val start: LatLng? = navigationViewModel.currentLatLng
        if (start != null) {
            map.cameraPosition = (
                CameraPosition.Builder()
                    .target(LatLng(start.latitude, start.longitude))
                    .zoom(17.0)
                    .build()
            )
        }

        map.setStyle(Style.Builder().fromUri("https://tiles.maps.example/styles/navigation/style.json")
        ) { styleIt -> onStyleReady(map, styleIt) }
    }

    /**
     * Everything here needs a loaded style. The location component and the route overlay come
     * first, then the marker drawer and its layers, then the padding, and last the pack-ride
     * observers.
     */
    private fun onStyleReady(map: MapLibreMap, styleIt: Style) {
        Logger.tag("Navigation").debug("Style ready}")

        val context = binding!!.mapView.getContext()
        navigationManager.setupLocationComponent(map, context)
        navigationManager.initRouteOverlay(binding!!.mapView, map)

        val environment = RiserKitEnvironment.current
        val appContext = environment.context
        quanoMexMarkers = MapboxDrawer(appContext, binding!!.mapView)
        // The drawer gets the map before initMapLayers creates its layers on it.
        quanoMexMarkers!!.map = map
        quanoMexMarkers?.initMapLayers()

        updateMapPadding()

        initPackRidingViewModelObserver()
    }

    /**
     * Insets are applied to the root layout, and every change runs onInsetsChanged.
     */
    private fun setUpInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(
            binding!!.rootLayout
        ) { view, windowInsets ->
            onInsetsChanged(view, windowInsets)
        }
    }

    /**
     * Reads the orientation and the screen size in pixels, sets padding from the system bar
     * insets, and rebuilds the top panel layout. The insets are returned unconsumed, so child
     * views still receive them.
     */
    private fun onInsetsChanged(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val configuration = resources.configuration
        val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        val displayMetrics = resources.displayMetrics
        val screenHeight = displayMetrics.heightPixels
        val screenWidth = displayMetrics.widthPixels

        Logger.tag("Navigation").debug("Inset changed isLandscape = $isLandscape")

        val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        val layout = view

        // Both sides keep 16 dp. In portrait the bottom also adds the navigation bar inset.
        // Example: at density 2 with a 48 px inset, the bottom padding is 32 + 48 = 80 px.
        layout.setPadding(
            16.dpToPx(),
            0,
            16.dpToPx(),
            if (isLandscape) 16.dpToPx() else 16.dpToPx() + insets.bottom
        )

        // Instruction view padding
        val instructionPanel = binding!!.instructionView
        // In landscape the instruction view is padded by the top inset on its left and top, and by
        // the bottom inset at its bottom. In portrait only its top is padded.
        instructionPanel.setPadding(
            if (isLandscape) insets.top else 0,
            insets.top,
            0,
            if (isLandscape) insets.bottom else 0
        )

        // Map padding
        if (isLandscape) {
            // Landscape uses 30% of the height plus 16 dp for the top, and 30% of the width for
            // the left, matching the instruction view width. Example: 2340 by 1080 px at density 2
            // gives a top of 324 + 32 = 356 and a left of 702.
            mapPaddingTop = (screenHeight * 0.3 + 16.dpToPx()).toInt()
            mapPaddingLeft = (screenWidth * 0.3).toInt()
        } else {
            // Portrait adds 30% of the height to 30% of the remaining 70%, which is 51% of the
            // height, plus 16 dp. Example: a height of 2000 px at density 2 gives 600 + 420 + 32 =
            // 1052.
            mapPaddingTop =
                (screenHeight * 0.3 + (screenHeight - screenHeight * 0.3) * 0.3 + 16.dpToPx())
                    .toInt()
            mapPaddingLeft = 0
        }

        applyOrientationLayout(isLandscape, insets)

        return windowInsets
    }

    private fun setUpViews() {
        binding.btnCenterLocation.setOnClickListener { view -> onCenterLocationClick(view) }
        binding.btnMenu.setOnClickListener { view -> onMenuClick(view) }
        binding.trackingPackMessages.setOnClickListener { view -> onTrackingPackMessagesClick(view) }
        binding.btnNearbyQuanomex.setOnClickListener { view -> onNearbyQuanomexClick(view) }
        // This button toggles the navigation sound. Centering the camera is handled by
        // btnCenterLocation.
        binding.recenterButton.setOnClickListener { view -> onToggleNavigationSoundClick(view) }
        // The swipe settings are restored in a coroutine, so the instruction view uses its own
        // state until the stored settings arrive.
        lifecycleScope.launch {
            val settings = navigationViewModel.swipeSettings()
            binding.instructionView.restoreSwipeSettings(settings)
        }
    }

    private fun onCenterLocationClick(view: View) {
        Logger.tag("Navigation").debug("btnCenterLocation clicked")

        // Hands camera tracking back to the routing handler, which then reports through
        // followModeChanged.
        navigationManager.updateCameraTracking()
    }

    private fun onMenuClick(view: View) {
        Logger.tag("Navigation").debug("btnMenu clicked")
        showMenu()
    }

    private fun onTrackingPackMessagesClick(view: View) {
        Logger.tag("Navigation").debug("trackingPackMessages clicked")
        QuanoMexMessageSheet.show(this)
    }

    /**
     * Nothing happens until a location is known. A Quanomex tag, set only when exactly one
     * joinable ride exists, opens the join sheet. Otherwise, the overview of rides opens.
     */
    private fun onNearbyQuanomexClick(view: View?) {
        Logger.tag("Navigation").debug("btnNearbyQuanomex clicked")
        var location = navigationViewModel.location.value
        if (location == null) return

        val pack = view?.tag
        if (pack != null && pack is Quanomex) {
            QuanoMexCreateJoinSheet.show(this, pack, location, SOURCE.nearby)
        } else {
            QuanoMexOverviewFragment.show(this, location)
        }
    }

    private fun onToggleNavigationSoundClick(view: View) {
        navigationViewModel.toggleNavigationSound()
    }

    /**
     * The menu opens only when a location is known. It receives the mute state as navigation
     * options and whether a pause is currently active.
     */
    private fun showMenu() {
        val location: Location = navigationViewModel.location.value ?: return
        val muteSound: Boolean = navigationViewModel.muteNavigationSounds.value
        val options = TrackingControllerBottomSheet.TrackingState.NavigationOptions(muteSound)
        val isAutoClose: Boolean = trackingManager.isPauseActive()
        val bottomSheet = TrackingControllerBottomSheet.TrackingState(location, isAutoClose, options)
        TrackingControllerBottomSheet.show(this, bottomSheet, this)
    }

    /**
     * Navigation is marked active only when a trip has already been started. An active pause is
     * resumed; otherwise a new trip starts under the device name.
     */
    private fun startTrackingOrResume() {
        if (trackingManager.hasStartedTrip()) {
            trackingManager.saveNavigationState(true)
        }

        if (trackingManager.isPauseActive()) {
            trackingManager.resumeTrip({ this.onResumeSuccess() }, { error -> this.onResumeFailure(error) })
        } else {
            trackingManager.startTrip(
                RiserKitEnvironment.current.deviceName,
                true,
                { this.onStartTripSuccess() },
                { error -> this.onStartTripFailure(error) }
            )
        }
    }

    /**
     * Swipe settings are saved on every pause, not only when the activity is destroyed.
     */
    override fun onPause() {
        super.onPause()

        Logger.tag("Navigation").debug("onPause called")

        binding.mapView.onPause()

        saveInstructionSwipeSettings()
    }

    override fun onResume() {
        super.onResume()

        Logger.tag("Navigation").debug("onResume called")

        binding.mapView.onResume()
    }

    /**
     * The arrival callback is removed so the view model no longer calls into this activity. The
     * repository closes before the Realm it wraps, and the map view is destroyed last.
     */
    override fun onDestroy() {
        super.onDestroy()

        Logger.tag("Navigation").debug("onDestroy called")

        setKeepScreenOn(false)
        navigationViewModel.setArrivalCallback(null)
        userDataSource.close()
        realm.close()
        quanoMexMarkers?.reset()

        navigationManager.detachRoutingListener(navigationViewModel)
        binding.mapView.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        Logger.tag("Navigation").debug("onSaveInstanceState called")

        binding.mapView.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()

        Logger.tag("Navigation").debug("onStart called")

        binding.mapView.onStart()

        // Add the navigation view model as a pause listener
        trackingManager.getPauseManager().addObserver(navigationViewModel)
        // Right after registering, the view model receives the current pause, so any change made
        // while the activity was stopped is applied.
        navigationViewModel.onPauseRequested(trackingManager.getPauseManager().getCurrentPause())
    }

    override fun onStop() {
        super.onStop()

        Logger.tag("Navigation").debug("onStop called")

        binding.mapView.onStop()

        // Remove the navigation view model as a pause listener
        trackingManager.getPauseManager().removeObserver(navigationViewModel)
    }

    public override fun onLowMemory() {
        super.onLowMemory()

        Logger.tag("Navigation").debug("onLowMemory called")

        binding.mapView.onLowMemory()
    }

    public override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    /**
     * An empty pick returns early. The photos are added to the trip with the current location, and
     * markers are drawn only if that step succeeds.
     */
    public override fun onPhotosPicked(photos: List<Photo>) {
        if (photos.isEmpty()) return

        EventTracker.track(TrackingPhotoAdd(photos.size))

        lifecycleScope.launch {
            try {
                trackingManager.addPhotos(photos, navigationViewModel.location.value)
            } catch (e: Exception) {
                Logger.tag("Navigation").exception(e, "][Photo] Failed to add photos " + "(" + photos.size + ")")
                return@launch // End since no photos could be added for the trip
            }

            try {
                Logger.tag("Navigation").debug("[Photo] Add Photos to trip")

                // Add marker for each added photo
                for (photo in photos) {
                    quanoMexMarkers?.addPhotoMarker(
                        photo.latitude,
                        photo.longitude,
                        photo.localOrThumbUrl,
                        quanoMexMarkers?.photoIconSize ?: 0,
                        photo.id
                    )
                }
            } catch (e: Exception) {
                Logger.tag("Navigation").exception(e, "][Photo] Failed to add photos " + "(" + photos.size + ")")
            }
        }
    }

    /**
     * The center button is shown only while the camera is not following the user.
     */
    public override fun followModeChanged(followingUserPosition: Boolean) {
        Logger.tag("Navigation").debug("followModeChanged followingUserPosition = $followingUserPosition")

        binding.btnCenterLocation.visibility = if (followingUserPosition) { View.GONE } else { View.VISIBLE }
    }

    private fun onResumeSuccess() {
        // We don't have to do anything in here
    }

    private fun onResumeFailure(error: Error) {
        // We don't have to do anything in here
    }

    public override fun onPermissionDenied() {
        PhotoManager.notifyPermissionDenied(this)
    }

    public override fun onNoPickerAvailable() {
        PhotoManager.notifyNoPickerAvailable(this)
    }

    /**
     * Edge-to-edge mode and the bar appearance are set before super.onCreate. The user repository
     * must exist before setUpNavigation, and setUpMapReadyCallback comes after the views and
     * insets are wired.
     */
    protected override fun onCreate(bundle: Bundle?) {
        enableEdgeToEdge();
        WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView()).apply { isAppearanceLightStatusBars = false; isAppearanceLightNavigationBars = false }

        super.onCreate(bundle)

        Logger.tag("Navigation").debug("onCreate called. Intent extras: ${intent.extras}")

        binding = TurnByTurnNavigationBinding.inflate(
            getLayoutInflater()
        )
        setContentView(binding!!.root)
        // The saved bundle is forwarded to the map view, as the other lifecycle methods here
        // forward their events to it.
        binding!!.mapView.onCreate(bundle)

        initUserDataSource()
        setUpNavigation()
        setUpViews()
        setUpInsets()
        setUpMapReadyCallback()

        observer()

        // Keeps the screen on for the whole navigation session.
        setKeepScreenOn(true)

        registerBackPressHandler()
    }

    override fun onDismissed() {
        super.onDismissed()
    }

    override fun onAction(option: TrackingAction) {
        when (option) {
            TrackingAction.PHOTO -> {
                Logger.tag("Navigation").debug("open add photo dialog")
                val activity = this
                permissionHelper!!.openDialogForActivity(activity)
            }

            // Pauses when no pause is active, and otherwise resumes using the continue callbacks.
            TrackingAction.CONTINUE_PAUSE -> {
                if (!trackingManager.isPauseActive()) {
                    trackingManager.pauseTrip({ this.onPauseTripSuccess() }, { error -> this.onPauseTripFailure(error) })
                } else {
                    trackingManager.resumeTrip({ this.onContinueTripSuccess() }, { error -> this.onContinueTripFailure(error) })
                }
            }

            TrackingAction.STOP -> {}
            TrackingAction.PACK_RIDE_CREATE -> {
                Logger.tag("Navigation").debug("create pack ride")
                // With a known pack ride id, that ride's detail sheet opens. Without one, a
                // location is required, PRO and AMBASSADOR user types get the create sheet, and
                // every other type sees the limit dialog.
                val quanoMexId = quanoMexViewModel!!.getQuanoMexId()
                if (quanoMexId != null) {
                    QuanoMexDetailSheet.show(this, Quanomex.InstanceWithId(quanoMexId), "GoScreenTurnByTurn")
                } else {
                    var location = navigationViewModel.location.value
                    if (location != null) {
                        if (UserType.PRO.key == RiserKitEnvironment.current.userPreferences.userType ||
                            UserType.AMBASSADOR.key == RiserKitEnvironment.current.userPreferences.userType
                        ) {
                            val activity = this
                            QuanoMexCreateJoinSheet.show(activity, null, location, SOURCE.menu)
                        } else {
                            QuanoMexLimitDialog.show(this, location, true)
                        }
                    }
                }
            }

            TrackingAction.PACK_RIDE_SHOW_ALL -> {
                Logger.tag("Navigation").debug("show all pack ride")
                // The overview opens only when a location is known; otherwise the action does
                // nothing.
                var location = navigationViewModel.location.value
                if (location != null) {
                    QuanoMexOverviewFragment.show(this, location)
                }
            }

            TrackingAction.NAVIGATION_END -> askIfUserWantsToFinishNavigation()
            TrackingAction.SKIP_WAYPOINT -> {
                Logger.tag("Navigation").debug("skip waypoint requested")
                // The waypoint skip is left to the view model, and the activity keeps running.
                navigationViewModel.skipNextWaypoint()
            }

            TrackingAction.NAVIGATION -> {}
            TrackingAction.NAVIGATION_EDIT -> {
                Logger.tag("Navigation").debug("edit navigation")
                editNavigationTrip()
            }
        }
    }
}
