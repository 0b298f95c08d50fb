// Stand-in for org.maplibre.gl:android-sdk (MapLibre Native, native renderer: can't run on a JVM):
// screen pixels to coordinates and back, in Web Mercator around the map's camera (bearing and tilt
// are not applied), for the view's size.
package org.maplibre.android.maps

import android.graphics.PointF
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.geometry.LatLngBounds
import org.maplibre.android.geometry.VisibleRegion
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.cos
import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.tan

class Projection internal constructor(private val map: MapLibreMap) {

    fun toScreenLocation(location: LatLng): PointF {
        val camera = map.cameraPosition
        val scale = worldSize(camera.zoom)
        val center = camera.target ?: LatLng()
        val x = (lngToX(location.longitude) - lngToX(center.longitude)) * scale + map.width / 2.0
        val y = (latToY(location.latitude) - latToY(center.latitude)) * scale + map.height / 2.0
        return PointF(x.toFloat(), y.toFloat())
    }

    fun fromScreenLocation(point: PointF): LatLng {
        val camera = map.cameraPosition
        val scale = worldSize(camera.zoom)
        val center = camera.target ?: LatLng()
        val x = lngToX(center.longitude) + (point.x - map.width / 2.0) / scale
        val y = latToY(center.latitude) + (point.y - map.height / 2.0) / scale
        return LatLng(yToLat(y.coerceIn(0.0, 1.0)), xToLng(x))
    }

    val visibleRegion: VisibleRegion
        get() {
            val w = map.width.toFloat()
            val h = map.height.toFloat()
            val farLeft = fromScreenLocation(PointF(0f, 0f))
            val farRight = fromScreenLocation(PointF(w, 0f))
            val nearLeft = fromScreenLocation(PointF(0f, h))
            val nearRight = fromScreenLocation(PointF(w, h))
            return VisibleRegion(
                farLeft, farRight, nearLeft, nearRight,
                LatLngBounds.Builder().include(farLeft).include(farRight).include(nearLeft).include(nearRight).build()
            )
        }

    fun getMetersPerPixelAtLatitude(latitude: Double): Double =
        cos(latitude * PI / 180) * 2 * PI * EARTH_RADIUS / worldSize(map.cameraPosition.zoom)

    internal companion object {
        const val TILE_SIZE = 512.0
        const val EARTH_RADIUS = 6378137.0

        fun worldSize(zoom: Double) = TILE_SIZE * 2.0.pow(zoom)

        /** Longitude to 0..1 across the world. */
        fun lngToX(lng: Double) = (lng + 180) / 360

        /** Latitude to 0..1 from north to south. */
        fun latToY(lat: Double): Double {
            val clamped = lat.coerceIn(-85.0511287798, 85.0511287798) * PI / 180
            return (1 - ln(tan(clamped) + 1 / cos(clamped)) / PI) / 2
        }

        fun xToLng(x: Double) = x * 360 - 180

        fun yToLat(y: Double) = atan(kotlin.math.sinh(PI * (1 - 2 * y))) * 180 / PI

    }
}
