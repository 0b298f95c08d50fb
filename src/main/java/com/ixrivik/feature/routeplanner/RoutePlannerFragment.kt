/*
 * Hosts a map-based route planner: the user builds a list of waypoints, picks a weighting and
 * avoid options, and from the resulting directions can save, share, export GPX or start
 * turn-by-turn navigation. Location updates observed in setupMap go to routePlanner, and the first
 * fix also triggers loading waypoints from the launching intent (stored route, deep link or trip
 * id). RoutePlanner also serves as the waypoint list's adapter and reports list changes through
 * updateWaypoints, which forwards them to plannerViewModel and the route layer. The view model's
 * routes LiveData comes back through onRoutesChanged and applyRoute to drive the detail panel and
 * the camera. Starting navigation has to pass a distance check, an access or paywall check and the
 * location permission before finishWithWaypoints hands the route to NavigationStarter and closes
 * the activity; the binding exists only between onCreateView and onDestroyView, and the map view
 * receives the fragment's lifecycle calls.
 */
package com.ixrivik.feature.routeplanner

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.doAfterTextChanged
import androidx.databinding.BaseObservable
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.transition.Transition
import androidx.transition.TransitionManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.tabs.TabLayout
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.camera.CameraPosition
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.geometry.LatLngBounds
import com.mapbox.services.android.navigation.v5.models.DirectionsResponse
import com.mapbox.services.android.navigation.v5.models.DirectionsRoute
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallActivityLauncher
import com.ixrivik.R
import com.ixrivik.feature.placesearch.PlaceSearchViewModel
import com.ixrivik.navigation.PlaceSearchActivity
import com.ixrivik.navigation.RoutePlannerActivity
import com.ixrivik.riserkit.datasource.model.definition.PlannedRouteDetail
import com.ixrivik.riserkit.model.mapping.Location
import com.ixrivik.riserkit.model.mapping.UserType
import com.ixrivik.riserkit.usertracking.userevents.AccountUserEvent
import com.ixrivik.riserkit.usertracking.userevents.IapUserEvent
import com.ixrivik.riserkit.usertracking.userevents.NavigationPlanningCancel
import com.ixrivik.riserkit.usertracking.userevents.NavigationPlanningGPXExport
import com.ixrivik.riserkit.usertracking.userevents.NavigationPlanningRouteLoad
import com.ixrivik.riserkit.usertracking.userevents.NavigationPlanningRouteSave
import com.ixrivik.riserkit.usertracking.userevents.NavigationPlanningShow
import com.ixrivik.riserkit.usertracking.userevents.NavigationPlanningSuccess
import com.ixrivik.ui.TestModeConversionActivity
import com.ixrivik.ui.rating.RatingPrompt
import com.ixrivik.ui.rating.RatingScreenChecker
import com.ixrivik.util.ExportNameDialog
import com.ixrivik.util.NavigationStarter
import com.ixrivik.util.PolylineUtils
import com.ixrivik.util.RouteWeighting
import com.ixrivik.util.ScreenUtils
import com.ixrivik.util.dp
import com.ixrivik.util.dpPx
import com.ixrivik.util.hideKeyboard
import com.ixrivik.util.lazyDimension
import com.ixrivik.util.showActionDialog
import com.ixrivik.util.showInfoDialog
import app.environment.EventTracker2 as Analytics
import core.AppComponent
import databinding.RoutePlannerBinding
import domain.AccessCheck
import domain.TripFormatter
import errors.Cancelled
import errors.Offline
import errors.TextError
import factories.AppViewModelFactory
import factories.TripViewModelFactory
import geo.GeoUtils
import kotlinx.coroutines.launch
import logging.Logger2 as Logger
import map.CameraMode
import map.MapControls
import map.MapController
import messages.showError
import messages.showMessage
import messages.showTextError
import paywall.PaywallManager
import paywall.PurchaseConfirmation
import resource.Resource
import results.SaveRouteResult
import results.SearchResultParser
import services.PlannerServices
import share.ShareDialog

/**
 * Implements the listeners of the route layer, the routing, route-option and planned-route dialogs
 * and the map controls, so their callbacks arrive as the override methods below.
 */
