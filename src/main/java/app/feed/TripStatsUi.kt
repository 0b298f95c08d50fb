/*
 * Holds a trip's distance, duration and climb as ready-to-display strings.
 */
package app.feed

data class TripStatsUi(
    val distance: String,
    val duration: String,
    val climb: String
)
