package routing

import com.google.gson.JsonObject
import org.maplibre.geojson.Point
import org.maplibre.navigation.android.navigation.v5.models.DirectionsResponse

/**
 * A source of routes between waypoints (the routing server, see OnlineRoutingSource).
 */
interface RoutingSource {
    suspend fun requestRoute(
        profile: String,
        originToRoundtrip: Boolean,
        roundtripDistance: Int?,
        waypoints: List<Point>,
        exclude: String,
        voiceUnits: String,
        language: String,
        bearing: String
    ): DirectionsResponse

    suspend fun requestReRoute(
        profile: String,
        originToRoundtrip: Boolean,
        waypoints: List<Point>,
        exclude: String,
        voiceUnits: String,
        language: String,
        bearing: String
    ): DirectionsResponse

    fun parseRoute(jsonObject: JsonObject, weighting: String, exclude: String, voiceUnits: String): DirectionsResponse
}
