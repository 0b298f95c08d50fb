/*
 * Maps each DirectionsResponse to a RouteData holding the first route's distance and duration,
 * formatted by unitConverter. It maps to null when the response is null or has no routes.
 */
package com.ixrivik.ui.routeplanner

import app.routeplanner.RouteData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map
import org.maplibre.navigation.android.navigation.v5.models.DirectionsResponse

class RouteSummaryFlow(
    private val source: Flow<DirectionsResponse?>,
    private val viewModel: RoutePlannerViewModel,
) : Flow<RouteData?> {
    override suspend fun collect(collector: FlowCollector<RouteData?>) {
        source.map { response ->
            val route = response?.routes()?.firstOrNull() ?: return@map null
            val distance = viewModel.unitConverter.formatDistance(route.distance())
            // duration() is converted to Double so it can be formatted as hours and minutes.
            val duration = viewModel.unitConverter.formatHoursMinutes(route.duration().toDouble())
            RouteData(distance, duration)
        }.collect(collector)
    }
}
