package app.routeplanner

/**
 * A saved planned route as the planner's load sheet lists it; distance holds the formatted
 * "distance | duration" line.
 */
data class PlannedRouteItem(
    val id: String,
    val title: String,
    val distance: String,
)
