/*
 * Reads GeoJSON text with Gson and reduces all the coordinate pairs it finds to one bounding box.
 * parseBoundingBox sends each candidate object to collectFromFeature, which passes its coordinate
 * array to the recursive collectCoordinates. All pairs go into one shared list, and computeBounds
 * folds that list into [maxX, maxY, minX, minY]. Any exception on the way is logged together with
 * the input and becomes a null result.
 */
package app.location2

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import logging.Logger2
import kotlin.math.max
import kotlin.math.min

class GeoJsonParser {

    private val gson: Gson by lazy {
        Gson()
    }

    /**
     * Parses GeoJSON and extracts min/max values.
     * @param geoJsonString GeoJSON text
     * @return DoubleArray with [maxX, maxY, minX, minY] or null if parsing failed or no coordinates
     */
    fun parseBoundingBox(geoJsonString: String): DoubleArray? {
        try {
            val geoJson: JsonElement = gson.fromJson(geoJsonString, JsonElement::class.java)

            val points = mutableListOf<DoubleArray>()

            if (geoJson.isJsonObject) {
                val root = geoJson.asJsonObject
                val features = root.get("features")
                if (features != null && features.isJsonArray) {
                    features.asJsonArray.forEach { element ->
                        if (element.isJsonObject) {
                            collectFromFeature(points, element.asJsonObject)
                        }
                    }
                } else {
                    // A root without a features array is treated as one feature. This also covers
                    // a bare geometry object, because collectFromFeature falls back to the
                    // object's own coordinates.
                    collectFromFeature(points, root)
                }
            } else if (geoJson.isJsonArray) {
                geoJson.asJsonArray.forEach { element ->
                    if (element.isJsonObject) {
                        collectFromFeature(points, element.asJsonObject)
                    }
                }
            }

            // Null comes back when no pair was found, for example with a primitive root or
            // features that have no coordinates.
            return computeBounds(points)
        } catch (e: Exception) {
            Logger2.tree.warn("Failed to parse geoJson => $geoJsonString")
            Logger2.tree.error(e)
            return null
        }
    }

    private fun collectFromFeature(points: MutableList<DoubleArray>, feature: JsonObject) {
        val geometry = feature.get("geometry")
        if (geometry != null) {
            if (geometry.isJsonObject) {
                // A geometry object without coordinates throws here, and parseBoundingBox turns
                // that into null for the whole input. A geometry that is present but not an
                // object, such as JSON null, adds nothing and skips the fallback below.
                val coordinates = geometry.asJsonObject.get("coordinates").asJsonArray
                collectCoordinates(points, coordinates)
            }
        } else {
            // Without a geometry, the coordinates may sit directly on the feature
            val coords = feature.get("coordinates")
            if (coords != null && coords.isJsonArray) {
                collectCoordinates(points, coords.asJsonArray)
            }
        }
    }

    private fun collectCoordinates(points: MutableList<DoubleArray>, coords: JsonArray) {
        if (coords.size() == 0) return

        // Only the first element decides the shape: a primitive means a position and an array
        // means one more level of nesting, so every GeoJSON depth ends in pairs. A position with
        // more than two numbers, such as one with altitude, is ignored.
        if (coords.first().isJsonPrimitive) {
            // A single coordinate pair
            if (coords.size() == 2) {
                points += doubleArrayOf(coords[0].asDouble, coords[1].asDouble)
            }
        } else if (coords.first().isJsonArray) {
            coords.forEach { nested ->
                collectCoordinates(points, nested.asJsonArray)
            }
        }
    }

    fun computeBounds(points: List<DoubleArray>): DoubleArray? {
        if (points.isEmpty()) return null
        // A single point becomes a zero-size box: (7.0, 51.0) gives [7.0, 51.0, 7.0, 51.0].
        if (points.size == 1) {
            val p = points.single()
            return doubleArrayOf(p.first(), p[1], p.first(), p[1])
        }

        // Starts at the opposite edges of the longitude/latitude range, so points inside it
        // replace these values. For example, (10, 50) and (12, 48) give [12, 50, 10, 48].
        // Destructuring each array works because collectCoordinates only stores two-element
        // arrays.
        var minX = 180.0
        var minY = 90.0
        var maxX = -180.0
        var maxY = -90.0

        for ((x, y) in points) {
            minX = min(minX, x)
            minY = min(minY, y)
            maxX = max(maxX, x)
            maxY = max(maxY, y)
        }

        return doubleArrayOf(maxX, maxY, minX, minY)
    }
}
