// Stand-in for org.maplibre.gl:android-sdk (MapLibre Native, native renderer: can't run on a JVM):
// a latitude/longitude box, built from corners or from the points it must include.
package org.maplibre.android.geometry

import android.os.Parcel
import android.os.Parcelable
import org.maplibre.android.exceptions.InvalidLatLngBoundsException
import kotlin.math.max
import kotlin.math.min

class LatLngBounds(
    @JvmField val latitudeNorth: Double,
    @JvmField val longitudeEast: Double,
    @JvmField val latitudeSouth: Double,
    @JvmField val longitudeWest: Double
) : Parcelable {

    val center: LatLng
        get() = LatLng((latitudeNorth + latitudeSouth) / 2, (longitudeEast + longitudeWest) / 2)
    val latNorth: Double get() = latitudeNorth
    val latSouth: Double get() = latitudeSouth
    val lonEast: Double get() = longitudeEast
    val lonWest: Double get() = longitudeWest
    val southWest: LatLng get() = LatLng(latitudeSouth, longitudeWest)
    val northEast: LatLng get() = LatLng(latitudeNorth, longitudeEast)
    val southEast: LatLng get() = LatLng(latitudeSouth, longitudeEast)
    val northWest: LatLng get() = LatLng(latitudeNorth, longitudeWest)
    val latitudeSpan: Double get() = latitudeNorth - latitudeSouth
    val longitudeSpan: Double get() = longitudeEast - longitudeWest

    fun toLatLngs(): Array<LatLng> = arrayOf(northEast, southWest)

    fun contains(latLng: LatLng): Boolean =
        latLng.latitude in latitudeSouth..latitudeNorth && latLng.longitude in longitudeWest..longitudeEast

    fun contains(other: LatLngBounds): Boolean = contains(other.northEast) && contains(other.southWest)

    fun include(latLng: LatLng): LatLngBounds = Builder().include(northEast).include(southWest).include(latLng).build()

    fun union(other: LatLngBounds): LatLngBounds = LatLngBounds(
        max(latitudeNorth, other.latitudeNorth), max(longitudeEast, other.longitudeEast),
        min(latitudeSouth, other.latitudeSouth), min(longitudeWest, other.longitudeWest)
    )

    override fun equals(other: Any?): Boolean =
        other is LatLngBounds && other.latitudeNorth == latitudeNorth && other.latitudeSouth == latitudeSouth &&
            other.longitudeEast == longitudeEast && other.longitudeWest == longitudeWest

    override fun hashCode(): Int = listOf(latitudeNorth, longitudeEast, latitudeSouth, longitudeWest).hashCode()

    override fun toString(): String = "N:$latitudeNorth; E:$longitudeEast; S:$latitudeSouth; W:$longitudeWest"

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeDouble(latitudeNorth)
        out.writeDouble(longitudeEast)
        out.writeDouble(latitudeSouth)
        out.writeDouble(longitudeWest)
    }

    class Builder {
        private val latLngList = ArrayList<LatLng>()

        fun include(latLng: LatLng): Builder = apply { latLngList.add(latLng) }

        fun includes(latLngs: List<LatLng>): Builder = apply { latLngList.addAll(latLngs) }

        /** At least two points are needed, as in the SDK. */
        fun build(): LatLngBounds {
            if (latLngList.size < 2) {
                throw InvalidLatLngBoundsException(latLngList.size)
            }
            return fromLatLngs(latLngList)
        }
    }

    companion object {
        @JvmStatic
        fun world(): LatLngBounds = from(90.0, 180.0, -90.0, -180.0)

        @JvmStatic
        fun fromLatLngs(latLngs: List<LatLng>): LatLngBounds = LatLngBounds(
            latLngs.maxOf { it.latitude }, latLngs.maxOf { it.longitude },
            latLngs.minOf { it.latitude }, latLngs.minOf { it.longitude }
        )

        /** Checks its arguments as the SDK does and throws IllegalArgumentException otherwise. */
        @JvmStatic
        fun from(latNorth: Double, lonEast: Double, latSouth: Double, lonWest: Double): LatLngBounds {
            require(!latNorth.isNaN() && !latSouth.isNaN()) { "latitude must not be NaN" }
            require(!lonEast.isNaN() && !lonWest.isNaN()) { "longitude must not be NaN" }
            require(!lonEast.isInfinite() && !lonWest.isInfinite()) { "longitude must not be infinite" }
            require(latNorth in -90.0..90.0 && latSouth in -90.0..90.0) { "latitude must be between -90 and 90" }
            require(latNorth >= latSouth) { "latNorth cannot be less than latSouth" }
            require(lonEast >= lonWest) { "lonEast cannot be less than lonWest" }
            return LatLngBounds(latNorth, lonEast, latSouth, lonWest)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<LatLngBounds> {
            override fun createFromParcel(source: Parcel) =
                LatLngBounds(source.readDouble(), source.readDouble(), source.readDouble(), source.readDouble())
            override fun newArray(size: Int) = arrayOfNulls<LatLngBounds>(size)
        }
    }
}
