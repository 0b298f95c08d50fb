/*
 * Wraps a RoutePlannerFragment as a function taking an Int and a nullable SearchResult, forwarding
 * both to adaptWayPoint.
 */
package com.ixrivik.feature.routeplanner

import com.ixrivik.feature.placesearch.PlaceSearchViewModel.SearchResult

internal class AdaptWayPointReference(private val receiver: RoutePlannerFragment) : (Int, SearchResult?) -> Unit {
    override fun invoke(p1: Int, p2: SearchResult?) {
        receiver.adaptWayPoint(p1, p2)
    }
}
