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
import org.maplibre.navigation.android.navigation.v5.models.DirectionsResponse
import routing.RouteRequest
import b10.b_2
import com.ixrivik.feature.placesearch.PlaceSearchViewModel
import zv.c_2
import zv.d_2
import zv.l_2
import zv.n_2

class RoutePlannerViewModel(
    routeRequest: RouteRequest,
    unitFormatter: UnitFormatter,
    val authService: UserRepository,
    val locationTrackerService: LocalImageRepository,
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

    val routingDataSource: RouteRequest = routeRequest
    val unitConverter: UnitFormatter = unitFormatter
    val remoteConfigInterface: RemoteConfigInterface = remoteConfig

    val waypointsState = MutableStateFlow<List<PlaceSearchViewModel.SearchResult>>(emptyList())
    val waypointsFlow: StateFlow<List<PlaceSearchViewModel.SearchResult>> = waypointsState.asStateFlow()
    val routeState = MutableStateFlow<DirectionsResponse?>(null)
    val loadingState = MutableStateFlow(false)
    val errorChannel = MutableSharedFlow<Throwable>()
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

    val routingMode: StateFlow<RoutingMode> = routingModeFlow
    val routeProfile: StateFlow<RouteProfile> = navigationProfileFlow
    val roundTripSettings: StateFlow<RoundTripSettings> = roundTripSettingsFlow
    val waypoints: StateFlow<List<PlaceSearchViewModel.SearchResult>> = waypointsFlow
    val isLoading: StateFlow<Boolean> = loadingState

    fun getErrorFlow(): Flow<Throwable> = errorChannel

    fun setRoutingMode(mode: RoutingMode) {
        routingModeFlow.value = mode
        requestNewRoute("routing mode")
    }

    fun setRouteProfile(profile: RouteProfile) {
        navigationProfileFlow.value = profile
        requestNewRoute("profile")
    }

    fun updateRoundTripSettings(durationValue: Int, direction: RoundTripSettings.Direction) {
        roundTripSettingsFlow.value = RoundTripSettings(durationValue, direction)
        requestNewRoute("roundtrip settings")
    }

    fun toggleSelectedExclude(option: ExcludeOption) {
        val selected = excludeOptionsFlow.value
        excludeOptionsFlow.value = if (option in selected) selected - option else selected + option
        requestNewRoute("exclude options")
    }

    fun addWaypoint(place: PlaceSearchViewModel.SearchResult) {
        waypointsState.value = waypointsState.value + place
        requestNewRoute("waypoints")
    }

    /** Adds a waypoint where the map was pressed; its name follows once the place is looked up. */
    fun addWaypointAndQueryName(lat: Double, lon: Double) {
        val waypoint = PlaceSearchViewModel.SearchResult(name = null, lat = lat, lon = lon)
        waypointsState.value = waypointsState.value + waypoint
        resolvedWaypointNames[waypoint.id] = viewModelScope.launch {
            WaypointNameResolverCoroutine(this@RoutePlannerViewModel, waypoint).run()
        }
        requestNewRoute("waypoints")
    }

    /** The place name at a point, or null when the lookup fails. */
    suspend fun locationNameFor(lat: Double, lon: Double): String? =
        placeSearchRepository.fetchMapPlace(lat, lon).getOrNull()

    fun deleteWaypoint(id: String) {
        resolvedWaypointNames.remove(id)?.cancel()
        waypointsState.value = waypointsState.value.filterNot { it.id == id }
        requestNewRoute("waypoints")
    }

    /** Moves a waypoint while it is dragged; the route follows once the drag is done. */
    fun reorderWayPoint(from: Int, to: Int) {
        val list = waypointsState.value.toMutableList()
        if (from !in list.indices || to !in list.indices) return
        list.add(to, list.removeAt(from))
        waypointsState.value = list
    }

    fun reorderDone() {
        requestNewRoute("waypoints")
    }

    private fun requestNewRoute(reason: String) {
        viewModelScope.launch { RequestNewRouteCoroutine(reason, this@RoutePlannerViewModel).run() }
    }

    fun waypointGeoJsonData(
        places: List<PlaceSearchViewModel.SearchResult>,
        routeType: RoutingMode,
    ): b_2.a_2 {
        val filtered =
            when (routeType) {
                RoutingMode.AB -> places
                // Roundtrip lists the start twice, so the first entry is dropped and the remaining
                // start coordinate is marked as the end.
                RoutingMode.ROUNDTRIP -> places.drop(1)
            }
        val waypoints =
            filtered.mapIndexed { index, place ->
                c_2(l_2(n_2(place.lon, place.lat))).apply {
                    // Start is marked green, destination red, waypoints in between carry their number
                    if (index == 0) {
                        f("label", "")
                        f("color", "#00A136")
                    } else if (index == places.lastIndex) {
                        f("label", "")
                        f("color", "#E2410A")
                    } else {
                        // In roundtrip mode the number is one lower than the place's position in
                        // the input list.
                        f("label", "$index")
                        f("color", "#116899")
                    }
                }
            }
        return b_2.a_2(d_2(waypoints))
    }
}
