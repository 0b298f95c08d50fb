/*
 * Reads a geofence shape from JSON into points and a bounding box. Only the first ring of the
 * coordinates array is read. Its [lon, lat] pairs are swapped into latitude-first points, and
 * computeBounds then scans them to find the corners stored with the geometry.
 */
package com.ixrivik.riserkit.datasource.network.util.adapter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.ixrivik.riserkit.datasource.model.definition.Geofence.GeofenceGeometry
import com.ixrivik.riserkit.datasource.model.definition.Geofence.GeofencePoint

import java.lang.reflect.Type

import kotlin.math.max
import kotlin.math.min

class GeofenceGeometryDeserializer: JsonDeserializer<GeofenceGeometry> {
    /**
     * Each bound starts at the opposite extreme, so the first point sets all four. For example,
     * points (10, 20) and (12, 18) give (12, 20) and (10, 18), the north-east corner first. An
     * empty list leaves the pair inverted, (-90, -180) then (90, 180).
     */
    private fun computeBounds(list: List<GeofencePoint>): Pair<GeofencePoint, GeofencePoint> {
        var minLat = 90.0
        var maxLat = -90.0
        var minLon = 180.0
        var maxLon = -180.0
        list.forEach { point ->
            minLat = min(minLat, point.lat)
            maxLat = max(maxLat, point.lat)
            minLon = min(minLon, point.lon)
            maxLon = max(maxLon, point.lon)
        }
        return Pair(
            GeofencePoint(maxLat, maxLon),
            GeofencePoint(minLat, minLon)
        )
    }

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): GeofenceGeometry {
        if (!json.isJsonObject)
            throw JsonParseException("Geofence is not a JsonObject")

        val jsonObj = json.asJsonObject
        // A missing or null type becomes an empty string instead of failing.
        val geoType = jsonObj.get("type")?.takeUnless { it.isJsonNull }?.asString ?: ""
        // A missing, null, non-array or empty coordinates value throws the same message.
        val jsonCoords = jsonObj.get("coordinates")?.takeUnless { it.isJsonNull }?.takeIf { it.isJsonArray }?.asJsonArray
            ?.takeIf { it.size() > 0 }
            ?: throw JsonParseException("coordinates is not a JsonArray")

        // Rings after the first are ignored; a first element that is null or not an array makes
        // asJsonArray throw IllegalStateException, not JsonParseException.
        val jsonPoints = jsonCoords.get(0)?.asJsonArray
            ?: throw JsonParseException("coordinates is not a JsonArray")
        val points = mutableListOf<GeofencePoint>()
        jsonPoints.forEach { point ->
            if (point.isJsonArray) {
                val jsonPoint = point.asJsonArray
                // Positions are [lon, lat], so index 1 is latitude; extra values are ignored, and
                // a position with fewer than two values throws.
                val latitude = jsonPoint.get(1).asDouble
                val longitude = jsonPoint.get(0).asDouble
                points.add(GeofencePoint(latitude, longitude))
            }
        }
        return GeofenceGeometry(geoType, points, computeBounds(points))
    }
}
