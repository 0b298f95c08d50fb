/*
 * Runs turn-by-turn navigation for a route that NavigationStore has saved, while recording a trip
 * and showing other pack-ride members on the map. onCreate loads the route, origin and profile and
 * sets up the navigation view. When onNavigationReady fires, the activity creates the member
 * overlay, subscribes to the pack view model, starts the route and then the trip. Progress
 * callbacks keep location, legIndex and stepIndex current. Rerouting and waypoint skipping use
 * these to build a new waypoint list from routeOptions, fetch it through requestRoute and restart
 * it in onRouteReceived. Arriving or confirming the end stops the trip and hands over to
 * MainActivity.
 */
package com.ixrivik.ui

import alerts.AlertState
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.location.Location
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.environment.RiserKitEnvironment
import app.Tracking
import bottomsheet.NavigationBottomSheet
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.camera.CameraPosition
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.services.android.navigation.ui.v5.OnNavigationReadyCallback
import com.mapbox.services.android.navigation.ui.v5.y_2
import com.mapbox.services.android.navigation.v5.models.DirectionsResponse
import com.mapbox.services.android.navigation.v5.models.DirectionsRoute
import com.mapbox.services.android.navigation.v5.models.RouteOptions
import com.mapbox.services.android.navigation.v5.navigation.f_2
import com.ixrivik.R
import com.ixrivik.customeview.AlertBanner
import com.ixrivik.customeview.ViewUtils
import com.ixrivik.riserkit.datasource.model.definition.quanomex.Quanomex
import com.ixrivik.riserkit.datasource.util.NotFoundThrowable
import com.ixrivik.riserkit.model.mapping.Pause
import com.ixrivik.riserkit.model.mapping.Photo
import com.ixrivik.riserkit.model.mapping.User
import com.ixrivik.riserkit.model.mapping.UserSettings
import com.ixrivik.riserkit.model.mapping.UserType
import com.ixrivik.riserkit.tracking.TripManager
import com.ixrivik.riserkit.usertracking.userevents.NavigationPlanningDidReachDestination
import com.ixrivik.riserkit.usertracking.userevents.QuanomexUserEvent
import com.ixrivik.riserkit.usertracking.userevents.TrackingPhotoAdd
import com.ixrivik.riserkit.usertracking.userevents.TrackingStart
import com.ixrivik.service.QuanoMexUpdateService
import com.ixrivik.util.LocaleSettings
import com.ixrivik.util.NavigationStore
import com.ixrivik.util.PhotoPickerHolder
import com.ixrivik.util.alertMessage
import com.ixrivik.util.dp
import com.ixrivik.util.showDialog
import core.Resource
import core.UiUtils
import data.PackRideSource
import data.RealmDataSource
import data.UserDataSource
import databinding.ActivityNavigationBinding
import directions.DirectionsService
import directions.RouteHolder
import extensions.accountType
import extensions.describe
import io.realm.Realm
import java.util.Locale
import keys.ApiTokens
import kotlin.properties.Delegates
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import logging.Logger2 as AppLogger
import milestone.MilestoneEvent
import milestone.MilestoneListener
import monitoring.CurrentStats
import monitoring.StateReceiver
import monitoring.TrackingListener
import overlay.PackMembersManager
import quanomex.QuanoMexViewModel
import packrideui.QuanoMexCreator
import packrideui.QuanoMexInfo
import packrideui.QuanoMexOverview
import packrideui.QuanoMexPrompt
import packrideui.QuanoMexRouter
import progress.NavigationEventListener
import progress.NavigationProgress
import recording.RouteRecorder
import reroute.ProgressListener
import reroute.RerouteListener
import stats.StatsAssembler
import stats.StatsSource

/**
 * The activity implements every callback interface itself, so `this` can be passed both as the
 * navigation option listeners and as the trip manager listener.
 */