class RoutePlannerFragment : Fragment(), RouteLayer.Listener, RoutingDialog.Listener,
    RouteOptionsDialog.Listener, PlannedRoutesDialog.Listener, MapControls.Listener {

    companion object {
        /**
         * Bottom margin, in dp, of bottomContainer while the route detail is shown; while it is
         * hidden, bottomInset is used instead.
         */
        private const val BOTTOM_MARGIN_DP = 8
    }

    /**
     * Backing field for the view binding, set in onCreateView and cleared in onDestroyView;
     * binding throws if read outside that window, which is why updateWaypoints checks this field
     * first.
     */
    private var _binding: RoutePlannerBinding? = null
    private val binding: RoutePlannerBinding get() = _binding!!

    /**
     * Waypoint count seen by the previous updateWaypoints call; the list scrolls to its end only
     * when the count grows.
     */
    private var lastWaypointCount = 0
    /**
     * Scoped to this fragment; it holds the waypoints, weighting, avoid flags, mode, direction and
     * current route read throughout this class.
     */
    private val plannerViewModel by viewModels<RoutePlannerViewModel> {
        TripViewModelFactory(PlannerServices.services(), AppComponent.get())
    }
    /**
     * Assigned in onViewCreated; the paywall branches of exportGpx and runWithRouteAccess read it,
     * so those paths must not run before then.
     */
    private lateinit var paywallActivityLauncher: PaywallActivityLauncher
    private val paywallManager: PaywallManager by viewModels {
        AppViewModelFactory(requireActivity().application, AppComponent.get()) }
    /**
     * True until the first location fix, which runs the one-time intent handling in
     * onLocationUpdated.
     */
    private var needsInitialSetup = true
    /**
     * Limits the jump to the user's position to the first fix, so later updates do not pull the
     * map away from what the user is viewing.
     */
    private var initialCameraSet = false
    /**
     * Registered as a field initializer because activity-result launchers have to be registered
     * before the fragment is created. A grant starts navigation; a denial offers the app settings
     * screen, where the permission can be switched on.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        if (granted) {
            finishWithWaypoints()
        } else {
            activity?.let { activity ->
                activity.showActionDialog(
                    getString(R.string.location_required),
                    getString(R.string.location_required_routing),
                    getString(R.string.open_settings),
                    { openAppSettings() }
                )
            }
        }
    }

    /**
     * Also handed to RoutePlanner and used as the name of the waypoint prepended for the current
     * location.
     */
    private val defaultRouteName: String by lazy { getString(R.string.routeplanner_title) }
    /**
     * Drag callback attached to the waypoint list in setupViews; each move is forwarded to
     * routePlanner as it happens, followed by a drop notification.
     */
    private val itemTouchCallback: WaypointTouchCallback by lazy {
        WaypointTouchCallback({ from, to -> routePlanner.onItemMove(from, to) }, { routePlanner.onItemDropped() })
    }
    /**
     * Created on first access, which happens in onViewCreated; its callback runs setupMap once the
     * map is ready, and setupMap relies on map() being non-null at that point.
     */
    private val mapController: MapController by lazy { MapController(binding.routePlannerMap) { setupMap() } }
    /**
     * Height of one waypoint row in pixels, used by updateListHeight to size the list.
     */
    private val pointRowHeight: Float by lazyDimension(AppComponent.get().appContext(), R.dimen.point_row_height)
    /**
     * Null until setupMap runs, so drawing requests before the map is ready are skipped by the
     * safe calls.
     */
    private var routeLayer: RouteLayer? = null
    /**
     * Bound to the layout; its four callbacks route UI actions to starting navigation, closing,
     * the routing settings dialog and the weighting buttons.
     */
    private val inputHandler: InputHandler by lazy { InputHandler(this::onRoutingRequested,
        this::onCloseRequested, this::showRouteSettings, this::updateRoutingTypeSelection) }
    private val viewState: State by lazy { State() }
    private val tripFormatter: TripFormatter by lazy { AppComponent.get().tripFormatter() }
    /**
     * Pixel offset subtracted in the layout listener of setupViews: action bar height plus 16dp.
     */
    private val topOffset: Int by lazy {
        val activity = requireActivity()
        getActionBarHeight(activity) + 16.dpPx
    }
    /**
     * Padding handed to fitBounds; the second entry is overwritten by the layout listener in
     * setupViews. The last entry is 44% of the screen height, e.g. 880 px on a 2000 px tall
     * screen.
     */
    private val mapPadding: IntArray by lazy {
        intArrayOf(16.dpPx, 78.dpPx, 16.dpPx, (ScreenUtils.screenSize().y * 0.44).toInt())
    }
    /**
     * Holds the waypoint list and last location and is also the RecyclerView adapter; it calls
     * launchPlaceSearch when a row needs a place and updateWaypoints after the list changes.
     */
    private val routePlanner: RoutePlanner by lazy {
        RoutePlanner(requireContext(), defaultRouteName, this::launchPlaceSearch,
            this::updateWaypoints)
    }
    /**
     * Bottom margin used while the route detail is hidden; starts at 8dp and becomes the bottom
     * inset plus 8dp once window insets arrive.
     */
    private var bottomInset: Int = 8.dp

    private fun onCloseRequested() {
        activity?.finish()
    }

    /**
     * Start of the navigation flow: runWithRouteAccess may stop at its distance or access check,
     * and only if it passes is the location permission requested; the launcher result calls
     * finishWithWaypoints when granted, at once if the permission is already held.
     */
    private fun onRoutingRequested() {
        runWithRouteAccess {
            permissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
        }
    }

    /**
     * Returns true only when a waypoint was added; a missing route layer (map not set up yet) or a
     * locked one leaves the long click unhandled.
     */
    override fun onMapLongClick(latitude: Double, longitude: Double): Boolean {
        if (routeLayer?.isLocked() ?: true) {
            return false
        }

        addWaypointAtLocation(latitude, longitude)
        return true
    }

    /**
     * Called from PlannedRoutesDialog when the user picks a stored route.
     */
    override fun onNewRoutePicked(plannedRoute: PlannedRouteDetail) {
        Logger.d("newRoutePicked $plannedRoute")
        loadPlannedRoute(plannedRoute)
        Analytics.track(NavigationPlanningRouteLoad)
    }

    /**
     * Runs once the map is ready. Camera mode NONE keeps the controller from steering the camera,
     * leaving camera moves to onLocationUpdated and fitBounds. Each location from the provider is
     * passed to onLocationUpdated.
     */
    private fun setupMap() {
        mapController.controller().setMode(CameraMode.NONE)
        routeLayer = RouteLayer(binding.routePlannerMap, mapController.map()!!, "reference-layer")
            .also { it.setListener(this) }
        AppComponent.get().locationProvider().liveLocation().observe(this) {
            onLocationUpdated(it)
        }
    }

    /**
     * repeatOnLifecycle starts collecting when the fragment reaches STARTED and cancels on stop,
     * so the icon flow is collected only while the screen is visible and each new icon replaces
     * the user marker.
     */
    private fun fetchUserIcon() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                plannerViewModel.userIcon().collect { icon ->
                    mapController.controller().setUserIcon(icon)
                }
            }
        }
    }

    /**
     * The first lambda handles denial: test-mode users get the conversion screen with their usage
     * counts, everyone else the paywall. The second runs when access is granted and asks for a
     * file name before exporting.
     */
    private fun exportGpx() {
        AppComponent.get().userSession().requestAccess(AccessCheck.Type.GpxExport,
            { type, count, max, remaining ->
                if (type == AccessCheck.DenialReason.TESTMODE) {
                    TestModeConversionActivity.start(requireActivity(), count, max, remaining,
                        AccountUserEvent.Companion.TEST_MODE_CONVERSION.gpx_export) {}
                } else {
                    paywallManager.showPaywall(IapUserEvent.Companion.SOURCE.gpx_export, paywallActivityLauncher)
                }
            },
            {
                ExportNameDialog.show(requireContext(), false, "TOURAPP_ROUTE_") { name, _ ->
                    startGpxExport(name)
                }
            })
    }

    /**
     * Builds a name prompt around an EditText with 20dp side margins; the dialog cannot be
     * dismissed by touching outside, so one of its two buttons must close it.
     */
    private fun showRouteNameDialog() {
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        params.setMargins(20.dpPx, 0, 20.dpPx, 0)
        val input = AppCompatEditText(requireContext()).apply {
            setHint(2132017989)
            setSingleLine(true)
        }
        val container = LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            addView(input, params)
        }

        val dialog = MaterialAlertDialogBuilder(requireActivity())
            .setTitle(2132018692)
            .setMessage(2132017629)
            .setView(container)
            .setCancelable(false)
            .setPositiveButton(2132017832) { _, _ ->
                saveRoute(input.text.toString())
                input.hideKeyboard()
            }
            .setNegativeButton(android.R.string.cancel) { _, _ ->
                input.hideKeyboard()
            }
            .create()
        // Asks for the soft keyboard to appear together with the dialog.
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        dialog.show()
        input.requestFocus()
        // Dialog buttons exist only after show(), so the positive button is disabled here rather
        // than in the builder; it stays disabled until the name contains a non-blank character.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled = false
        input.doAfterTextChanged {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled = !it.isNullOrBlank()
        }
    }

    /**
     * Loads the stored route attached to the launching intent, if there is one.
     */
    private fun handlePlannedRouteIntent() {
        val plannedRoute = activity?.intent?.let { RoutePlannerActivity.plannedRouteFrom(it) }
        Logger.d("hasplannedRoute = $plannedRoute")
        if (plannedRoute != null)
            loadPlannedRoute(plannedRoute)
    }

    /**
     * Starts the planner from an existing trip when the intent carries a tripId extra.
     */
    private fun checkIfStartFromTrip() {
        val tripId = activity?.intent?.let {
            // This return leaves checkIfStartFromTrip itself, because let is inline; without the
            // extra there is no trip to load.
            if (!it.hasExtra("tripId"))
                return
            it.getLongExtra("tripId", -1L)
        } ?: return

        // The trip's waypoints are loaded with the last location, which may be null; a null result
        // leaves the planner untouched. setWaypoints gets false here, while updateWaypoints passes
        // true.
        viewLifecycleOwner.lifecycleScope.launch {
            val loc = routePlanner.lastLocation()
            val wayPoints = plannerViewModel.loadTripWaypoints(tripId, loc?.latitude, loc?.longitude)
                ?: return@launch
            plannerViewModel.setWaypoints(wayPoints, false)
            routePlanner.setWaypointsList(wayPoints)
        }
    }

    /**
     * Merges the current location with the first stored waypoint, comparing in the units
     * GeoUtils.distance returns. Below 20 the first waypoint is replaced, below 300_000 the
     * location is put in front, otherwise the list stays as is. E.g. a distance of 12 turns [A, B]
     * into [here, B], 5_000 gives [here, A, B], 400_000 keeps [A, B].
     */
    private fun prependCurrentLocation(wayPoints: List<PlaceSearchViewModel.SearchResult>) : List<PlaceSearchViewModel.SearchResult>{
        // An empty list or an unknown location skips the comparison entirely.
        if (wayPoints.isEmpty())
            return wayPoints
        val currentLocation = routePlanner.lastLocation() ?: return wayPoints
        val currentLocationWayPoint = PlaceSearchViewModel.SearchResult(defaultRouteName, currentLocation.latitude, currentLocation.longitude)

        val distanceToFirstWayPoint = GeoUtils.distance(wayPoints.first().lat, wayPoints.first().lng,
            currentLocation.latitude, currentLocation.longitude, null, null)
        return when {
            distanceToFirstWayPoint < 20 -> {
                //At the same place → override the 1st planned route waypoint with the current location
                Logger.d("[Navigation][Planner] Remove first waypoint of stored route because it is the current location")
                val wayPointsNew = mutableListOf<PlaceSearchViewModel.SearchResult>()
                wayPointsNew.add(currentLocationWayPoint)
                wayPointsNew.addAll(wayPoints.drop(1))
                wayPointsNew.toList()
            }
            distanceToFirstWayPoint < 300_000 -> {
                //Not completely off track → prepend the current location to the 1st planned route waypoint
                val wayPointsNew = mutableListOf<PlaceSearchViewModel.SearchResult>()
                wayPointsNew.add(currentLocationWayPoint)
                wayPointsNew.addAll(wayPoints)
                wayPointsNew.toList()
            }
            else -> {
                //The current location is too far away from the first way point of the planned route
                Logger.d("[Navigation][Planner] Do not add current location because first waypoint is too far away")
                wayPoints
            }
        }
    }

    /**
     * Stored locations are ordered longitude first: index 1 becomes latitude and index 0
     * longitude. A blank or missing name falls back to latitude and longitude, e.g. location
     * [13.4, 52.5] without a name gives a waypoint named 52.5 13.4 at latitude 52.5.
     */
    private fun loadPlannedRoute(plannedRoute: PlannedRouteDetail) {
        val wayPoints = plannedRoute.data.waypoints.map {
            PlaceSearchViewModel.SearchResult(
                it.name?.takeIf { it.isNotBlank() } ?: "${it.location[1]} ${it.location[0]}",
                it.location[1].toDouble(), it.location[0].toDouble())
        }
        // A null exclude list means neither toll roads nor motorways are avoided.
        plannerViewModel.setAvoidToll(plannedRoute.data.exclude?.contains("toll") ?: false)
        plannerViewModel.setAvoidMotorway(plannedRoute.data.exclude?.contains("motorway") ?: false)

        val wayPointsPrepended = prependCurrentLocation(wayPoints)
        routePlanner.setWaypointsList(wayPointsPrepended)

        // An unknown weighting key yields null, leaving the current weighting and button selection
        // unchanged; otherwise exactly one of the three buttons ends up selected.
        RouteWeighting.fromKey(plannedRoute.data.weighting)?.let { weighting ->
            plannerViewModel.setWeighting(weighting)
            binding.optionFastest.isSelected = weighting is RouteWeighting.Fastest
            binding.optionShortest.isSelected = weighting is RouteWeighting.Shortest
            binding.optionEco.isSelected = weighting is RouteWeighting.Eco
        }
    }

    /**
     * Opens the system details page of this app, where the location permission can be granted;
     * without an attached activity nothing happens.
     */
    private fun openAppSettings() {
        val activity = activity ?: return

        Intent().apply {
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            data = Uri.fromParts("package", activity.packageName, null)
            activity.startActivity(this)
        }
    }

    /**
     * Every update goes to the planner first and moves the user marker.
     */
    private fun onLocationUpdated(location: Location) {
        routePlanner.updateLocation(location)

        // Runs once, in this order: stored-route intent, deep-link waypoints, trip waypoints. The
        // flag is cleared before the trip load, whose coroutine completes later, so a second fix
        // cannot start the setup again.
        if (needsInitialSetup) {
            handlePlannedRouteIntent()

            handleDeepLinkWaypoints()
            needsInitialSetup = false

            checkIfStartFromTrip()
        }
        mapController.controller().moveLocation(location.latitude, location.longitude,
            location.accuracy, null)
        // The camera centres on the user at zoom 12 once; later fixes move only the marker.
        if (!initialCameraSet) {
            mapController.moveCamera(location.latitude, location.longitude, 12.0f, false)
            initialCameraSet = true
        }
    }

    /**
     * Guards the navigation start. With a known location, a start waypoint 300_000 or more away in
     * GeoUtils.distance units shows an info dialog and stops. Non-test users routing Shortest or
     * Fastest go straight on; test users and the Eco weighting pass through requestAccess, Eco
     * with its own access type and the rest with Default, e.g. a test user on Fastest is checked
     * as Default.
     */
    private fun runWithRouteAccess(action: () -> Unit) {
        val location = routePlanner.lastLocation()
        // The first waypoint in the view model's list is treated as the route start.
        val startWaypoint = plannerViewModel.waypoints().first()

        // With no location yet the distance check is skipped.
        if (location != null) {
            if (GeoUtils.distance(startWaypoint.lat, startWaypoint.lng, location.latitude, location.longitude, null, null) >= 300_000) {
                activity?.showInfoDialog(message = getString(R.string.route_planner_too_far_start_title))
                return
            }
        }

        val userSession = AppComponent.get().userSession()
        if (userSession.userType() != UserType.TEST &&
            (plannerViewModel.weighting() == RouteWeighting.Shortest ||
                    plannerViewModel.weighting() == RouteWeighting.Fastest)
        ) {
            action()
        } else {
            val type = if (plannerViewModel.weighting() == RouteWeighting.Eco) AccessCheck.Type.Eco else AccessCheck.Type.Default
            userSession.requestAccess(type,
                { denialReason, count, max, remaining ->
                    if (denialReason == AccessCheck.DenialReason.TESTMODE) {
                        TestModeConversionActivity.start(requireActivity(), count, max, remaining,
                            AccountUserEvent.Companion.TEST_MODE_CONVERSION.navigation) {}
                    } else {
                        paywallManager.showPaywall(IapUserEvent.Companion.SOURCE.navigation, paywallActivityLauncher)
                    }
                },
                { action() })
        }
    }

    /**
     * A null URI from the export ends here without sharing. The read grant lets the receiving app
     * open the content URI, and the export is tracked only after the share intent has been
     * launched.
     */
    private fun startGpxExport(name: String) {
        viewLifecycleOwner.lifecycleScope.launch {
            val uri = plannerViewModel.exportGpx(requireContext(), name) ?: return@launch
            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                type = "application/gpx+xml"
                putExtra(Intent.EXTRA_STREAM, uri)
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            startActivity(shareIntent)
            Analytics.track(NavigationPlanningGPXExport)
        }
    }

    /**
     * Called by RoutePlanner after its list changes; returns at once once the view is gone. Mode,
     * list height, view-model waypoints, scroll position and map markers are updated in that
     * order.
     */
    private fun updateWaypoints(wayPoints: List<PlaceSearchViewModel.SearchResult>, editIndex: Int, mode: RoutePlanner.Mode) {
        if (_binding == null) {
            return
        }

        plannerViewModel.setMode(mode)
        updateListHeight(editIndex)
        plannerViewModel.setWaypoints(wayPoints, true)
        wayPoints.forEachIndexed { index, searchResult -> Logger.d("$index) to ${searchResult.name}") }

        // Only a growing list scrolls to its last row: going from 2 to 3 waypoints scrolls, from 3
        // to 2 only records the new count.
        if (lastWaypointCount != wayPoints.size) {
            if (lastWaypointCount < wayPoints.size) {
                // coerceAtLeast(0) keeps the position valid when the adapter is empty.
                binding.waypointList.layoutManager?.scrollToPosition((routePlanner.itemCount - 1).coerceAtLeast(0))
            }
            lastWaypointCount = wayPoints.size
        }
        routeLayer?.showWaypoints(wayPoints)
    }

    /**
     * The height is editIndex clamped into the planner's min and max point limits, times the row
     * height truncated to whole pixels. With limits 2 and 5 and 56 px rows, an editIndex of 7
     * gives 280 px and 1 gives 112 px; the animation runs only when this differs from the current
     * height.
     */
    private fun updateListHeight(editIndex: Int) {
        val minSize = editIndex.coerceAtMost(routePlanner.limits().maxPoints).coerceAtLeast(routePlanner.limits().minPoints) * pointRowHeight.toInt()
        if (minSize != binding.waypointList.height) {
            animateListHeight(minSize)
        }
    }

    /**
     * The chosen place is read back in onActivityResult.
     */
    private fun launchPlaceSearch(wayPointIndex: Int, wayPointLocation: PlaceSearchViewModel.SearchResult?) {
        PlaceSearchActivity.open(this, wayPointIndex, wayPointLocation)
    }

    /**
     * Shows the loading state while the view model saves. After either result the flag is lowered
     * and the save tracked, except for a Cancelled failure, which returns before both and shows no
     * message.
     */
    private fun saveRoute(routeName: String) {
        viewState.loadingRoutes.set(true)
        lifecycleScope.launch {
            when (val result = plannerViewModel.saveRoute(routeName, getString(R.string.routeplanner_title))) {
                is SaveRouteResult.Failure -> {
                    if (result.error is Cancelled) {
                        return@launch
                    }
                    this@RoutePlannerFragment.showError(result.error)
                }
                is SaveRouteResult.Success -> {
                    this@RoutePlannerFragment.showMessage(R.string.routeplanner_save_success_message)
                    val ratingPrompt = RatingPrompt
                    // The rating prompt appears only when RatingPrompt reports it is due for the
                    // route-saved case.
                    if (ratingPrompt.shouldShow(requireContext(), RatingScreenChecker.Type.RouteSaved)) {
                        ratingPrompt.show(this@RoutePlannerFragment, RatingScreenChecker.Type.RouteSaved) {
                            Logger.d("On close")
                        }
                    }
                }
            }
            viewState.loadingRoutes.set(false)
            Analytics.track(NavigationPlanningRouteSave)
        }
    }

    private fun addWaypointAtLocation(latitude: Double, longitude: Double) {
        // Roundtrips take no waypoints from long clicks on the map
        if (viewState.isRoundtrip.get()) {
            return
        }

        val newWaypoint = PlaceSearchViewModel.SearchResult("", latitude, longitude)
        // addWaypoint returns the row index, kept so the resolved name later lands on that same
        // row.
        val editIndex = routePlanner.addWaypoint(newWaypoint)

        // Name resolution is asynchronous; onPlaceSelected ignores an empty result, leaving the
        // nameless waypoint in place.
        plannerViewModel.resolveWaypointNames(listOf(newWaypoint)) {
            onPlaceSelected(editIndex, it)
        }
    }

    /**
     * Reacts to each state of the view model's routes stream.
     */
    private fun onRoutesChanged(resource: Resource<DirectionsResponse>) {
        when (resource) {
            is Resource.Success -> {
                Logger.d("resource changed to success")
                viewState.loadingRoutes.set(false)
                // All returned routes are drawn, but only the first one is applied.
                val routes = resource.data?.routes() ?: emptyList()
                routeLayer?.showRoutes(routes)
                // An empty list is passed when data is null; with no routes, no route is applied.
                applyRoute(routes.firstOrNull())
            }
            is Resource.Loading -> {
                Logger.d("resource changed to loading")
                viewState.loadingRoutes.set(true)
                // While loading, old route lines and the applied route are removed, which also
                // hides the detail panel.
                clearRouteLayer()
                applyRoute(null)
            }
            is Resource.Failure -> {
                viewState.loadingRoutes.set(false)
                applyRoute(null)
                clearRouteLayer()
                // Cancelled requests clear the map but show no error.
                if (resource.error is Cancelled) {
                    return
                }
                Logger.e(resource.error, "resource changed to failure")
                // Offline failures get their own message instead of the generic error.
                if (resource.error is Offline) {
                    showTextError(TextError(getString(R.string.routing_error_offline)))
                    return
                }
                showError(resource.error)
            }
        }
    }

    /**
     * Receives the place search result; a null intent, e.g. after backing out of the search,
     * changes nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        data ?: return
        SearchResultParser.parse(PlaceSearchActivity.parseResult(requestCode, resultCode, data))?.let {
            // A non-negative index replaces that row; -1, as sent by addWaypointAtMapCenter,
            // appends a new waypoint.
            if (it.first > -1) {
                routePlanner.replaceWaypoint(it.first, it.second)
            } else {
                routePlanner.addWaypoint(it.second)
            }
        }
    }

    /**
     * Hands the current route to navigation. RESULT_OK is set on the activity first; with no route
     * the method stops right after that.
     */
    private fun finishWithWaypoints() {
        activity?.setResult(Activity.RESULT_OK)
        val route = plannerViewModel.route() ?: return
        Logger.d("[Navigation][Planner] Finish planner with those waypoints: ")
        plannerViewModel.waypoints().forEachIndexed { i, it ->
            Logger.d("[Navigation][Planner] Waypoint $i -> [${it.lat}, ${it.lng}] ${it.name}")
        }

        val roundTripMode = plannerViewModel.mode() == RoutePlanner.Mode.ROUNDTRIP
        // The event records round-trip mode, two numeric values from the route, the weighting key
        // and the waypoint count.
        Analytics.track(NavigationPlanningSuccess(roundTripMode, route.i().toInt(),
            route.k().toInt(), plannerViewModel.weighting().key(),
            plannerViewModel.waypoints().size))

        // The options are built from the route and the simulateRoute navigation setting.
        val navigationOptions = com.mapbox.services.android.navigation.ui.v5.y_2.h()
            .b(route)
            .h(AppComponent.get().navigationSettings().simulateRoute)
            .a()

        // The last waypoint is the destination passed to navigation; the final argument is true in
        // direction mode and false for round trips.
        val lastWaypoint = plannerViewModel.waypoints().last()
        // The initial navigation camera targets the current location at zoom 15 only when that
        // location is valid; otherwise null is passed.
        val currentLocation = routePlanner.lastLocation()?.takeIf { GeoUtils.isValid(it) }
        val initialMapCameraPosition = currentLocation?.let {
            CameraPosition.Builder()
                .target(LatLng(it.latitude, it.longitude))
                .zoom(15.0)
                .build()
        }

        NavigationStarter.start(requireActivity(),
            navigationOptions, initialMapCameraPosition,
            lastWaypoint.name, Point.fromLngLat(lastWaypoint.lng, lastWaypoint.lat), !roundTripMode)
        // The planner activity finishes once navigation has been started.
        onCloseRequested()
    }

    /**
     * Only the first resolved place is used; an empty list leaves the waypoint unchanged.
     */
    private fun onPlaceSelected(editIndex: Int, result: List<PlaceSearchViewModel.SearchResult>) {
        val wayPoint = result.firstOrNull() ?: return
        routePlanner.setWaypointAt(editIndex, wayPoint)
    }

    /**
     * Selects exactly the tapped option button and sets the matching weighting. A null or unknown
     * view deselects all three buttons and leaves the weighting as it was.
     */
    private fun updateRoutingTypeSelection(button: View?) {
        with(binding) {
            optionFastest.isSelected = button?.id == R.id.option_fastest
            optionShortest.isSelected = button?.id == R.id.option_shortest
            optionEco.isSelected = button?.id == R.id.option_eco

            when (button?.id) {
                R.id.option_fastest -> plannerViewModel.setWeighting(RouteWeighting.Fastest)
                R.id.option_shortest -> plannerViewModel.setWeighting(RouteWeighting.Shortest)
                R.id.option_eco -> plannerViewModel.setWeighting(RouteWeighting.Eco)
            }
        }
    }

    /**
     * Opens routing options with the current avoid flags; the answer returns through
     * onAvoidChanged.
     */
    private fun showRouteSettings() {
        RoutingDialog.show(this, plannerViewModel.avoidMotorway(), plannerViewModel.avoidToll())
    }

    /**
     * Slides the route detail in or out by re-anchoring the separator: shown, its bottom is tied
     * to the parent's bottom; hidden, its top is tied there, which puts it just below the visible
     * area. Both vertical constraints are cleared first so only one anchor applies.
     */
    private fun animateRouteDetailLayout(isVisible: Boolean) {
        val set = ConstraintSet()
        set.clone(binding.routeRoot)
        with(set) {
            clear(R.id.route_planner_route_detail_seperator, ConstraintSet.BOTTOM)
            clear(R.id.route_planner_route_detail_seperator, ConstraintSet.TOP)

            if (isVisible) {
                setMargin(binding.bottomContainer.id, ConstraintSet.BOTTOM, BOTTOM_MARGIN_DP.dp)
                // Target id 0 is ConstraintSet.PARENT_ID, the enclosing layout.
                connect(R.id.route_planner_route_detail_seperator, ConstraintSet.BOTTOM, 0, ConstraintSet.BOTTOM)
            } else {
                // While hidden, the container keeps the bottom inset plus 8dp as margin.
                setMargin(binding.bottomContainer.id,
                    ConstraintSet.BOTTOM,
                    bottomInset
                )
                connect(R.id.route_planner_route_detail_seperator, ConstraintSet.TOP, 0, ConstraintSet.BOTTOM)
            }
        }

        val transition: Transition = androidx.transition.a_2()
        // 250 ms animation starting after a 100 ms delay.
        transition.setDuration(250L)
        transition.setStartDelay(100L)
        set.applyTo(binding.routeRoot)
        TransitionManager.beginDelayedTransition(binding.routeRoot, transition)
    }

    private fun animateListHeight(height: Int) {
        TransitionManager.beginDelayedTransition(binding.routeRoot, androidx.transition.b_2())
        // Reassigning layoutParams triggers the relayout that the delayed transition animates.
        binding.waypointList.layoutParams = binding.waypointList.layoutParams.also { it.height = height }
    }

    private fun clearRouteLayer() {
        routeLayer?.clear()
    }

    /**
     * Updates the progress bar and direction label, then stores both values in the view model.
     */
    override fun onDirectionProgress(progress: Int, direction: RouteOptionsDialog.Direction) {
        binding.routeProgress.progress = progress
        binding.directionText.text = DirectionFormatter.format(direction)

        plannerViewModel.setDirection(progress, direction)
    }

    /**
     * The detail panel turns INVISIBLE and keeps its space, while the share button turns GONE. The
     * save button is also hidden in round-trip mode.
     */
    private fun updateRouteUi(route: DirectionsRoute?) {
        with(binding.routeDetailPanel) {
            visibility = if (route != null) View.VISIBLE else View.INVISIBLE
            isClickable = route != null
        }

        val hide = route == null || viewState.isRoundtrip.get()
        with(binding.saveButton) {
            visibility = if (!hide) View.VISIBLE else View.INVISIBLE
            isClickable = !hide
        }

        with(binding.routePlannerFabShare) {
            visibility = if (route != null) View.VISIBLE else View.GONE
        }

        // Without a route both formatters get 0.0, so the fields show formatted zero values
        // instead of stale text.
        viewState.tripDuration.set(tripFormatter.formatDuration(route?.k() ?: 0.0))
        viewState.tripDistance.set(tripFormatter.formatDistance(route?.i() ?: 0.0))
    }

    /**
     * Stores the route, updates the panel and animates it in or out. For a non-null route the view
     * model's bounds are observed for the view's lifetime, and each emitted value refits the
     * camera.
     */
    override fun applyRoute(route: DirectionsRoute?) {
        plannerViewModel.setRoute(route)
        updateRouteUi(route)
        animateRouteDetailLayout(route != null)
        if (route != null)
            plannerViewModel.boundsFor(route).observe(viewLifecycleOwner) { newBounds ->
                fitBounds(newBounds)
            }
    }

    private fun fitBounds(bounds: LatLngBounds) {
        mapController.fitBounds(bounds.latitudeNorth,
            bounds.longitudeWest, bounds.latitudeSouth, bounds.longitudeEast, mapPadding, 200)
    }

    /**
     * Resolves the theme's actionBarSize into pixels; 0 when the theme does not define it.
     */
    private fun getActionBarHeight(activity: Activity): Int {
        val tv = TypedValue()
        if (activity.theme.resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            return TypedValue.complexToDimensionPixelSize(tv.data,
                activity.resources.displayMetrics)
        }
        return 0
    }

    /**
     * Reads waypoints from deep-link extras, separated by semicolons. E.g. 13.4,52.5;11.6,48.1
     * gives waypoints at latitudes 52.5 and 48.1. Entries with a non-numeric part or not exactly
     * two numbers, such as 13.4,x or 1,2,3, are dropped.
     */
    private fun handleDeepLinkWaypoints() {

        val intent = activity?.intent ?: return
        val wayPointsString = intent.getStringExtra("deepLinkWaypoints") ?: return
        // Without a weighting extra the Shortest key is used.
        val rawWeighting = activity?.intent?.getStringExtra("deepLinWeighting") ?: RouteWeighting.Shortest.key()
        val excludeString = activity?.intent?.getStringExtra("deepLinkExclude")
        // Exclude values are comma-separated, the same form shareRoute writes.
        val excludeList = excludeString?.split(",") ?: emptyList()
        Logger.d("deep link params = " +
                " $rawWeighting // $wayPointsString // exlude= $excludeList")
        val wayPointPositions = wayPointsString.split(";")
        val fetchWaypointNames = mutableListOf<PlaceSearchViewModel.SearchResult>()
        wayPointPositions.forEach { pointpos ->
            // Each deep link waypoint is given as "lng,lat"
            val lngLat = pointpos.split(",").mapNotNull { it.toDoubleOrNull() }
            if (lngLat.size == 2)
                fetchWaypointNames.add(PlaceSearchViewModel.SearchResult("", lngLat[1], lngLat[0]))
        }

        // No parseable waypoint means nothing changes.
        if (fetchWaypointNames.isEmpty()) return
        val avoidMotorway = excludeList.contains("motorway")
        val avoidToll = excludeList.contains("toll")
        Logger.d("startfetchWaypointNames =  ${fetchWaypointNames.size}")

        // Names are resolved before the list is set, and the current location may be prepended as
        // for stored routes. Weighting and avoid flags are applied only when the weighting key is
        // recognised.
        plannerViewModel.resolveWaypointNames(fetchWaypointNames) {
            Logger.d("fetchWaypointNames =  $it")
            val prependedWayPoints = prependCurrentLocation(it)
            routePlanner.setWaypointsList(prependedWayPoints)
            val weighting = RouteWeighting.fromKey(rawWeighting)

            if (weighting != null) {
                plannerViewModel.setWeighting(weighting)
                plannerViewModel.setAvoidToll(avoidToll)
                plannerViewModel.setAvoidMotorway(avoidMotorway)
                binding.optionFastest.isSelected = weighting is RouteWeighting.Fastest
                binding.optionShortest.isSelected = weighting is RouteWeighting.Shortest
                binding.optionEco.isSelected = weighting is RouteWeighting.Eco
            }
        }
    }

    /**
     * Opens place search for a new waypoint (index -1) around the current map centre and zoom, or
     * without a position when no camera is available.
     */
    private fun addWaypointAtMapCenter() {
        val cameraPosition = mapController.map()?.cameraPosition
        val target = cameraPosition?.target
        if (cameraPosition != null && target != null) {
            PlaceSearchActivity.openAt(this, -1, target.latitude, target.longitude,
                cameraPosition.zoom.toFloat())
            return
        }
        PlaceSearchActivity.open(this, -1, null)
    }

    /**
     * Wires the list, buttons, tabs and insets; tab 0 is direction planning and tab 1 round trip.
     */
    private fun setupViews() {
        // routePlanner serves as the list adapter, and the touch helper enables drag reordering.
        with(binding.waypointList) {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = routePlanner
            ItemTouchHelper(itemTouchCallback).attachToRecyclerView(this)
        }
        with(binding) {
            routePlannerAddDestination.setOnClickListener {
                addWaypointAtMapCenter()
            }
            routePlannerFabShare.setOnClickListener {
                shareRoute(it)
            }
            // Fastest is enabled only on tab 0. Switching to round trip while Fastest is selected
            // moves the selection to Shortest before the mode changes, so a round trip does not
            // keep Fastest.
            tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    val position = binding.tabs.selectedTabPosition

                    binding.optionFastest.isEnabled = position == 0
                    viewState.isRoundtrip.set(position == 1)

                    // In round-trip mode the planned-routes button is hidden but keeps its space,
                    // and the duration picker is shown.
                    binding.routePlannerRoutes.visibility = if (position == 1) View.INVISIBLE else View.VISIBLE
                    binding.routePlannerDurationPicker.visibility = if (position == 1) View.VISIBLE else View.GONE
                    binding.routePlannerAddDestination.visibility = if (position != 0) View.GONE else View.VISIBLE
                    routePlanner.setMode(if (position == 0) RoutePlanner.Mode.DIRECTION else {
                        if (binding.optionFastest.isSelected) {
                            updateRoutingTypeSelection(binding.optionShortest)
                        }
                        RoutePlanner.Mode.ROUNDTRIP
                    })
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {}
                override fun onTabReselected(tab: TabLayout.Tab) {}
            })
            saveButton.setOnClickListener { showRouteNameDialog() }
            // Shortest is the initial weighting.
            updateRoutingTypeSelection(optionShortest)
            routePlannerDurationPicker.setOnClickListener { onSettingsClick() }
            routePlannerRoutes.setOnClickListener { onPlannedRoutesClick() }
            // Runs on every layout pass: the top map padding becomes the y of routePlannerMapTop
            // minus topOffset, e.g. 400 px with a 216 px offset gives 184 px.
            optionFastest.viewTreeObserver.addOnGlobalLayoutListener {
                val marging = binding.routePlannerMapTop.y - topOffset
                mapPadding[1] = marging.toInt()
            }

            // The bottom inset is added to the container margin, the route detail height and the
            // separator's bottom margin so the panel clears the inset area.
            ViewCompat.setOnApplyWindowInsetsListener(binding.bottomContainer) { v, insets ->
                val insetz = insets.getInsets(WindowInsetsCompat.Type.h())

                bottomInset = (insetz.bottom + 8.dp)
                val params =
                    v.layoutParams as ConstraintLayout.LayoutParams
                params.setMargins(0, 0, 0, bottomInset)
                v.layoutParams = params

                binding.routePlannerViewRouteDetail.apply {
                    val layoutParams = this.layoutParams as ConstraintLayout.LayoutParams
                    layoutParams.height = this@RoutePlannerFragment.resources.getDimension(R.dimen.bottom_panel_height_route).toInt() + insetz.bottom
                    this.layoutParams = layoutParams
                }
                binding.routePlannerViewRouteDetailSeperator.apply {
                    val layoutParams = this.layoutParams as ConstraintLayout.LayoutParams
                    layoutParams.setMargins(0, 4.dp, 0, 4.dp + insetz.bottom)
                    this.layoutParams = layoutParams
                }
                // Return CONSUMED if you don't want the window insets to keep being
                // passed down to descendant views.
                WindowInsetsCompat.CONSUMED
            }
        }
    }

    private fun onPlannedRoutesClick() {
        openPlannedRoutesPicker()
    }

    /**
     * Any exception while loading stored routes is logged and shown instead of opening the dialog.
     */
    private fun openPlannedRoutesPicker() {
        lifecycleScope.launch {
            try {
                val plannedRoutes = plannerViewModel.plannedRoutes()
                PlannedRoutesDialog.show(this@RoutePlannerFragment, plannedRoutes)
            } catch (e: Exception) {
                Logger.e("Failed to open planned routes picker")
                this@RoutePlannerFragment.showError(e)
            }
        }
    }

    /**
     * Shows direction options with the current values; changes come back through
     * onDirectionProgress.
     */
    private fun onSettingsClick() {
        RouteOptionsDialog.show(this, plannerViewModel.directionProgress(), plannerViewModel.direction())
    }

    /**
     * Stores both flags chosen in RoutingDialog in the view model.
     */
    override fun onAvoidChanged(avoidMotorway: Boolean, avoidToll: Boolean) {
        plannerViewModel.setAvoidMotorway(avoidMotorway)
        plannerViewModel.setAvoidToll(avoidToll)
    }

    /**
     * Direction mode needs at least two waypoints to share; round trips share a fixed link instead
     * of an encoded route. Excludes are joined toll first, e.g. both set gives toll,motorway. The
     * dialog gets a flag that is true outside round-trip mode and exportGpx as its export action.
     */
    private fun shareRoute(view: View) {
        val waypoints = plannerViewModel.waypoints()
        val isRoundtrip = viewState.isRoundtrip.get()
        if (!isRoundtrip && (waypoints.size < 2))
            return

        val points = ArrayList(waypoints.map { PolylineUtils.Point(it.lat, it.lng) })
        val excludes = ArrayList<String>()
        if (plannerViewModel.avoidToll())
            excludes.add("toll")
        if (plannerViewModel.avoidMotorway())
            excludes.add("motorway")
        val excludesStr = excludes.joinToString(",")

        val currentPolyLine = if (!isRoundtrip)
            PolylineUtils.buildUrl(plannerViewModel.weighting().key(), points, excludesStr)
        else "https://tourapp.example/routeplanner"

        ShareDialog(currentPolyLine, !viewState.isRoundtrip.get(), this::exportGpx)
            .show(this)
    }

    /**
     * Inflates through DataBinding and binds the input handler and view state; the show event is
     * tracked each time the view is created.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DataBindingUtil.inflate(inflater, R.layout.fragment_route_planner, container, false)
        binding.inputHandler = inputHandler
        binding.state = viewState
        Analytics.track(NavigationPlanningShow)
        return binding.root
    }

    /**
     * Releases the route layer, map controller and map view while binding is still set, then
     * clears the binding.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        routeLayer?.destroy()
        mapController.setListener(null)
        mapController.release()
        binding.routePlannerMap.onDestroy()
        _binding = null
    }

    override fun onLowMemory() {
        super.onLowMemory()
        // The isDestroyed checks keep these calls off a map view that has already been destroyed.
        if (!binding.routePlannerMap.isDestroyed) {
            binding.routePlannerMap.onLowMemory()
        }
    }

    override fun onPause() {
        super.onPause()
        // onPause, onResume, onStart and onStop forward the fragment lifecycle to the map view,
        // which needs these calls.
        binding.routePlannerMap.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.routePlannerMap.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (!binding.routePlannerMap.isDestroyed) {
            binding.routePlannerMap.onSaveInstanceState(outState)
        }
    }

    override fun onStart() {
        super.onStart()
        binding.routePlannerMap.onStart()
    }

    override fun onStop() {
        super.onStop()
        binding.routePlannerMap.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The map view gets onCreate with the saved state before anything else uses it. The
        // paywall launcher and callback are set here: purchases show a confirmation and failures
        // an error.
        binding.routePlannerMap.onCreate(savedInstanceState)
        fetchUserIcon()
        setupViews()
        plannerViewModel.routes().observe(viewLifecycleOwner) { onRoutesChanged(it) }
        mapController.setPadding(0, 0, 0, 0)
        mapController.setListener(this)
        paywallActivityLauncher = PaywallActivityLauncher(this, paywallManager)
        paywallManager.setCallback(object : PaywallManager.Callback {
            override fun onPurchased() {
                PurchaseConfirmation.show(activity)
            }

            override fun onFailed() {
                PaywallManager.showFailure(activity)
            }
        })
    }

    /**
     * Forwarding object the layout calls into; closing also tracks the cancel event after the
     * close callback.
     */
    data class InputHandler(
        private var startRouting: () -> Unit,
        private var closePlanner: () -> Unit,
        private var openSetting: () -> Unit,
        private var changeRoutingType: (View) -> Unit
    ) : BaseObservable() {

        fun onClosePlanner() {
            closePlanner()
            Analytics.track(NavigationPlanningCancel)
        }

        fun onChangeRoutingType(v: View) {
            changeRoutingType(v)
        }

        fun onOpenSetting() {
            openSetting()
        }

        fun onStartRouting() {
            startRouting()
        }
    }

    /**
     * Observable values read by the layout: the loading flag from route loading and saving, the
     * round-trip flag from the tabs, duration and distance text from updateRouteUi.
     */
    data class State(
        val loadingRoutes: ObservableBoolean = ObservableBoolean(false),
        val isRoundtrip: ObservableBoolean = ObservableBoolean(false),
        val tripDuration: ObservableField<String> = ObservableField(""),
        val tripDistance: ObservableField<String> = ObservableField("")
    ) : BaseObservable()
}
