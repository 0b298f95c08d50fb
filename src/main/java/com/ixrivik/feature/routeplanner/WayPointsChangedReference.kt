/*
 * Bundles the fragment's wayPointsChanged handler as a three-argument function taking the waypoint
 * results, an Int and a RoutingType, passed through in order unchanged.
 */
package com.ixrivik.feature.routeplanner

import com.ixrivik.feature.placesearch.PlaceSearchViewModel.SearchResult
import com.ixrivik.feature.routeplanner.RoutePlannerWaypointRecyclerViewAdapter.Companion.RoutingType

internal class WayPointsChangedReference(private val receiver: RoutePlannerFragment) : (List<SearchResult>, Int, RoutingType) -> Unit {
    override fun invoke(p1: List<SearchResult>, p2: Int, p3: RoutingType) {
        receiver.wayPointsChanged(p1, p2, p3)
    }
}
