/*
 * Looks up a place name for one waypoint's coordinates and writes it, through waypointsState, into
 * every listed waypoint with the same id.
 */
package com.ixrivik.ui.routeplanner

import com.ixrivik.feature.placesearch.PlaceSearchViewModel.SearchResult

class WaypointNameResolverCoroutine(
    private val viewModel: RoutePlannerViewModel,
    private val waypoint: SearchResult,
) {
    suspend fun run() {
        val resolvedName = viewModel.locationNameFor(waypoint.lat, waypoint.lon)
        if (!resolvedName.isNullOrBlank()) {
            val updated = viewModel.waypointsFlow.value.map { existing ->
                if (existing.matches(waypoint)) {
                    existing.copy(name = resolvedName)
                } else {
                    existing
                }
            }
            viewModel.waypointsState.value = updated.toMutableList()
        }
        // The id leaves resolvedWaypointNames even when no usable name was found.
        viewModel.resolvedWaypointNames.remove(waypoint.id)
    }

    private fun SearchResult.matches(other: SearchResult): Boolean = id == other.id
}
