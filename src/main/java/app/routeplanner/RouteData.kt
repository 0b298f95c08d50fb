/*
 * Holds a route's distance and duration, both as strings.
 */
package app.routeplanner

data class RouteData(
    val distance: String,
    val duration: String
)
