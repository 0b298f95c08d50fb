/*
 * Holds an optional latitude and longitude, either of which may be null.
 */
package app.feed

data class FeedCoordinates(val latitude: Double?, val longitude: Double?)
