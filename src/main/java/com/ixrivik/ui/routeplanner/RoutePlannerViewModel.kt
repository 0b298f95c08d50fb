/*
 * Holds the state of the route planner screen and turns the user's actions into route requests.
 * The waypoint list, routing mode, routing profile, roundtrip settings and excluded road kinds
 * each live in a MutableStateFlow. Nearly every action changes one of these flows and then calls
 * requestNewRoute, which launches RequestNewRouteCoroutine with this view model. Map pins, map
 * bounds, the route line and the route summary are flows derived from the waypoint, mode and route
 * flows. Failures and paywall hits, as NeedProException, go out through errorChannel. The class
 * also saves planned routes, builds share links, exports GPX files and starts turn-by-turn
 * navigation.
 */
package com.ixrivik.ui.routeplanner

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.datasource.LocalImageRepository
import app.datasource.SessionStore
import app.datasource.TripRepository
import app.datasource.UserRepository
import app.location2.RemoteConfigInterface
import app.location2.UnitFormatter
import app.location2.UserAccessGate
import app.network.api.getOrNull
import app.repository.PlaceSearchProvider
import app.repository.PlannedRouteRepository
import com.ixrivik.riserkit.model.mapping.UserSettings
import kotlinx.coroutines.Job
import kotlin.random.Random
import com.ixrivik.util.RouteProfile
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import androidx.core.content.FileProvider
import app.gpx.GPXWriter
import app.gpx.Gpx
import app.gpx.Metadata
import app.gpx.Route
import app.gpx.RoutePoint
import app.network.api.ApiResult
import app.routeplanner.PlannedRouteItem
import app.routeplanner.RouteData
import app.routeplanner.ShareOptions
import app.routeplanner.mapPlannedRoutes
import app.routeplanner.CurvyRoutingPolicy
import com.ixrivik.riserkit.model.mapping.UserType
import com.ixrivik.riserkit.network.NeedProException
import pro.ProGate
import com.ixrivik.R
import com.ixrivik.riserkit.datasource.model.definition.PlannedRouteDetailWaypoint
import com.ixrivik.util.ApiEndpoint
import com.ixrivik.util.NavigationPrefs
import io.github.dellisd.spatialk.geojson.BoundingBox
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import org.maplibre.android.camera.CameraPosition as MapCameraPosition
import org.maplibre.geojson.LineString
import org.maplibre.navigation.android.navigation.ui.v5.NavigationViewOptions
import java.io.File
import java.net.URLEncoder
import org.maplibre.navigation.android.navigation.v5.models.DirectionsResponse
import routing.RouteRequest
import org.maplibre.compose.sources.GeoJsonData
import com.ixrivik.feature.placesearch.PlaceSearchViewModel
import io.github.dellisd.spatialk.geojson.Feature
import io.github.dellisd.spatialk.geojson.FeatureCollection
import io.github.dellisd.spatialk.geojson.Point
import io.github.dellisd.spatialk.geojson.Position

