/*
 * User event describing a planned route by roundtrip flag, distance, duration, profile and
 * waypoint count. Under Gson's default naming, its snake_case field names become the keys.
 */
package com.ixrivik.riserkit.usertracking.userevents

import com.google.gson.annotations.Expose

data class NavigationPlanningSuccess(
    @Expose private val is_roundtrip: Boolean,
    @Expose private val distance: Int,
    @Expose private val duration: Int,
    @Expose private val profile: String,
    @Expose private val number_of_waypoints: Int
) : UserEvent {
    @Expose
    override val identifier: String = "navigation_planning_success"
}
