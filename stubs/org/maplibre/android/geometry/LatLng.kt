// Stand-in for org.maplibre.gl:android-sdk (MapLibre Native, native renderer: can't run on a JVM):
// a geographical point, with distances measured as the SDK measures them (turf, in metres).
package org.maplibre.android.geometry

import android.location.Location
import android.os.Parcel
import android.os.Parcelable
import org.maplibre.geojson.Point
import org.maplibre.turf.TurfConstants
import org.maplibre.turf.TurfMeasurement

class LatLng @JvmOverloads constructor(
    var latitude: Double = 0.0,
    var longitude: Double = 0.0,
    var altitude: Double = 0.0
) : Parcelable {

    constructor(location: Location) : this(location.latitude, location.longitude, location.altitude)
    constructor(latLng: LatLng) : this(latLng.latitude, latLng.longitude, latLng.altitude)
    constructor(parcel: Parcel) : this(parcel.readDouble(), parcel.readDouble(), parcel.readDouble())

    init {
        require(!latitude.isNaN()) { "latitude must not be NaN" }
        require(!longitude.isNaN()) { "longitude must not be NaN" }
        require(latitude in -90.0..90.0) { "latitude must be between -90 and 90" }
        require(!longitude.isInfinite()) { "longitude must not be infinite" }
    }

    /** The same point with its longitude brought into -180..180. */
    fun wrap(): LatLng {
        var lon = longitude
        if (lon < -180 || lon > 180) {
            lon = ((lon + 180) % 360 + 360) % 360 - 180
        }
        return LatLng(latitude, lon, altitude)
    }

    fun distanceTo(other: LatLng): Double =
        TurfMeasurement.distance(
            Point.fromLngLat(longitude, latitude),
            Point.fromLngLat(other.longitude, other.latitude),
            TurfConstants.UNIT_METRES
        )

    override fun equals(other: Any?): Boolean =
        other is LatLng && other.latitude == latitude && other.longitude == longitude &&
            other.altitude == altitude

    override fun hashCode(): Int = (latitude.hashCode() * 31 + longitude.hashCode()) * 31 + altitude.hashCode()

    override fun toString(): String = "LatLng [latitude=$latitude, longitude=$longitude, altitude=$altitude]"

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeDouble(latitude)
        out.writeDouble(longitude)
        out.writeDouble(altitude)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LatLng> {
            override fun createFromParcel(source: Parcel) = LatLng(source)
            override fun newArray(size: Int) = arrayOfNulls<LatLng>(size)
        }
    }
}