class RoutePlannerViewModel(
    routeRequest: RouteRequest,
    unitFormatter: UnitFormatter,
    val userRepository: UserRepository,
    val localImageRepository: LocalImageRepository,
    val tripRepository: TripRepository,
    val userType: UserAccessGate,
    val userSettings: UserSettings,
    val userPreferences: SessionStore,
    remoteConfig: RemoteConfigInterface,
    private val placeSearchRepository: PlaceSearchProvider,
    val plannedRouteRepository: PlannedRouteRepository,
) : ViewModel() {
    /** A to B through the waypoints, or a roundtrip from the first one. */
    enum class RoutingMode { AB, ROUNDTRIP }

    /** Road kinds the route may avoid; [identifier] is the routing server's exclude name. */
    enum class ExcludeOption(val identifier: String) { Motorway("motorway"), Toll("toll") }

    /**
     * The three constructor parameters are republished as public properties under these names.
     * Code that receives this view model, such as RouteSummaryFlow and the route and name
     * coroutines, can reach them this way.
     */
    val routingDataSource: RouteRequest = routeRequest
    val unitConverter: UnitFormatter = unitFormatter
    val remoteConfigInterface: RemoteConfigInterface = remoteConfig

    val waypointsState = MutableStateFlow<List<PlaceSearchViewModel.SearchResult>>(emptyList())
    val waypointsFlow: StateFlow<List<PlaceSearchViewModel.SearchResult>> = waypointsState.asStateFlow()
    val routeState = MutableStateFlow<DirectionsResponse?>(null)
    val loadingState = MutableStateFlow(false)
    /**
     * Has no replay and no buffer, so each error reaches only the collectors active when it is
     * emitted. With no collector, the error is dropped.
     */
    val errorChannel = MutableSharedFlow<Exception>()
    val routingModeFlow = MutableStateFlow(RoutingMode.AB)
    val navigationProfileFlow = MutableStateFlow(RouteProfile.default())
    val roundTripSettingsFlow = MutableStateFlow(RoundTripSettings.Default)
    val excludeOptionsFlow = MutableStateFlow<Set<ExcludeOption>>(emptySet())

    /** The bearing a roundtrip in the Random direction heads to. */
    val bearing: Int = Random.nextInt(0, 8) * 45

    /** Added to a roundtrip's bearing. */
    val searchRadius: Int = 0

    /** Waypoints whose place name is being looked up, by waypoint id. */
    val resolvedWaypointNames = mutableMapOf<String, Job>()

    /** Whether the planner's route switch is on (remote config). */
    val featureEnabledState = MutableStateFlow(false)

    /**
     * These are the same flow objects as the mutable ones above, only typed as read-only for
     * outside readers.
     */
    val routingMode: StateFlow<RoutingMode> = routingModeFlow
    val routeProfile: StateFlow<RouteProfile> = navigationProfileFlow
    val roundTripSettings: StateFlow<RoundTripSettings> = roundTripSettingsFlow
    val waypoints: StateFlow<List<PlaceSearchViewModel.SearchResult>> = waypointsFlow
    val isLoading: StateFlow<Boolean> = loadingState

    /** The route line of the first route, for the map's route layer. */
    val mapStyle: Flow<GeoJsonData> = RouteGeometryFlow(routeState)

    /** The waypoint pins, for the map's waypoint layer. */
    val routeStyle: Flow<GeoJsonData> = combine(waypointsState, routingModeFlow, ::waypointGeoJsonData)

    /** The user's position on the map, once known. */
    val routeOverlay = MutableStateFlow<Position?>(null)

    /** The bounds the map fits to: the current route's line. */
    val markerOverlay: Flow<BoundingBox?> = routeState.map { response ->
        val coordinates = response?.routes()?.firstOrNull()?.geometry()
            ?.let { LineString.fromPolyline(it, 6).coordinates() }
            ?.takeIf { it.isNotEmpty() } ?: return@map null
        // The route geometry is decoded as a polyline with precision 6, and the box is built in
        // west, south, east, north order. For example, points (lon 10, lat 50) and (lon 11, lat
        // 49) give BoundingBox(10, 49, 11, 50).
        BoundingBox(
            coordinates.minOf { it.longitude() }, coordinates.minOf { it.latitude() },
            coordinates.maxOf { it.longitude() }, coordinates.maxOf { it.latitude() },
        )
    }

    /** The user's avatar for the position marker. */
    val currentThumbnail = MutableStateFlow<Bitmap?>(null)

    /** Distance and duration of the current route. */
    val effectiveRoute: Flow<RouteData?> = RouteSummaryFlow(routeState, this)

    /**
     * Seeded once from userSettings when the view model is built.
     */
    val mapType = MutableStateFlow(userSettings.mapType)
    val avoidOptions: StateFlow<Set<ExcludeOption>> = excludeOptionsFlow
    /**
     * Filled by refreshPlannedRoutes after initWithData and after each save.
     */
    val plannedRoutes = MutableStateFlow<List<PlannedRouteItem>>(emptyList())

    /** Applies where the planner was opened for, then asks for a route. */
    suspend fun initWithData(currentLocationName: String, destination: RoutePlannerActivity.Destination) {
        // Every branch falls through to the planned-route refresh and one route request. A Trip
        // destination only logs a warning and leaves all state unchanged.
        when (destination) {
            // A new plan starts at the rider's last known position, named with the given label.
            RoutePlannerActivity.Destination.Home -> app.environment.RiserKitEnvironment.current.locationRepository
                .loadLastLocation()?.let { location ->
                    routeOverlay.value = Position(location.longitude, location.latitude)
                    // Runs only when a last location exists; otherwise the waypoint list stays as
                    // it was.
                    waypointsState.value = listOf(
                        PlaceSearchViewModel.SearchResult(name = currentLocationName, lat = location.latitude, lon = location.longitude)
                    )
                }
            is RoutePlannerActivity.Destination.PlannedRoute -> loadPlannedRouteNow(destination.plannedRouteId)
            is RoutePlannerActivity.Destination.Trip -> timber.log.Timber.w("trip %d has no waypoints to plan from", destination.tripId)
            is RoutePlannerActivity.Destination.DeepLink -> {
                // The deep link replaces the whole waypoint list. An unknown weighting keeps the
                // current profile. Unknown exclude names are dropped, so ["toll", "ferry"] gives
                // {Toll}.
                waypointsState.value = destination.wayPoints
                RouteProfile.all().firstOrNull { it.key == destination.weighting }?.let { navigationProfileFlow.value = it }
                excludeOptionsFlow.value = ExcludeOption.entries.filter { it.identifier in destination.exclude.orEmpty() }.toSet()
            }
        }
        // Both calls run even when no waypoints were set.
        refreshPlannedRoutes()
        requestNewRoute("destination")
    }

    /**
     * Prefers the cached routes and falls back to getRoutes whenever the cache call is not a
     * Success.
     */
    private suspend fun refreshPlannedRoutes() {
        val routes = (plannedRouteRepository.loadRoutesFromCache() as? ApiResult.Success)?.value
            ?: plannedRouteRepository.getRoutes()
        plannedRoutes.value = mapPlannedRoutes(routes, unitConverter)
    }

    /**
     * Copies a stored planned route into the planner's state without requesting a route; callers
     * do that themselves.
     */
    private suspend fun loadPlannedRouteNow(id: String) {
        // Fills the routes on first use, so the lookup below has data to search.
        if (plannedRouteRepository.getRoutes().isEmpty()) refreshPlannedRoutes()
        // An unknown id returns here and leaves the mode, waypoints, profile and excludes
        // untouched.
        val route = plannedRouteRepository.getRoutes().firstOrNull { it.id == id } ?: return
        // Planned routes always load as A to B, whatever mode was active before.
        routingModeFlow.value = RoutingMode.AB
        // Each location is read as [lon, lat], the order saveRoute writes. A location with fewer
        // than two numbers drops that waypoint.
        waypointsState.value = route.data.waypoints.mapNotNull { waypoint ->
            val position = waypoint.location?.takeIf { it.size >= 2 } ?: return@mapNotNull null
            PlaceSearchViewModel.SearchResult(name = waypoint.name, lat = position[1], lon = position[0])
        }
        // The stored exclude list replaces the current selection instead of merging with it, while
        // the profile changes only when its key is known.
        RouteProfile.all().firstOrNull { it.key == route.data.weighting }?.let { navigationProfileFlow.value = it }
        excludeOptionsFlow.value = ExcludeOption.entries.filter { it.identifier in route.data.exclude.orEmpty() }.toSet()
    }

    /**
     * The route is requested even when the id was not found, using whatever state was already
     * there.
     */
    fun loadPlannedRoute(id: String) {
        viewModelScope.launch {
            loadPlannedRouteNow(id)
            requestNewRoute("planned route")
        }
    }

    /** Saves the current A-to-B route under [name] to the user's planned routes. */
    fun saveRoute(name: String?) {
        // Returns silently when there is no route or no cached user id.
        val route = routeState.value?.routes()?.firstOrNull() ?: return
        // Planned routes are stored per user (the service names the id vehicleId).
        val userId = app.environment.RiserKitEnvironment.current.cachedUserId ?: return
        viewModelScope.launch {
            // Waypoints are stored as [lon, lat], and a null name is saved as an empty string.
            val result = plannedRouteRepository.saveRoute(
                userId, name.orEmpty(), "", route.duration(), route.distance(),
                waypointsState.value.map { PlannedRouteDetailWaypoint(it.name, listOf(it.lon, it.lat)) },
                emptyList(),
            )
            // A failure is sent to errorChannel, wrapped in an Exception when it is not one
            // already.
            if (result is ApiResult.Failure) errorChannel.emit(result.throwable as? Exception ?: Exception(result.throwable))
            // Runs after failures too, so the list always reflects the server's state.
            refreshPlannedRoutes()
        }
    }

    /** The planner link of the current route, as the deep link parser reads it. */
    fun shareOptions(): ShareOptions? {
        // Returns null when there are no waypoints.
        val points = waypointsState.value.takeIf { it.isNotEmpty() } ?: return null
        // For example, points (8.5, 47.3) and (9.0, 47.0) become "8.5,47.3;9.0,47.0", which is
        // sent URL-encoded as 8.5%2C47.3%3B9.0%2C47.0.
        val waypoints = points.joinToString(";") { "${it.lon},${it.lat}" }
        val exclude = excludeOptionsFlow.value.joinToString(",") { it.identifier }
        // The exclude part is left out when nothing is excluded; with both options excluded it is
        // "&exclude=motorway,toll" in set order.
        val url = ApiEndpoint.ROUTEPLANNER.totalURL + "?waypoints=" + URLEncoder.encode(waypoints, "UTF-8") +
            "&routing=" + navigationProfileFlow.value.key + (if (exclude.isNotEmpty()) "&exclude=$exclude" else "")
        return ShareOptions(routingModeFlow.value == RoutingMode.ROUNDTRIP, url)
    }

    /** Writes the current route as a GPX route to the cache and offers it to share. */
    fun onSaveRouteFilename(activity: Activity?, name: String) {
        // Both the activity and the route geometry are checked before the coroutine starts, so
        // nothing is launched when either is missing.
        activity ?: return
        val route = routeState.value?.routes()?.firstOrNull()?.geometry() ?: return
        viewModelScope.launch {
            // BASIC users get a GPX paywall exception and no file is written.
            if (userType.getUserType() == UserType.BASIC) {
                errorChannel.emit(NeedProException(ProGate.GatedPoint.Gpx))
                return@launch
            }
            // GPX points take latitude first, while the decoded coordinates give longitude first.
            val points = LineString.fromPolyline(route, 6).coordinates().map { RoutePoint(it.latitude(), it.longitude()) }
            val gpx = Gpx("RISER route planner", Metadata(name), routes = listOf(Route(name, points = points)))
            // The given name becomes the file name inside cacheDir/images, and mkdirs creates that
            // folder if needed.
            val file = File(File(activity.cacheDir, "images").apply { mkdirs() }, "$name.gpx")
            GPXWriter.write(file.writer(), gpx)
            // The FileProvider authority comes from a string resource and must match the provider
            // declared in the manifest. The read-permission flag lets the receiving app open the
            // content URI.
            val uri = FileProvider.getUriForFile(activity, activity.getString(R.string.fileprovider), file)
            val intent = Intent(Intent.ACTION_SEND).setType("application/gpx+xml")
                .putExtra(Intent.EXTRA_STREAM, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            activity.startActivity(Intent.createChooser(intent, name))
        }
    }

    /** Starts turn-by-turn navigation along the current route; false when there is none. */
    fun startNavigation(activity: Activity): Boolean {
        // Navigation uses the first route and treats the last waypoint as the destination; if
        // either is missing, it returns false and nothing starts.
        val route = routeState.value?.routes()?.firstOrNull() ?: return false
        val destination = waypointsState.value.lastOrNull() ?: return false
        val options = NavigationViewOptions.builder().directionsRoute(route).shouldSimulateRoute(false).build()
        // The last argument is true only in A-to-B mode.
        NavigationPrefs.startNavigation(
            activity, options, null as MapCameraPosition?, destination.name.orEmpty(),
            org.maplibre.geojson.Point.fromLngLat(destination.lon, destination.lat),
            routingModeFlow.value == RoutingMode.AB,
        )
        return true
    }

    fun onMapLongClick(lat: Double, lon: Double) {
        addWaypointAndQueryName(lat, lon)
    }

    /**
     * Exposes errorChannel typed as a plain Flow, for collecting only.
     */
    fun getErrorFlow(): Flow<Exception> = errorChannel

    fun setRoutingMode(mode: RoutingMode) {
        routingModeFlow.value = mode
        // Only the mode changes; the waypoint list stays the same even though the pin layer drops
        // the first waypoint in roundtrip mode.
        requestNewRoute("routing mode")
    }

    fun setRouteProfile(profile: RouteProfile) {
        viewModelScope.launch {
            // Basic users asking for a gated curvy profile get the paywall and keep their profile.
            val userId = app.environment.RiserKitEnvironment.current.cachedUserId
            // Null when no user id is cached or when loading the user throws.
            val createdAt = userId?.let { runCatching { userRepository.getUser(it).createdAt }.getOrNull() }
            // When this policy call returns true, the paywall is emitted and the current profile
            // stays in place.
            if (CurvyRoutingPolicy.isCurvyRoutingAvailable(
                    userType.getUserType(), profile, remoteConfigInterface.isLockCurvyRoutingForBasicEnabled, createdAt,
                )
            ) {
                // SuperCurvatureProfile maps to the SuperCurvy gate, and every other profile maps
                // to Curvy.
                val point = if (profile == RouteProfile.Companion.SuperCurvatureProfile) ProGate.GatedPoint.SuperCurvy else ProGate.GatedPoint.Curvy
                errorChannel.emit(NeedProException(point))
                return@launch
            }
            navigationProfileFlow.value = profile
            requestNewRoute("profile")
        }
    }

    fun updateRoundTripSettings(durationValue: Int, direction: RoundTripSettings.Direction) {
        // Replaces both values at once, then requests a route.
        roundTripSettingsFlow.value = RoundTripSettings(durationValue, direction)
        requestNewRoute("roundtrip settings")
    }

    fun toggleSelectedExclude(option: ExcludeOption) {
        val selected = excludeOptionsFlow.value
        // Toggles membership; for example, {Toll} with Toll becomes {}, and with Motorway becomes
        // {Motorway, Toll}.
        excludeOptionsFlow.value = if (option in selected) selected - option else selected + option
        requestNewRoute("exclude options")
    }

    fun addWaypoint(place: PlaceSearchViewModel.SearchResult) {
        // New places always go to the end, so they become the destination in A-to-B mode.
        waypointsState.value = waypointsState.value + place
        requestNewRoute("waypoints")
    }

    /** Adds a waypoint where the map was pressed; its name follows once the place is looked up. */
    fun addWaypointAndQueryName(lat: Double, lon: Double) {
        val waypoint = PlaceSearchViewModel.SearchResult(name = null, lat = lat, lon = lon)
        waypointsState.value = waypointsState.value + waypoint
        // The lookup job is stored under the new waypoint's id so that deleteWaypoint can cancel
        // it. The route is requested right away while the name is still null.
        resolvedWaypointNames[waypoint.id] = viewModelScope.launch {
            WaypointNameResolverCoroutine(this@RoutePlannerViewModel, waypoint).run()
        }
        requestNewRoute("waypoints")
    }

    /** The place name at a point, or null when the lookup fails. */
    suspend fun locationNameFor(lat: Double, lon: Double): String? =
        placeSearchRepository.fetchMapPlace(lat, lon).getOrNull()

    fun deleteWaypoint(id: String) {
        // Cancels a name lookup still running for this waypoint, if there is one.
        resolvedWaypointNames.remove(id)?.cancel()
        // An unknown id leaves the list unchanged, but a route is still requested.
        waypointsState.value = waypointsState.value.filterNot { it.id == id }
        requestNewRoute("waypoints")
    }

    /** Moves a waypoint while it is dragged; the route follows once the drag is done. */
    fun reorderWayPoint(from: Int, to: Int) {
        val list = waypointsState.value.toMutableList()
        // Out-of-range indices are ignored.
        if (from !in list.indices || to !in list.indices) return
        // For example, [A, B, C] with from 0 and to 2 removes A to give [B, C], then inserts it at
        // 2 to give [B, C, A].
        list.add(to, list.removeAt(from))
        waypointsState.value = list
    }

    /**
     * Must follow a series of reorderWayPoint calls, since those never request a route.
     */
    fun reorderDone() {
        requestNewRoute("waypoints")
    }

    private fun requestNewRoute(reason: String) {
        // Each call launches a separate coroutine, and this method does not cancel earlier
        // launches.
        viewModelScope.launch { RequestNewRouteCoroutine(reason, this@RoutePlannerViewModel).run() }
    }

    fun waypointGeoJsonData(
        places: List<PlaceSearchViewModel.SearchResult>,
        routeType: RoutingMode,
    ): GeoJsonData.Features {
        val filtered =
            when (routeType) {
                RoutingMode.AB -> places
                // In roundtrip mode the first waypoint gets no pin.
                RoutingMode.ROUNDTRIP -> places.drop(1)
            }
        val waypoints =
            filtered.mapIndexed { index, place ->
                Feature(Point(Position(place.lon, place.lat))).apply {
                    // Start is marked green, destination red, waypoints in between carry their number
                    if (index == 0) {
                        // A single pin has index 0, which is also its last index, so it takes the
                        // start style. In roundtrip mode [S, X, Y] leaves [X, Y], so X is styled
                        // as the start and Y as the destination.
                        setStringProperty("label", "")
                        setStringProperty("color", "#00A136")
                    } else if (index == filtered.lastIndex) {
                        setStringProperty("label", "")
                        setStringProperty("color", "#E2410A")
                    } else {
                        // Middle pins are labelled by their position among the shown pins; four
                        // A-to-B waypoints give labels "1" and "2".
                        setStringProperty("label", "$index")
                        setStringProperty("color", "#116899")
                    }
                }
            }
        return GeoJsonData.Features(FeatureCollection(waypoints))
    }
}
