/*
 * Requests routes and re-routes from an HTTP routing service and turns the JSON reply into a
 * DirectionsResponse for the navigation library. Both request methods encode the waypoints into
 * one query string, call the matching RoutingApi endpoint, and pass the JSON object to parseRoute.
 * parseRoute decodes it with Gson, collects per-route UUIDs from the raw JSON, and fills one
 * RouteOptions builder with the request settings and the returned waypoint coordinates.
 * buildRouteResponse then stamps a combined UUID onto each route.
 */
package routing

import app.api.ApiErrorMapper
import app.api.AuthInterceptor
import app.api.ServiceFactory
import app.environment.RiserKitEnvironment
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import retrofit2.http.GET
import retrofit2.http.Query
import logging.Logger2
import org.maplibre.geojson.Point
import org.maplibre.navigation.android.navigation.v5.models.DirectionsAdapterFactory
import org.maplibre.navigation.android.navigation.v5.models.DirectionsResponse
import org.maplibre.navigation.android.navigation.v5.models.DirectionsRoute
import org.maplibre.navigation.android.navigation.v5.models.RouteOptions

class OnlineRoutingSource(baseUrl: String) : RoutingSource, ApiErrorMapper {
    private val httpApi: RoutingApi
    private val gson: Gson

    override suspend fun requestReRoute(
        profile: String,
        originToRoundtrip: Boolean,
        waypoints: List<Point>,
        exclude: String,
        voiceUnits: String,
        language: String,
        bearing: String
    ): DirectionsResponse {
        val jsonObj = httpApi.fetchReRoute(
            profile,
            encodeWaypoints(waypoints),
            originToRoundtrip,
            bearing,
            language,
            voiceUnits,
            exclude
        )
        return parseRoute(jsonObj, profile, exclude, voiceUnits)
    }

    override fun parseRoute(
        jsonObject: JsonObject,
        weighting: String,
        exclude: String,
        voiceUnits: String
    ): DirectionsResponse {
        // Decoding uses the raw JSON object, but the per-route UUIDs are read separately below
        // from the JSON itself under "route_uuid", not from the parsed model.
        val result = gson.fromJson(jsonObject, DirectionsResponse::class.java)

        val routeUuid = result.uuid()
        // A missing response UUID is logged and replaced by an empty string. buildRouteResponse
        // then uses that value as the user part of every combined UUID and as the fallback route
        // part.
        val uuid = if (routeUuid == null) {
            Logger2.d("Server has not send UUID")
            ""
        } else routeUuid


        val routeUuids: List<String>

        // A reply without a routes array gives an empty list, so every route falls back to the
        // response UUID.
        if (jsonObject.has("routes")) {
            val routes = jsonObject.get("routes").asJsonArray
            routeUuids = getAllUuids(routes)
        } else {
            routeUuids = emptyList()
        }

        // One builder is shared by all routes of this response; buildRouteResponse only changes
        // its request UUID before each build.
        val builder = RouteOptions.builder()

        builder.accessToken("--")
            .user("--")
            .exclude(exclude)
            .profile(weighting)
            .voiceUnits(voiceUnits)
            .bannerInstructions(true)
            .voiceInstructions(true)
            .continueStraight(true)
            .geometries("polyline6")
            .steps(true)
            .annotations("congestion,distance")
            .roundaboutExits(true)
            .overview("full")
            .alternatives(false)
            .baseUrl("https://routing.example")


        val viaPoints = result.waypoints()
        val points: MutableList<Point?> = ArrayList()

        // A waypoint without a location adds null rather than being skipped, so positions in the
        // coordinates list stay aligned with the response waypoints.
        if (viaPoints != null) {
            for (viaPoint in viaPoints) {
                val viaPointLatLon = viaPoint.location()
                points.add(
                    if (viaPointLatLon != null)
                        Point.fromLngLat(
                            viaPointLatLon.longitude(),
                            viaPointLatLon.latitude()
                        )
                    else null
                )
            }
        }

        builder.coordinates(points)

        return buildRouteResponse(result, builder, routeUuids, uuid)
    }

    /**
     * Parse all uuids of the routes
     */
    private fun getAllUuids(routes: JsonArray): List<String> {

        val uuids: MutableList<String> = mutableListOf()

        // Routes lacking route_uuid are skipped, so the returned list can be shorter than the
        // routes array.
        for (je in routes) {
            val route = je.asJsonObject

            val uuid = if (route.has("route_uuid")) route.get("route_uuid").asString else null

            if (uuid != null) {
                uuids.add(uuid)
            }
        }
        return uuids
    }