class NavigationActivity : AppCompatActivity(),
    OnNavigationReadyCallback, MilestoneListener,
    NavigationEventListener, RerouteListener, ProgressListener, TrackingListener,
    StatsSource.CurrentStatsListener, PhotoPickerHolder.Listener, NavigationBottomSheet.Listener {

    /**
     * Set in init() during onCreate and closed at the end of onDestroy. Reading it before init
     * throws, because of Delegates.notNull.
     */
    private var realm: Realm by Delegates.notNull()
    /**
     * True from the moment requestRoute sends a request until onRouteReceived or onRerouteFailed
     * runs. While it is set, allowRerouteFrom refuses to build another request.
     */
    private var isRerouting = false
    /**
     * Holds only the route read in onCreate and started in onNavigationReady. Routes from
     * rerouting or skipping go straight to startRoute and do not replace this field.
     */
    private lateinit var route: DirectionsRoute
    private var profileName = ""
    private var origin: Point? = null
    private var simulateRoute = false
    private var isAB = false
    private var location: Location? = null
    /**
     * The leg and step indexes come from the latest progress update and are reset to 0 when any
     * route starts. legIndex decides which coordinates count as still ahead.
     */
    private var stepIndex = 0
    private var legIndex = 0

    private lateinit var tripManager: TripManager
    /**
     * Stays null until onNavigationReady, so every use goes through a safe call.
     */
    private var packMembersManager: PackMembersManager? = null
    private lateinit var statsListener: StatsAssembler

    private val liveTracking by lazy { RiserKitEnvironment.current.liveTracking() }

    private lateinit var realmDataSource: RealmDataSource
    private lateinit var userDataSource: UserDataSource

    private val repository = RiserKitEnvironment.current.repository()
    private val unitFormatter = RiserKitEnvironment.current.unitFormatter()
    /**
     * Falls back to -1 when the environment has no user id.
     */
    private val userId: Long = RiserKitEnvironment.current.userId() ?: -1L
    private val directionsClient = RouteHolder(DirectionsService(RiserKitEnvironment.current.directionsApi()), userId.toString())

    private lateinit var quanoMexViewModel: QuanoMexViewModel
    private val quanoMexObserver = QuanoMexObserver()
    /**
     * Options of the route currently running, set by startRoute. requestRoute, skipWaypoint,
     * hasMultipleWaypoints and allowRerouteFrom all do nothing or return false while it is null.
     */
    private var routeOptions: RouteOptions? = null

    /**
     * Created with the activity as listener. Picked photos arrive in onNewPictures and permission
     * requests in onPermissionsRequired.
     */
    private val photoPicker = PhotoPickerHolder(this, true, this)

    private lateinit var binding: ActivityNavigationBinding

    private val quanoMexStore by lazy { PackRideSource.getInstance().create() }

    /**
     * Subscribed in onResume and unsubscribed in onPause, so it reacts only while the screen is in
     * front. A non-null geofence state shows the geofence message with a 30000 duration argument;
     * null hides it.
     */
    private val stateListener = object : StateReceiver.NavigationStateListener({ geofenceEntryState: String? ->
        AppLogger.log("[Navigation] geofenceChanged on navigation screen $geofenceEntryState")
        if (geofenceEntryState != null) {
            val message: String = (getString(R.string.geofence_on))
            ViewUtils.show(
                this@NavigationActivity,
                message,
                30000
            )
        } else {
            ViewUtils.hide(
                this@NavigationActivity
            )
        }
    }) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge and the theme are applied before super.onCreate and setContentView, so the
        // inflated layout uses the transparent theme.
        enableEdgeToEdge()
        setTheme(R.style.Theme_Transparent)
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_navigation)

        AppLogger.log("[Navigation] onCreate")

        // Must run before any lifecycle callback touches realm, tripManager, statsListener or
        // userDataSource, all of which are created here.
        init()

        // ViewModelProvider returns the same view model across configuration changes, so pack
        // state survives a rotation.
        quanoMexViewModel = ViewModelProvider(this).get(QuanoMexViewModel::class.java)

        binding.navigation.findViewById<MapView>(R.id.mapView)?.let {
            it.getMapAsync { map ->
                setMapStyle(map)
            }
        }

        // The route has to be loaded here, because onNavigationReady reads the lateinit field and
        // would throw if it were unset.
        route = NavigationStore.readRoute(applicationContext)
        isAB = NavigationStore.isAbRoute(this)
        origin = NavigationStore.readOrigin(applicationContext)
        profileName = NavigationStore.readProfile(applicationContext)
        simulateRoute = RiserKitEnvironment.current.appSettings().simulateRoute

        binding.navigation.O0(savedInstanceState)
        val initialPosition: CameraPosition? =
            intent.getParcelableExtra("navigation_view_initial_map_position")
        // If the caller put a camera position in the intent, it is passed along with this
        // activity; otherwise only the activity is passed.
        initialPosition?.let {
            binding.navigation.z0(this, it)
        } ?: run {
            binding.navigation.y0(this)
        }

        val navigationFab =
            binding.navigation.findViewById<FloatingActionButton>(R.id.recenterBtn)
        // The recenter button may be missing from the layout, so it is recoloured only when
        // findViewById finds it.
        navigationFab?.let {
            it.backgroundTintList =
                ColorStateList.valueOf(getColor(R.color.colorPrimaryDarkNightMode))
            it.imageTintList = ColorStateList.valueOf(Color.WHITE)
        }

        setupClickListeners()
        updateOrientationToggle()
        UiUtils.initTTSBroadcastReceiver(applicationContext)

        // Keeps the distance message above the bottom bars. In landscape the margin is a flat 56dp
        // and ignores the navigation bar. In portrait it is 72dp plus the bar inset; at a density
        // of 2 with a 48px bar, that is 144 + 48 = 192px. The insets are returned unconsumed so
        // other views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.distanceMessage) { view, insets ->
            val navBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())

            val bottomMargin = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                dp(56)
            } else {
                dp(72) + navBarInsets.bottom
            }

            val params =
                view.layoutParams as ConstraintLayout.LayoutParams
            params.setMargins(0, 0, 0, bottomMargin)
            view.layoutParams = params

            insets
        }
    }

    override fun onStart() {
        super.onStart()
        binding.navigation.V0()

        // Stats and trip listeners are attached in onStart and detached in onStop, so their
        // callbacks only reach a started activity.
        statsListener.listener = this
        tripManager.listeners().register(this)
    }

    override fun onResume() {
        super.onResume()

        binding.navigation.T0()
        // Subscribes first and then clears the stored state.
        StateReceiver.subscribe(applicationContext, this.stateListener)
        StateReceiver.clear(applicationContext)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        binding.navigation.Q0();
    }

    override fun onBackPressed() {
        // When the navigation view does not handle back itself, the user is asked to confirm
        // ending the ride instead of leaving directly.
        if (!binding.navigation.N0()) {
            confirmEndNavigation()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The navigation view writes its state before super saves the view hierarchy.
        binding.navigation.U0(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        binding.navigation.S0(savedInstanceState)
    }

    override fun onPause() {
        super.onPause()
        binding.navigation.R0();
        StateReceiver.unsubscribe(applicationContext, this.stateListener)
    }

    override fun onStop() {
        super.onStop()
        binding.navigation.W0()

        statsListener.listener = null
        tripManager.listeners().unregister(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        AppLogger.log("[Navigation] destroy navigation")

        // Pending direction requests, the repository and live tracking are released first. The
        // realm is closed last, because userDataSource and realmDataSource use it.
        directionsClient.destroy()
        repository.destroy()
        liveTracking.dispose()

        statsListener.stop()
        userDataSource.stopObservingQuanomex()
        binding.navigation.P0();

        realm.close()
    }

    /**
     * Builds the Realm-backed data sources and the trip and stats helpers. realm must be assigned
     * first, because RealmDataSource takes it.
     */
    fun init() {
        realm = RiserKitEnvironment.current.openRealm("NavigationActivity")

        realmDataSource = RealmDataSource(realm)

        tripManager = RiserKitEnvironment.current.tripManager(this)

        statsListener = StatsAssembler(this)

        userDataSource = UserDataSource(repository, realmDataSource)
    }

    // NavigationBottomSheet.Listener
    override fun onOptionSelected(option: NavigationBottomSheet.Listener.Option) {
        // PHOTO and CONTINUE_PAUSE act on the trip. The pack-ride options open the existing ride
        // or start a new one. Options not listed are ignored.
        when (option) {
            NavigationBottomSheet.Listener.Option.PHOTO -> photoPicker.takePhoto(this)
            NavigationBottomSheet.Listener.Option.CONTINUE_PAUSE -> {
                // One option toggles the trip: a paused trip is continued, and a running trip is
                // paused.
                if (tripManager.isPaused()) {
                    tripManager.continueTrip(
                        { onContinueTripSuccess() },
                        { onContinueTripFailed(it) })
                } else {
                    tripManager.pauseTrip(
                        { onPauseTripSuccess() },
                        { onPauseTripFailed(it) })

                }
            }
            NavigationBottomSheet.Listener.Option.NAVIGATION_END -> confirmEndNavigation()
            NavigationBottomSheet.Listener.Option.PACK_RIDE_CREATE -> {
                val quanomexId = quanoMexStore.currentQuanoMexId()
                // A stored ride id opens that ride. Otherwise a location is required. PRO and
                // AMBASSADOR accounts go straight to the creator, other accounts get the prompt,
                // and without a location fix nothing happens.
                if (quanomexId != null) {
                    QuanoMexRouter.show(this, Quanomex.InstanceWithId(quanomexId), "GoScreen")
                } else {
                    val location = location
                    if (location != null) {
                        val userType = RiserKitEnvironment.current.account().typeKey()
                        if (userType == UserType.PRO.key || userType == UserType.AMBASSADOR.key) {
                            QuanoMexCreator.start(this, null, location, QuanomexUserEvent.Companion.SOURCE.menu)
                        } else {
                            QuanoMexPrompt.show(this, location, true)
                        }
                    }
                }
            }
            // The overview needs the user's position, so this option does nothing before the first
            // location update.
            NavigationBottomSheet.Listener.Option.PACK_RIDE_SHOW_ALL ->
                location?.let { userLocation ->
                    QuanoMexOverview.show(
                        this@NavigationActivity,
                        userLocation
                    )
                }
            NavigationBottomSheet.Listener.Option.SKIP_WAYPOINT -> skipWaypoint()
            else -> {
            }
        }
    }

    /**
     * The order matters. The member overlay must exist before the view model observers start, or
     * the first member list would be dropped by the null manager. The route starts before the trip
     * is started or resumed.
     */
    override fun onNavigationReady(isRunning: Boolean) {
        AppLogger.log("[Navigation] onNavigationReady $isRunning")

        val service = RiserKitEnvironment.current.context()

        val mapView: MapView = binding.navigation.findViewById<MapView>(R.id.mapView)
        val manager = PackMembersManager(service, mapView)
        packMembersManager = manager

        val pack = binding.navigation.Z0()?.F()
        manager.setMap(pack)

        packMembersManager?.start()

        initPackRidingViewModelObserver()

        startRoute(route, false)
        startTracking()
    }

    /**
     * If a ride id already exists, the update service starts at once. Both flows are collected
     * under repeatOnLifecycle(STARTED), so collection stops at onStop and restarts at onStart.
     * collectLatest cancels handling of a value as soon as a newer one arrives.
     */
    private fun initPackRidingViewModelObserver() {

        // Navigation listener, to check when pack riding is already started or stopped.
        if (quanoMexViewModel.quanoMexId.value != null) {
            QuanoMexUpdateService.start(applicationContext)
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                quanoMexViewModel.quanoMexId.collectLatest { quanoMexId ->
                    AppLogger.log("[Navigation][Quanomex] Pack id callback = $quanoMexId")
                    updatePackMessage(quanoMexId)

                    if (quanoMexId != null) {
                        QuanoMexUpdateService.start(applicationContext)
                    }
                }
            }
        }

        // The LiveData observer is bound to the activity lifecycle and removed automatically on
        // destroy.
        quanoMexViewModel.quanoMex.observe(this, quanoMexObserver)

        /**
         * listener on all alerts issued by current Pack Riding Members.
         */
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                quanoMexViewModel.alerts.collectLatest {
                    AppLogger.log("[Navigation][Quanomex] Alert Info = $it")
                    // A non-null alert needs the sender's user record before a banner can be
                    // built, and errors from that lookup are dropped. A null alert hides any
                    // banner that is showing.
                    if (it != null) {
                        userDataSource.getUser(it.userId,
                            { user ->
                                showAlertForUser(it, user)
                            },
                            { e -> ignoreAlertError(e) })

                    } else {
                        AlertBanner.hide(this@NavigationActivity)
                    }
                }
            }
        }
    }

    private fun showAlertForUser(alertInfo: AlertState.Info, user: User) {
        // Alerts from TEST accounts never produce a banner.
        if (user.accountType() == UserType.TEST) {
            return
        }
        AlertBanner.show(
            this,
            alertMessage(alertInfo.alert, user.firstname, unitFormatter.formatAlertValue(alertInfo.value)),
            alertInfo.alert.critical,
            alertInfo.alert.defaultStatusTime
        ) { dismissAlert() }
    }

    private fun ignoreAlertError(error: Error) {
    }

    /**
     * On success it shows every member except the current user. A NotFoundThrowable error clears
     * the stored ride id, so the menu then offers to create a new ride. Loading changes nothing.
     */
    private inner class QuanoMexObserver : Observer<Resource<Quanomex>> {
        override fun onChanged(quanomex: Resource<Quanomex>) {
            when (quanomex) {
                is Resource.Success -> {
                    quanomex.data?.let { state ->
                        val members = state.packMembers.filter {
                            it.id != RiserKitEnvironment.current.userId()
                        }
                        packMembersManager?.showMembers(members, userDataSource)
                    }
                }
                is Resource.Error -> {
                    val error = quanomex.error
                    if (error is NotFoundThrowable) {
                        quanoMexStore.clear()
                    }
                }
                is Resource.Loading -> {
                }
            }

        }
    }

    // PhotoPickerHolder.Listener
    override fun onNewPictures(photos: List<Photo>) {
        // An empty selection returns before the tracking event fires.
        if (photos.isEmpty()) {
            return
        }

        Tracking.track(TrackingPhotoAdd(photos.size))

        lifecycleScope.launch {
            // Photos are added to the trip first. If that fails, the coroutine stops and the
            // photos are not put on the map. Map markers have their own try, so a failure there
            // does not undo the trip update.
            try {
                tripManager.addPhotos(photos, location)
            } catch (e: Exception) {
                AppLogger.exception(e, "[Navigation][Photo] Failed to add photos (${photos.size})")
                return@launch
            }

            try {
                // add photos to pack
                AppLogger.log("[Navigation][Photo] Add Photos to trip")
                photos.forEach {
                    packMembersManager?.let { quanoMex ->
                        quanoMex.addPhoto(
                            it.latitude,
                            it.longitude,
                            describe(it),
                            packMembersManager?.nextPhotoIndex() ?: 0,
                            it.id
                        )
                    }
                }
            } catch (e: Exception) {
                AppLogger.exception(e, "[Navigation][Photo] Failed to add photos (${photos.size})")
            }
        }
    }

    override fun onPermissionsRequired() {
        PhotoPickerHolder.requestPermissions(this)
    }

    override fun onNavigationFinished() {
        AppLogger.log("[Navigation] onNavigationFinished")
    }

    override fun onCancelNavigation() {
        AppLogger.log("[Navigation] onCancelNavigation")
        confirmEndNavigation()
    }

    override fun onProgressChange(location: Location?, routeProgress: NavigationProgress?) {
        val leg = routeProgress?.legProgress()
        // Without progress or leg data, both indexes fall back to 0. The stored location is only
        // replaced by a non-null one.
        stepIndex = if (routeProgress == null || leg == null) {
            0
        } else {
            leg.stepIndex()
        }

        legIndex = routeProgress?.legIndex() ?: 0

        location?.let { this.location = it }

        // Arrival is taken as less than 10.0 distance remaining. endAllTrips finishes the
        // activity, and closeActivityAndGoToTracking checks isFinishing, so later progress updates
        // do not open MainActivity a second time.
        if (routeProgress != null && routeProgress.distanceRemaining() < 10.0) {
            endAllTrips(true)

            Tracking.track(NavigationPlanningDidReachDestination)
        }
    }

    override fun onNavigationRunning() {
        AppLogger.log("[Navigation] onNavigationRunning")
    }

    override fun onMilestoneEvent(routeProgress: NavigationProgress?, instruction: String?, event: MilestoneEvent?) {
        AppLogger.log("[Navigation] onMilestoneEvent(${event?.identifier()}) $instruction")
    }

    override fun onRerouteAlong(route: DirectionsRoute?) {
        AppLogger.log("[Navigation][rerouting] onRerouteAlong => $route")
    }

    override fun onFailedReroute(error: String?) {
        AppLogger.log("[Navigation][rerouting] onFailedReroute => $error")
    }

    override fun onOffRoute(offRoutePoint: Point?) {
        AppLogger.log("[Navigation][rerouting] onOffRoute => $offRoutePoint")
    }

    /**
     * Builds its own reroute and always returns false, leaving the new route to arrive through
     * requestRoute. The waypoints are the off-route point followed by the coordinates after index
     * legIndex. Leg i runs from coordinate i to i+1, so with [A,B,C,D] and legIndex 1 the request
     * is [P,C,D].
     */
    override fun allowRerouteFrom(offRoutePoint: Point?): Boolean {
        val roundTrip = RiserKitEnvironment.current.navigationSettings().allowRoundtripReroute()

        AppLogger.log("[Navigation][rerouting] allowRerouteFrom => $offRoutePoint; ongoingRerouting: $isRerouting;  allow roundtrip reroute => $roundTrip")
        if (isRerouting) return false
        if (offRoutePoint == null) return false

        val waypoints = mutableListOf<Point>(offRoutePoint)
        val routeOptions = routeOptions ?: return false
        val originalWaypoints = routeOptions.coordinates().filterIndexed { index, _ -> index > legIndex }

        val type = if (isAB) "abReoute" else "roundtrip"
        AppLogger.log("[Navigation][rerouting] $type -> offroute leg = $legIndex and step $stepIndex")
        AppLogger.log("[Navigation][rerouting] $type -> offRoute point = $offRoutePoint")
        AppLogger.log("[Navigation][rerouting]  $type -> current route waypoints = ${routeOptions.coordinates().joinToString(";")}")

        waypoints.addAll(originalWaypoints)
        AppLogger.log("[Navigation][rerouting]  $type -> new route waypoints = ${waypoints.joinToString(";")}")

        requestRoute(waypoints, "rerouting")

        return false

    }

    override fun onStatsChanged(currentStats: CurrentStats) {
    }

    /**
     * Stops the trip and calls the navigation view's d1 only once a route has been started, then
     * leaves the screen.
     */
    private fun endAllTrips(endTrip: Boolean) {
        AppLogger.log("[Navigation] endAll (endtrip: $endTrip)")

        tripManager.stop(false)
        if (routeOptions != null) {
            binding.navigation.d1()
        }

        closeActivityAndGoToTracking()
    }

    private fun onRouteReceived(
        directionsResponse: DirectionsResponse,
        requestTag: String
    ) {
        AppLogger.log("[Navigation][${requestTag}] Got new route ${directionsResponse.s()}")
        // Only the first route is used. An empty response starts nothing, but the indexes and
        // isRerouting are still reset so later reroutes are allowed.
        val route = directionsResponse.routes().takeIf { it.isNotEmpty() }?.let {
            it.first()
        }

        route?.let {
            startRoute(it, true)
        }

        legIndex = 0
        stepIndex = 0
        isRerouting = false
    }

    private fun onRerouteFailed(error: Error, requestTag: String) {
        AppLogger.error("[Navigation][${requestTag}] reroute failed => ${error.localizedMessage}")

        // Clearing the flag lets the next off-route event try again.
        isRerouting = false
    }

    private fun setupClickListeners() {
        binding.toggle.setOnClickListener {
            // The bottom sheet needs a starting point, so taps before the first location update
            // are ignored. It also gets the pause state and whether more than one waypoint is
            // still ahead.
            val startingPoint = location ?: return@setOnClickListener

            val mode = NavigationBottomSheet.Config.Navigation(hasMultipleWaypoints())
            val isPaused = tripManager.isPaused()
            NavigationBottomSheet.show(
                this,
                NavigationBottomSheet.Config(startingPoint, isPaused, mode),
                this
            )
        }

        binding.trackingPackMessages.setOnClickListener {
            QuanoMexInfo.show(this)
        }
    }

    private fun closeActivityAndGoToTracking() {
        AppLogger.log("[Navigation] closeActivityAndGoToTracking $isFinishing")
        // Guards against starting MainActivity twice when arrival and a confirmed end both fire.
        // The new task is flagged to force follow mode.
        if (isFinishing) return

        Intent(this, MainActivity::class.java).also {
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            it.putExtra(FORCE_FOLLOW_MODE, true)
            startActivity(it)
            finish()
        }
    }

    private fun confirmEndNavigation() {
        if (!isFinishing) {
            // Only the right-hand button ends the ride; cancel just closes the dialog.
            showDialog(
                message = (getString(R.string.endRide)),
                leftButton = (getString(R.string.cancel)),
                rightButton = (getString(R.string.yesEnd)),
                onRightClick = { endAllTrips(false) })
        }
    }

    /**
     * Every route, the first or a rerouted one, gets a new RouteRecorder built from its options.
     * The recorder is attached only when the navigation view returns a non-null target. The voice
     * language falls back to the device language.
     */
    private fun startRoute(route: DirectionsRoute, fromReRouting: Boolean) {
        this.routeOptions = route.routeOptions()
        stepIndex = 0
        legIndex = 0
        AppLogger.log("[Navigation] Set route (isAB: $isAB); From rerouting: $fromReRouting")

        val recorder = RouteRecorder(applicationContext, route.routeOptions())

        val feedbackOptions = f_2.a()
            .d(false)
            .i(80.0)
            .l(40.0)
            .p(recorder)
            .a()

        val options =
            y_2.h()
                .e(feedbackOptions)
                .b(route)
                .c(this)
                .f(this)
                .d(this)
                .g(this)
                .j(false)
                .i(
                    LocaleSettings(
                        applicationContext,
                        route.voiceLanguage() ?: Locale.getDefault().language,
                        true
                    )
                )
                .j(false)
                .h(simulateRoute)
                .a()

        binding.navigation.c1(options)
        binding.navigation.Y0()?.let {

            recorder.attach(it)
        }
    }

    private fun updateOrientationToggle() {
        // In landscape the toggle is disabled and its state is left as it is; in portrait it is
        // enabled and set to toggled.
        val shouldHide = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        binding.toggle.setEnableToggle(!shouldHide)
        if (shouldHide) return
        binding.toggle.setToggled(true)
    }

    private fun startTracking() {
        // An unfinished earlier trip is stopped first. Then a paused trip is continued, which
        // clears the pause state on success, or a new trip is started with the environment's
        // options.
        if (tripManager.hasUnfinishedTrip()) {
            tripManager.stop(true)
        }

        if (tripManager.isPaused()) {
            tripManager.continueTrip(
                { clearPauseState() },
                { ignoreTripError(it) })
        } else {
            tripManager.startTrip(
                RiserKitEnvironment.current.tripOptions(),
                true,
                { onTripStarted() },
                { onStartTripFailed(it) })
        }
    }

    private fun ignoreTripError(error: Error) {
    }

    private fun onTripStarted() {
        AppLogger.log("[Navigation][Tracking] startTrip success")

        Tracking.track(TrackingStart)
    }

    private fun onStartTripFailed(error: Error) {
        AppLogger.error("[Navigation][Tracking] startTrip failed => ${error.localizedMessage}")
    }


    private fun clearPauseState() {
        onPauseChanged(null)
    }


    private fun onPauseTripSuccess() {
        AppLogger.log("[Navigation][pause] pauseTrip success")
    }

    private fun onPauseTripFailed(error: Error) {
        AppLogger.error("[Navigation][pause] pauseTrip failed => ${error.localizedMessage}")
    }

    private fun onContinueTripSuccess() {
        AppLogger.log("[Navigation][pause] continueTrip success")
    }

    private fun onContinueTripFailed(error: Error) {
        AppLogger.error("[Navigation][pause] continueTrip failed => ${error.localizedMessage}")
    }

    override fun onTripUpdated() {

    }

    override fun onPauseChanged(pause: Pause?) {

    }

    override fun onStartDistanceChanged(show: Boolean, distance: Int) {
        // Shows the distance to the route start while show is true, and hides the message
        // otherwise.
        if (show) {
            showDistanceMessage(distance)
            return
        }
        hideRouteMessage()
    }

    /**
     * Counts coordinates after index legIndex. With [A,B,C] and legIndex 0 that leaves [B,C], so
     * the result is true; with legIndex 1 only [C] remains, so it is false.
     */
    private fun hasMultipleWaypoints(): Boolean {
        val routeOptions = routeOptions
        if (routeOptions == null) {
            return false
        }
        val originalWaypoints = routeOptions.coordinates()
        val waypoints = originalWaypoints.filterIndexed { index, _ -> index > legIndex }
        return waypoints.size > 1
    }

    private fun hideRouteMessage() {
        val distanceMessage: TextView = binding.distanceMessage
        distanceMessage.visibility = View.GONE
    }

    private fun showDistanceMessage(remainingDistance: Int) {
        val distanceFormatter = RiserKitEnvironment.current.unitFormatter()
        val distanceStr = distanceFormatter.formatDistance(remainingDistance)

        val distanceMessage: TextView = binding.distanceMessage
        distanceMessage.visibility = View.VISIBLE
        distanceMessage.text = getString(R.string.distance_to_start_message, distanceStr)
    }

    /**
     * Drops the next waypoint and routes from the current position. With remaining [B,C,D], B is
     * removed and the location L is prepended, giving [L,C,D]. Fewer than two remaining waypoints,
     * or no location, means no request is made.
     */
    private fun skipWaypoint() {
        val routeOptions = routeOptions ?: return
        val originalWaypoints = routeOptions.coordinates().filterIndexed { index, _ -> index > legIndex }
        val waypoints = originalWaypoints.toMutableList()
        if (waypoints.size >= 2) { // means to remove first one
            waypoints.removeAt(0)
            location?.let {
                val point = Point.fromLngLat(it.longitude, it.latitude)
                waypoints.add(0, point)
                requestRoute(waypoints, "skipwaypoint")
            }
        }
    }

    /**
     * Cancels any request in flight before marking isRerouting, so only the newest result restarts
     * the route. It reuses the current profile, sends an empty string when v() is null, picks
     * units from the formatter and sends the last bearing or null. type only labels the log lines.
     */
    private fun requestRoute(waypoints: List<Point>, type: String) {
        val routeOptions = routeOptions ?: return

        directionsClient.cancel()
        isRerouting = true

        directionsClient.fetch(
            ApiTokens.directionsToken(),
            routeOptions.profile(),
            waypoints,
            routeOptions.v() ?: "",
            if (unitFormatter.isMetric()) "metric" else "imperial",
            location?.bearing?.toString(),
            { onRouteReceived(it, type) },
            { onRerouteFailed(it, type) }
        )
    }

    private fun dismissAlert() {
        // Called when the banner is dismissed, so the view model stops holding that alert.
        quanoMexViewModel.clearAlert()
    }

    private fun setMapStyle(map: MapboxMap) {
        map.setStyle(Style.Builder().fromUri(UserSettings.MapType.street.url))
    }

    private fun updatePackMessage(message: String?) {
        AppLogger.log("[Navigation][Quanomex] setPackMemberObserver = $message")

        // A null or blank ride id empties the member overlay and hides the pack message view; any
        // other value shows it.
        if (message.isNullOrBlank()) {
            packMembersManager?.let { it.showMembers(emptyList(), userDataSource) }
        }
        with(binding.trackingPackMessages) {
            visibility = if (message?.isNotBlank() == true) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    companion object {
        /**
         * Intent extra, set to true, that MainActivity receives when navigation ends.
         */
        private const val FORCE_FOLLOW_MODE = "FORCE_FOLLOW_MODE"
    }
}
