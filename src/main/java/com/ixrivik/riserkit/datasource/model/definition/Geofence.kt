/*
 * Describes a geofence as a note plus a geometry made of an ordered point list and a bounding box
 * given as a pair of points. Equality, hashing and toString cascade from Geofence through
 * GeofenceGeometry down to GeofencePoint. note and geo are private lateinit with no constructor or
 * setter here, so only reflection can set them. Until they are set, the getters, equals, hashCode
 * and toString all throw UninitializedPropertyAccessException.
 */
package com.ixrivik.riserkit.datasource.model.definition

class Geofence {
    private lateinit var note: String
    private lateinit var geo: GeofenceGeometry

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Geofence) return false

        if (note != other.note) return false
        if (geo != other.geo) return false

        return true
    }

    override fun hashCode(): Int {
        var result = note.hashCode()
        result = 31 * result + geo.hashCode()
        return result
    }

    override fun toString(): String {
        return "Geofence(note=$note, geo=$geo)"
    }

    fun getNote(): String {
        return note
    }

    fun getGeo(): GeofenceGeometry {
        return geo
    }

    class GeofenceGeometry(
        private val type: String,
        val coordinates: List<GeofencePoint>,
        val boundingBox: Pair<GeofencePoint, GeofencePoint>
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is GeofenceGeometry) return false

            if (type != other.type) return false
            // List equality is ordered, so the same points in a different order make a different
            // geometry and usually a different hash.
            if (coordinates != other.coordinates) return false
            if (boundingBox != other.boundingBox) return false

            return true
        }

        override fun hashCode(): Int {
            var result = type.hashCode()
            result = 31 * result + coordinates.hashCode()
            result = 31 * result + boundingBox.hashCode()
            return result
        }

        override fun toString(): String {
            return "GeofenceGeometry(type=$type, coordinates=$coordinates, boundingBox=$boundingBox)"
        }
    }

    class GeofencePoint(
        val lat: Double,
        val lon: Double
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is GeofencePoint) return false

            // compareTo is used instead of == because it counts NaN as equal to NaN and 0.0 as
            // different from -0.0. This keeps equals consistent with Double.hashCode.
            if (lat.compareTo(other.lat) != 0) return false
            return lon.compareTo(other.lon) == 0
        }

        override fun hashCode(): Int {
            var result = lat.hashCode()
            result = 31 * result + lon.hashCode()
            return result
        }

        override fun toString(): String {
            return "GeofencePoint(lat=$lat, lon=$lon)"
        }
    }
}
