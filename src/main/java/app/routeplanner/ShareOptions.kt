/*
 * Pairs a url with a flag for whether the route is a round trip.
 */
package app.routeplanner

data class ShareOptions(
    val isRoundTrip: Boolean,
    val url: String
)
