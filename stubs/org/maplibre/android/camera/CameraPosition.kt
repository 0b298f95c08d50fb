// Stand-in for org.maplibre.gl:android-sdk (MapLibre Native, native renderer: can't run on a JVM):
// where the camera looks (target, zoom, tilt, bearing, padding).
package org.maplibre.android.camera

import android.os.Parcel
import android.os.Parcelable
import org.maplibre.android.geometry.LatLng

class CameraPosition @JvmOverloads constructor(
    @JvmField val target: LatLng?,
    @JvmField val zoom: Double,
    @JvmField val tilt: Double,
    @JvmField val bearing: Double,
    @JvmField val padding: DoubleArray? = null
) : Parcelable {

    override fun equals(other: Any?): Boolean =
        other is CameraPosition && other.target == target && other.zoom == zoom && other.tilt == tilt &&
            other.bearing == bearing && (other.padding ?: DoubleArray(4)).contentEquals(padding ?: DoubleArray(4))

    override fun hashCode(): Int = listOf(target, zoom, tilt, bearing).hashCode()

    override fun toString(): String =
        "Target: $target, Zoom:$zoom, Bearing:$bearing, Tilt:$tilt, Padding:${padding?.contentToString()}"

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(target, flags)
        out.writeDouble(zoom)
        out.writeDouble(tilt)
        out.writeDouble(bearing)
        out.writeDoubleArray(padding)
    }

    class Builder() {
        private var target: LatLng? = null
        private var zoom = -1.0
        private var tilt = -1.0
        private var bearing = -1.0
        private var padding: DoubleArray? = null

        constructor(previous: CameraPosition?) : this() {
            if (previous != null) {
                target = previous.target
                zoom = previous.zoom
                tilt = previous.tilt
                bearing = previous.bearing
                padding = previous.padding
            }
        }

        fun target(location: LatLng?): Builder = apply { target = location }

        fun zoom(zoom: Double): Builder = apply { this.zoom = zoom }

        fun tilt(tilt: Double): Builder = apply { this.tilt = tilt.coerceIn(0.0, 60.0) }

        /** Bearings are kept within 0..360, as the SDK does. */
        fun bearing(bearing: Double): Builder = apply {
            var direction = bearing
            while (direction >= 360) direction -= 360
            while (direction < 0) direction += 360
            this.bearing = direction
        }

        fun padding(padding: DoubleArray?): Builder = apply { this.padding = padding }

        fun padding(left: Double, top: Double, right: Double, bottom: Double): Builder =
            padding(doubleArrayOf(left, top, right, bottom))

        fun build(): CameraPosition = CameraPosition(target, zoom, tilt, bearing, padding)
    }

    companion object {
        @JvmField
        val DEFAULT = CameraPosition(LatLng(), 0.0, 0.0, 0.0, doubleArrayOf(0.0, 0.0, 0.0, 0.0))

        @JvmField
        val CREATOR = object : Parcelable.Creator<CameraPosition> {
            override fun createFromParcel(source: Parcel): CameraPosition {
                @Suppress("DEPRECATION")
                val target = source.readParcelable<LatLng>(LatLng::class.java.classLoader)
                return CameraPosition(target, source.readDouble(), source.readDouble(), source.readDouble(), source.createDoubleArray())
            }

            override fun newArray(size: Int) = arrayOfNulls<CameraPosition>(size)
        }
    }
}
