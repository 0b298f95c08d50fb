/*
 * Fetches a route for the current waypoints and settings and publishes the result through the view
 * model's state. run reads the routing mode, waypoints, round-trip settings, profile and
 * exclusions from the view model's flows. If there are too few points it clears routeState;
 * otherwise it sets loadingState and calls routingDataSource.requestRoute. A non-empty response
 * becomes routeState. An empty one is reported through RouteEmptyResponseCollector and leaves
 * routeState unchanged. A thrown exception is logged, emitted on errorChannel and clears
 * routeState. loadingState goes back to false on every path that reached the request.
 */
package com.ixrivik.ui.routeplanner

import androidx.lifecycle.viewModelScope
import com.ixrivik.ui.routeplanner.RoutePlannerViewModel.RoutingMode
import org.maplibre.geojson.Point
import java.util.Locale
import kotlinx.coroutines.launch

class RequestNewRouteCoroutine(
    private val reason: String,
    private val viewModel: RoutePlannerViewModel,
) {
    suspend fun run() {
        timber.log.Timber.d("fetch new route because $reason changed")
        val isRoundtrip = viewModel.routingModeFlow.value == RoutingMode.ROUNDTRIP
        // A roundtrip starts and ends at the first waypoint only
        val points = if (isRoundtrip) {
            listOfNotNull(viewModel.waypointsFlow.value.firstOrNull())
        } else {
            viewModel.waypointsFlow.value
        }
        // A round trip needs one waypoint and other modes need two; with fewer, routeState is
        // cleared before any loading indicator or request starts.
        if (isRoundtrip && points.isEmpty()) {
            viewModel.routeState.value = null
            return
        }
        if (!isRoundtrip && points.size < 2) {
            viewModel.routeState.value = null
            return
        }
        val roundTripSettings = viewModel.roundTripSettingsFlow.value
        val targetDistance = roundTripSettings.durationValue
        val profile = viewModel.navigationProfileFlow.value
        // Only round trips send a target distance, which profile.convertDistance derives from the
        // settings' durationValue.
        val distanceMeters = if (isRoundtrip) profile.convertDistance(targetDistance) else null
        val exclusions = viewModel.excludeOptionsFlow.value
            .map { it.identifier }
        // Identifiers are sent comma-joined, so a and b become "a,b".
        val excludeValue = exclusions.joinToString(",")

        viewModel.loadingState.value = true
        // Map the chosen direction to a bearing and add the offset
        val bearingDegrees = if (isRoundtrip) {
            val baseBearing = when (viewModel.roundTripSettingsFlow.value.direction) {
                RoundTripSettings.Direction.North -> 315
                RoundTripSettings.Direction.NorthEast -> 0
                RoundTripSettings.Direction.East -> 45
                RoundTripSettings.Direction.SouthEast -> 90
                RoundTripSettings.Direction.South -> 135
                RoundTripSettings.Direction.SouthWest -> 180
                RoundTripSettings.Direction.West -> 225
                RoundTripSettings.Direction.NorthWest -> 270
                RoundTripSettings.Direction.Random -> viewModel.bearing
            }
            (baseBearing + viewModel.searchRadius).toString()
        } else {
            null
        }

        // Point.fromLngLat takes longitude first.
        val coordinates = points.map { Point.fromLngLat(it.lon, it.lat) }
        val language = Locale.getDefault().language

        try {
            val response = viewModel.routingDataSource.requestRoute(
                profile = profile.key,
                waypoints = coordinates,
                originToRoundtrip = isRoundtrip,
                roundtripDistance = distanceMeters,
                exclude = excludeValue,
                voiceUnits = if (viewModel.unitConverter.isKilometers()) "metric" else "imperial",
                language = language,
                bearing = bearingDegrees,
            )
            viewModel.loadingState.value = false
            timber.log.Timber.d("Got result")
            // The empty case is reported on a separate coroutine and returns before routeState is
            // written, so the previous route stays.
            if (response.routes().isEmpty()) {
                viewModel.viewModelScope.launch {
                    RouteEmptyResponseCollector(viewModel).collectEmpty()
                }
                return
            }
            viewModel.routeState.value = response
            return
        } catch (exception: Exception) {
            viewModel.loadingState.value = false
            timber.log.Timber.e(exception, "Failed to fetch route")
            viewModel.errorChannel.emit(exception)
        }
        // Only a caught exception reaches this line, so the previous route is cleared.
        viewModel.routeState.value = null
    }
}
