// Stand-in for MapLibre Navigation (org.maplibre.navigation:navigation-core-android, the v5 API;
// not served): the Directions API response models, read from and written to their JSON form
// with Gson, with the accessors and builders the app calls.
package org.maplibre.navigation.android.navigation.v5.models

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.annotations.SerializedName
import org.maplibre.geojson.Point

internal val directionsGson: Gson = GsonBuilder().create()

/** Locations are [longitude, latitude] arrays in the JSON. */
internal fun DoubleArray?.toPoint(): Point? = this?.takeIf { it.size >= 2 }?.let { Point.fromLngLat(it[0], it[1]) }

class DirectionsResponse private constructor(
    private val code: String?,
    private val message: String?,
    private val waypoints: List<DirectionsWaypoint>?,
    private val routes: List<DirectionsRoute>?,
    private val uuid: String?
) {
    fun code(): String? = code
    fun message(): String? = message
    fun waypoints(): List<DirectionsWaypoint>? = waypoints
    fun routes(): List<DirectionsRoute> = routes ?: emptyList()
    fun uuid(): String? = uuid

    fun toJson(): String = directionsGson.toJson(this)

    fun toBuilder(): Builder = Builder().code(code).message(message).waypoints(waypoints).routes(routes()).uuid(uuid)

    class Builder {
        private var code: String? = null
        private var message: String? = null
        private var waypoints: List<DirectionsWaypoint>? = null
        private var routes: List<DirectionsRoute> = emptyList()
        private var uuid: String? = null

        fun code(code: String?) = apply { this.code = code }
        fun message(message: String?) = apply { this.message = message }
        fun waypoints(waypoints: List<DirectionsWaypoint>?) = apply { this.waypoints = waypoints }
        fun routes(routes: List<DirectionsRoute>) = apply { this.routes = routes }
        fun uuid(uuid: String?) = apply { this.uuid = uuid }
        fun build() = DirectionsResponse(code, message, waypoints, routes, uuid)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()

        @JvmStatic
        fun fromJson(json: String?): DirectionsResponse = directionsGson.fromJson(json, DirectionsResponse::class.java)
    }
}

class DirectionsWaypoint(
    private val name: String?,
    @SerializedName("location") private val rawLocation: DoubleArray?,
    private val distance: Double?
) {
    fun name(): String? = name
    fun location(): Point? = rawLocation.toPoint()
    fun distance(): Double? = distance
}

/** The models are plain classes that Gson reads by their field names, so no adapter is needed. */
object DirectionsAdapterFactory {
    @JvmStatic
    fun create(): TypeAdapterFactory = object : TypeAdapterFactory {
        override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? = null
    }
}
