/*
 * Suspends until the planner view model yields the user icon name, then hands it to the map
 * controller's user icon holder.
 */
package com.ixrivik.feature.routeplanner

internal class FetchUserIconCoroutine(private val fragment: RoutePlannerFragment) {
    suspend fun run() {
        val iconName = RoutePlannerFragment.getPlannerViewModelFrom(fragment).awaitUserIcon()
        RoutePlannerFragment.getMapControllerFrom(fragment).userIconHolder().setUserIcon(iconName)
    }
}
