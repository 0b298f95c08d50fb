/*
 * Forwards route and re-route requests to a RoutingSource, reordering the arguments to match that
 * interface's signature and supplying a default bearing string when none is given.
 */
package routing

import org.maplibre.geojson.Point
import org.maplibre.navigation.android.navigation.v5.models.DirectionsResponse

/**
 * User facing class for fetching routes and re-routes from the routing source.
 *
 * @param onlineRoutingSource online source for the routes
 * @param userId the id of the user
 */
class RouteRequest(
    val onlineRoutingSource: RoutingSource,
    private val userId: String
) {

    suspend fun requestReRoute(
        profile: String,
        waypoints: List<Point>,
        originToRoundTrip: Boolean,
        exclude: String,
        voiceUnits: String,
        language: String,
        bearing: String?
    ): DirectionsResponse {
        // A null bearing is sent as ";", so the source always receives a non-null bearing string.
        return onlineRoutingSource.requestReRoute(
            profile,
            originToRoundTrip,
            waypoints,
            exclude,
            voiceUnits,
            language,
            bearing ?: ";"
        )
    }

    suspend fun requestRoute(
        profile: String,
        waypoints: List<Point>,
        originToRoundtrip: Boolean,
        roundtripDistance: Int?,
        exclude: String,
        voiceUnits: String,
        language: String,
        bearing: String?
    ): DirectionsResponse {
        // Uses the same null-bearing default as requestReRoute; roundtripDistance stays nullable
        // and is forwarded as is.
        return onlineRoutingSource.requestRoute(
            profile,
            originToRoundtrip,
            roundtripDistance,
            waypoints,
            exclude,
            voiceUnits,
            language,
            bearing ?: ";"
        )
    }
}
