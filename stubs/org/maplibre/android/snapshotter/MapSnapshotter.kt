// Stand-in for org.maplibre.gl:android-sdk (MapLibre Native, native renderer: can't run on a JVM):
// a snapshot is a plain bitmap of the asked size in the map view's background colour (no tiles are
// drawn), whose projection fits the asked region or camera as the SDK's does.
package org.maplibre.android.snapshotter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PointF
import android.os.Handler
import android.os.Looper
import org.maplibre.android.camera.CameraPosition
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.geometry.LatLngBounds
import org.maplibre.android.maps.Style
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.cos
import kotlin.math.ln
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sinh
import kotlin.math.tan

class MapSnapshotter(private val context: Context, private val options: Options) {
    private val handler = Handler(Looper.getMainLooper())
    private var cancelled = false

    class Options(val width: Int, val height: Int) {
        var region: LatLngBounds? = null
            private set
        var cameraPosition: CameraPosition? = null
            private set
        var showLogo = true
        var showAttribution = true
        var builder: Style.Builder? = null
            private set

        fun withStyleBuilder(builder: Style.Builder): Options = apply { this.builder = builder }
        fun withRegion(region: LatLngBounds): Options = apply { this.region = region }
        fun withCameraPosition(cameraPosition: CameraPosition): Options = apply { this.cameraPosition = cameraPosition }
        fun withLogo(showLogo: Boolean): Options = apply { this.showLogo = showLogo }
        fun withAttribution(showAttribution: Boolean): Options = apply { this.showAttribution = showAttribution }
    }

    fun interface SnapshotReadyCallback {
        fun onSnapshotReady(snapshot: MapSnapshot)
    }

    fun interface ErrorHandler {
        fun onError(error: String)
    }

    @JvmOverloads
    fun start(callback: SnapshotReadyCallback, errorHandler: ErrorHandler? = null) {
        cancelled = false
        handler.post {
            if (cancelled) return@post
            if (options.width <= 0 || options.height <= 0) {
                errorHandler?.onError("Snapshot size must be positive")
                return@post
            }
            val bitmap = Bitmap.createBitmap(options.width, options.height, Bitmap.Config.ARGB_8888)
            bitmap.eraseColor(Color.rgb(0xE8, 0xE4, 0xDA))
            val (center, zoom) = camera()
            callback.onSnapshotReady(MapSnapshot(bitmap, center, zoom, options.showLogo))
        }
    }

    fun cancel() {
        cancelled = true
        handler.removeCallbacksAndMessages(null)
    }

    /** The region fitted into the image (Web Mercator, 512 px tiles), else the given camera. */
    private fun camera(): Pair<LatLng, Double> {
        val region = options.region
        if (region != null) {
            val west = MapSnapshot.lngToX(region.longitudeWest)
            val east = MapSnapshot.lngToX(region.longitudeEast)
            val north = MapSnapshot.latToY(region.latitudeNorth)
            val south = MapSnapshot.latToY(region.latitudeSouth)
            val scale = min(options.width / maxOf(east - west, 1e-12), options.height / maxOf(south - north, 1e-12))
            val zoom = ln(scale / MapSnapshot.TILE_SIZE) / ln(2.0)
            return LatLng(MapSnapshot.yToLat((north + south) / 2), MapSnapshot.xToLng((west + east) / 2)) to zoom
        }
        val camera = options.cameraPosition ?: CameraPosition.DEFAULT
        return (camera.target ?: LatLng()) to camera.zoom
    }
}

class MapSnapshot internal constructor(
    val bitmap: Bitmap,
    private val center: LatLng,
    private val zoom: Double,
    val isShowLogo: Boolean
) {
    private val scale get() = TILE_SIZE * 2.0.pow(zoom)

    fun pixelForLatLng(latLng: LatLng): PointF = PointF(
        ((lngToX(latLng.longitude) - lngToX(center.longitude)) * scale + bitmap.width / 2.0).toFloat(),
        ((latToY(latLng.latitude) - latToY(center.latitude)) * scale + bitmap.height / 2.0).toFloat()
    )

    fun latLngForPixel(pixel: PointF): LatLng = LatLng(
        yToLat((latToY(center.latitude) + (pixel.y - bitmap.height / 2.0) / scale).coerceIn(0.0, 1.0)),
        xToLng(lngToX(center.longitude) + (pixel.x - bitmap.width / 2.0) / scale)
    )

    internal companion object {
        const val TILE_SIZE = 512.0

        fun lngToX(lng: Double) = (lng + 180) / 360

        fun latToY(lat: Double): Double {
            val rad = lat.coerceIn(-85.0511287798, 85.0511287798) * PI / 180
            return (1 - ln(tan(rad) + 1 / cos(rad)) / PI) / 2
        }

        fun xToLng(x: Double) = x * 360 - 180

        fun yToLat(y: Double) = atan(sinh(PI * (1 - 2 * y))) * 180 / PI
    }
}
