// Stand-in for Spatial K GeoJSON (io.github.dellisd.spatialk:geojson-jvm, not served): positions,
// points, line strings, features and feature collections with the members the app calls, written to
// and read from their GeoJSON text with Gson.
package io.github.dellisd.spatialk.geojson

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser

/** A [longitude, latitude(, altitude)] coordinate. */
class Position(val coordinates: DoubleArray) {
    constructor(longitude: Double, latitude: Double) : this(doubleArrayOf(longitude, latitude))
    constructor(longitude: Double, latitude: Double, altitude: Double?) :
        this(if (altitude == null) doubleArrayOf(longitude, latitude) else doubleArrayOf(longitude, latitude, altitude))

    val longitude: Double get() = coordinates[0]
    val latitude: Double get() = coordinates[1]
    val altitude: Double? get() = coordinates.getOrNull(2)

    internal fun toJsonArray(): JsonArray = JsonArray().apply { coordinates.forEach { add(it) } }

    override fun equals(other: Any?): Boolean = other is Position && coordinates.contentEquals(other.coordinates)
    override fun hashCode(): Int = coordinates.contentHashCode()
    override fun toString(): String = "Position(longitude=$longitude, latitude=$latitude, altitude=$altitude)"

    internal companion object {
        fun fromJsonArray(array: JsonArray): Position = Position(DoubleArray(array.size()) { array[it].asDouble })
    }
}

/** West, south, east, north. */
class BoundingBox(val coordinates: DoubleArray) {
    constructor(west: Double, south: Double, east: Double, north: Double) : this(doubleArrayOf(west, south, east, north))
    constructor(southwest: Position, northeast: Position) :
        this(southwest.longitude, southwest.latitude, northeast.longitude, northeast.latitude)

    val southwest: Position get() = Position(coordinates[0], coordinates[1])
    val northeast: Position get() = Position(coordinates[2], coordinates[3])

    override fun equals(other: Any?): Boolean = other is BoundingBox && coordinates.contentEquals(other.coordinates)
    override fun hashCode(): Int = coordinates.contentHashCode()
}

interface GeoJson {
    val bbox: BoundingBox?
    fun json(): String = toJsonObject().toString()
    fun toJsonObject(): JsonObject
}

sealed class Geometry : GeoJson {
    internal companion object {
        fun fromJsonObject(json: JsonObject): Geometry? = when (json.get("type")?.asString) {
            "Point" -> Point(Position.fromJsonArray(json.getAsJsonArray("coordinates")))
            "LineString" -> LineString(json.getAsJsonArray("coordinates").map { Position.fromJsonArray(it.asJsonArray) })
            else -> null
        }
    }
}

class Point(val coordinates: Position, override val bbox: BoundingBox? = null) : Geometry() {
    override fun toJsonObject(): JsonObject = JsonObject().apply {
        addProperty("type", "Point")
        add("coordinates", coordinates.toJsonArray())
    }
}

class LineString(val coordinates: List<Position>, override val bbox: BoundingBox? = null) : Geometry() {
    override fun toJsonObject(): JsonObject = JsonObject().apply {
        addProperty("type", "LineString")
        add("coordinates", JsonArray().apply { coordinates.forEach { add(it.toJsonArray()) } })
    }
}

class Feature(
    val geometry: Geometry?,
    properties: Map<String, JsonElement> = emptyMap(),
    val id: String? = null,
    override val bbox: BoundingBox? = null,
) : GeoJson {
    private val _properties = properties.toMutableMap()
    val properties: Map<String, JsonElement> get() = _properties

    fun setStringProperty(key: String, value: String?) {
        _properties[key] = if (value == null) JsonNull.INSTANCE else com.google.gson.JsonPrimitive(value)
    }

    fun getStringProperty(key: String): String? = _properties[key]?.takeUnless { it.isJsonNull }?.asString

    override fun toJsonObject(): JsonObject = JsonObject().apply {
        addProperty("type", "Feature")
        id?.let { addProperty("id", it) }
        add("geometry", geometry?.toJsonObject() ?: JsonNull.INSTANCE)
        add("properties", JsonObject().apply { _properties.forEach { (k, v) -> add(k, v) } })
    }

    companion object {
        @JvmStatic
        fun fromJson(json: String): Feature {
            val obj = JsonParser.parseString(json).asJsonObject
            require(obj.get("type")?.asString == "Feature") { "Object \"type\" is not \"Feature\"." }
            val geometry = obj.get("geometry")?.takeIf { it.isJsonObject }?.let { Geometry.fromJsonObject(it.asJsonObject) }
            val properties = obj.get("properties")?.takeIf { it.isJsonObject }?.asJsonObject?.entrySet()
                ?.associate { it.key to it.value } ?: emptyMap()
            return Feature(geometry, properties, obj.get("id")?.takeUnless { it.isJsonNull }?.asString)
        }
    }
}

class FeatureCollection(val features: List<Feature> = emptyList(), override val bbox: BoundingBox? = null) : GeoJson {
    constructor(vararg features: Feature, bbox: BoundingBox? = null) : this(features.toList(), bbox)

    override fun toJsonObject(): JsonObject = JsonObject().apply {
        addProperty("type", "FeatureCollection")
        add("features", JsonArray().apply { features.forEach { add(it.toJsonObject()) } })
    }
}
