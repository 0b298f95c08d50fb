// Stand-in for MapLibre Navigation (org.maplibre.navigation:navigation-core-android, the v5 API;
// not served): route helpers.
package org.maplibre.navigation.android.navigation.v5.utils

import org.maplibre.navigation.android.navigation.v5.milestone.BannerInstructionMilestone
import org.maplibre.navigation.android.navigation.v5.milestone.Milestone
import org.maplibre.navigation.android.navigation.v5.routeprogress.RouteProgress

class RouteUtils {
    /**
     * A banner milestone on the last leg whose current or next step is the arrival maneuver.
     */
    fun isArrivalEvent(routeProgress: RouteProgress, milestone: Milestone): Boolean {
        if (milestone !is BannerInstructionMilestone) return false
        val lastLeg = routeProgress.legIndex() == (routeProgress.directionsRoute().legs()?.size ?: 0) - 1
        val legProgress = routeProgress.currentLegProgress()
        val steps = listOfNotNull(legProgress.currentStep(), legProgress.upcomingStep())
        return lastLeg && steps.any { it.maneuver().type() == "arrive" }
    }
}