    /**
     * Build new RouteResponse with added UUIDs to each route
     */
    private fun buildRouteResponse(
        response: DirectionsResponse,
        builder: RouteOptions.Builder,
        routeUuids: List<String>,
        uuid: String
    ): DirectionsResponse {

        val responseBuilder = response.toBuilder()
        val routes: MutableList<DirectionsRoute> = mutableListOf()
        var j: Int = 0;
        // Route j takes the j-th collected UUID, or the response UUID once the list runs out. With
        // response UUID "a", collected ["r1"] and two routes, the request UUIDs become "a&&//r1"
        // and "a&&//a".
        for (route in response.routes()) {
            val routeBuilder: DirectionsRoute.Builder = route.toBuilder()

            val theUUID = if (j < routeUuids.size) routeUuids else null

            val routeUuid = theUUID?.get(j) ?: uuid

            val userId = uuid;

            val combinedUuid = "$userId&&//$routeUuid"

            // The request UUID is set right before build() so each route's options are built with
            // its own combined UUID.
            builder.requestUuid(combinedUuid)
            routeBuilder.routeOptions(builder.build())

            routes.add(routeBuilder.build())
            j++
        }
        responseBuilder.routes(routes)
        return responseBuilder.build()
    }

    private fun encodeWaypoints(waypoints: List<Point>): String {
        // Each point is formatted as longitude then latitude and the points are joined with ";".
        // For example, lng/lat points (13.4, 52.5) and (13.5, 52.6) become "13.4,52.5;13.5,52.6".
        return java.lang.String.join(";", waypoints.map { formatPoint(it) })
    }

    private fun formatPoint(point: Point): String {
        return point.longitude().toString() + "," + point.latitude()
    }

    override suspend fun requestRoute(
        profile: String,
        originToRoundtrip: Boolean,
        roundtripDistance: Int?,
        waypoints: List<Point>,
        exclude: String,
        voiceUnits: String,
        language: String,
        bearing: String
    ): DirectionsResponse {
        // Any failure from the HTTP call or from parsing is rethrown as whatever toAppException
        // maps it to.
        try {
            val jsonObj = httpApi.fetchRoute(
                profile,
                encodeWaypoints(waypoints),
                originToRoundtrip,
                roundtripDistance,
                bearing,
                language,
                voiceUnits,
                exclude
            )
            return parseRoute(jsonObj, profile, exclude, voiceUnits)
        } catch (e: Exception) {
            throw e.toAppException()
        }
    }

    /**
     * HTTP service for fetching routing data.
     */
    interface RoutingApi {
        /**
         * Retrofit leaves out query parameters whose value is null, so a null roundtripDistance
         * sends no roundtrip_distance parameter at all.
         */
        @GET("route")
        suspend fun fetchRoute(
            @Query("weighting") profile: String,
            @Query(value = "waypoints") waypoints: String,
            @Query("roundtrip") originToRoundtrip: Boolean,
            @Query("roundtrip_distance") roundtripDistance: Int?,
            @Query("bearings") bearing: String,
            @Query("language") language: String,
            @Query("voice_units") voiceUnits: String,
            @Query("exclude") exclude: String
        ): JsonObject

        @GET("reroute")
        suspend fun fetchReRoute(
            @Query("weighting") profile: String,
            @Query(value = "waypoints") waypoints: String,
            @Query("roundtrip") originToRoundtrip: Boolean,
            @Query("bearings") bearing: String,
            @Query("language") language: String,
            @Query("voice_units") voiceUnits: String,
            @Query("exclude") exclude: String
        ): JsonObject

    }

    /**
     * Both vals are assigned here. The service authenticates through an AuthInterceptor built from
     * the current environment's user preferences, and Gson gets the directions adapter factory so
     * it can decode the model types.
     */
    init {
        val env = RiserKitEnvironment.current
        val httpService = ServiceFactory
        httpApi = httpService.createAuthService(
            baseUrl, RoutingApi::class.java,
            AuthInterceptor(false, env.userPreferences)
        )
        gson =
            GsonBuilder().registerTypeAdapterFactory(DirectionsAdapterFactory.create())
                .create()
    }
}
