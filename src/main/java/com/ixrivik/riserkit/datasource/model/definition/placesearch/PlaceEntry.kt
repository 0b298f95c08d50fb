/*
 * Models place entries as a sealed hierarchy, so callers can branch on the subclass with an
 * exhaustive when. Each subclass hands its label up as displayName, except FavouriteEntry, which
 * passes null and fills its own fields.
 */
package com.ixrivik.riserkit.datasource.model.definition.placesearch

import com.google.gson.annotations.SerializedName

sealed class PlaceEntry(
    @SerializedName("displayName")
    val displayName: String?
) {
    data class ApiEntry(
        private val name: String,
        val id: String
    ): PlaceEntry(
        displayName = name
    )

    data class MapEntry(
        val lat: Double,
        val lon: Double
    ): PlaceEntry(
        displayName = "${"%.5f".format(lat)}, ${"%.5f".format(lon)}"
    )

    data class HistoryEntry(
        @SerializedName("name")
        val name: String,
        @SerializedName("lat")
        val lat: Double,
        @SerializedName("lon")
        val lon: Double
    ): PlaceEntry(
        displayName = name,
    )

    /**
     * Its constructor is protected and its setters private, so only code inside the class or
     * reflection can set lat, lon and name.
     */
    class FavouriteEntry protected constructor(): PlaceEntry(null) {
        var lat: Double = 0.0
            private set

        var lon: Double = 0.0
            private set

        private var name: String? = null

        /**
         * Doubles are compared with compareTo, so NaN equals NaN and 0.0 differs from -0.0, which
         * matches Double.hashCode.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is FavouriteEntry) return false
            if (name != other.name) return false
            if (lat.compareTo(other.lat) != 0) return false
            return lon.compareTo(other.lon) == 0
        }

        override fun hashCode(): Int {
            // A name that was never set hashes as 0, in line with equals, which accepts a null
            // name.
            return ((name?.hashCode() ?: 0) * 31 + lat.hashCode()) * 31 + lon.hashCode()
        }

        override fun toString(): String {
            return "FavouriteEntry(name=$name, lat=$lat, lon=$lon)"
        }
    }
}
