/*
 * Finds coordinates for the feed by trying a synchronous lookup first and calling the suspending
 * load only when that lookup gives nothing. If both are empty, latitude and longitude are null.
 * The LastLocationSource overload feeds that chain.
 */
package app.feed

import app.location2.LastLocationSource
import com.ixrivik.riserkit.model.mapping.Location

internal suspend fun resolveFeedCoordinates(
    locationProvider: () -> Location?,
    resolver: suspend () -> Location?
): FeedCoordinates {
    // The resolver is only asked when no location is available right away.
    val location = locationProvider() ?: resolver()
    return FeedCoordinates(
        latitude = location?.latitude,
        longitude = location?.longitude
    )
}

internal suspend fun resolveFeedCoordinates(
    source: LastLocationSource
): FeedCoordinates {
    return resolveFeedCoordinates(
        locationProvider = { source.location.value },
        resolver = { source.loadLastLocation() }
    )
}
