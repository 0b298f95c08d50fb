// Stand-in for org.maplibre.gl:android-sdk (MapLibre Native, native renderer: can't run on a JVM):
// the map controller of a MapView. It keeps the camera, the style and the listeners; camera changes
// take effect at once (there are no frames to animate) and are reported to the listeners.
package org.maplibre.android.maps

import android.graphics.PointF
import android.os.Handler
import android.os.Looper
import org.maplibre.android.camera.CameraPosition
import org.maplibre.android.camera.CameraUpdate
import org.maplibre.android.camera.CameraUpdateFactory
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.gestures.MoveGestureDetector
import org.maplibre.android.geometry.LatLngBounds
import org.maplibre.android.location.LocationComponent
import org.maplibre.geojson.Feature
import kotlin.math.ln
import kotlin.math.max
import kotlin.math.min

class MapLibreMap internal constructor(private val mapView: MapView) {
    private val handler = Handler(Looper.getMainLooper())
    private var currentStyle: Style? = null
    private val styleCallbacks = ArrayList<Style.OnStyleLoaded>()
    private val mapClickListeners = ArrayList<OnMapClickListener>()
    private val mapLongClickListeners = ArrayList<OnMapLongClickListener>()
    private val cameraIdleListeners = ArrayList<OnCameraIdleListener>()
    private val cameraMoveListeners = ArrayList<OnCameraMoveListener>()
    private val cameraMoveStartedListeners = ArrayList<OnCameraMoveStartedListener>()
    private val moveListeners = ArrayList<OnMoveListener>()

    val uiSettings = UiSettings()
    val projection = Projection(this)
    val locationComponent: LocationComponent by lazy { LocationComponent(this) }

    /** Kept only: there are no tile borders to draw. */
    var isDebugActive = false

    var minZoomLevel = 0.0
        private set
    var maxZoomLevel = 25.5
        private set

    internal val width: Int get() = mapView.width
    internal val height: Int get() = mapView.height

    private var camera: CameraPosition = CameraPosition.DEFAULT

    var cameraPosition: CameraPosition
        get() = camera
        set(value) = moveCamera(CameraUpdateFactory.newCameraPosition(value))

    fun setMinZoomPreference(minZoom: Double) {
        minZoomLevel = minZoom
    }

    fun setMaxZoomPreference(maxZoom: Double) {
        maxZoomLevel = maxZoom
    }

    private var targetBounds: LatLngBounds? = null

    /** Keeps the camera's target inside [bounds] from now on; null lifts the limit. */
    fun setLatLngBoundsForCameraTarget(bounds: LatLngBounds?) {
        targetBounds = bounds
        moveCamera(CameraUpdateFactory.newCameraPosition(camera))
    }

    /** The style once it has loaded, else null. */
    val style: Style? get() = currentStyle?.takeIf { it.isFullyLoaded }

    /** Calls back now when the style is loaded, else once it is. */
    fun getStyle(onStyleLoaded: Style.OnStyleLoaded) {
        val loaded = style
        if (loaded != null) {
            onStyleLoaded.onStyleLoaded(loaded)
        } else {
            styleCallbacks.add(onStyleLoaded)
        }
    }

    @JvmOverloads
    fun setStyle(builder: Style.Builder, callback: Style.OnStyleLoaded? = null) {
        val newStyle = builder.build()
        currentStyle = newStyle
        callback?.let { styleCallbacks.add(it) }
        // The style "loads" on the next turn of the main loop, as the SDK's does after its fetch.
        handler.post {
            if (currentStyle !== newStyle) return@post
            newStyle.isFullyLoaded = true
            val callbacks = ArrayList(styleCallbacks)
            styleCallbacks.clear()
            callbacks.forEach { it.onStyleLoaded(newStyle) }
            mapView.onStyleLoaded()
        }
    }

    @JvmOverloads
    fun setStyle(uri: String, callback: Style.OnStyleLoaded? = null) = setStyle(Style.Builder().fromUri(uri), callback)

    fun moveCamera(update: CameraUpdate) {
        moveCamera(update, null)
    }

    fun moveCamera(update: CameraUpdate, callback: CancelableCallback?) {
        val position = update.getCameraPosition(this) ?: return
        cameraMoveStartedListeners.toList().forEach { it.onCameraMoveStarted(OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION) }
        camera = clamp(position)
        cameraMoveListeners.toList().forEach { it.onCameraMove() }
        callback?.onFinish()
        cameraIdleListeners.toList().forEach { it.onCameraIdle() }
        mapView.onCameraChanged()
    }

    fun animateCamera(update: CameraUpdate) = moveCamera(update, null)

    fun animateCamera(update: CameraUpdate, callback: CancelableCallback?) = moveCamera(update, callback)

    fun animateCamera(update: CameraUpdate, durationMs: Int) = moveCamera(update, null)

    fun animateCamera(update: CameraUpdate, durationMs: Int, callback: CancelableCallback?) = moveCamera(update, callback)

    fun easeCamera(update: CameraUpdate) = moveCamera(update, null)

    fun easeCamera(update: CameraUpdate, durationMs: Int) = moveCamera(update, null)

    fun easeCamera(update: CameraUpdate, durationMs: Int, callback: CancelableCallback?) = moveCamera(update, callback)

    fun easeCamera(update: CameraUpdate, durationMs: Int, easingInterpolator: Boolean, callback: CancelableCallback?) =
        moveCamera(update, callback)

    /** Camera changes finish at once, so there is never a transition left to cancel. */
    fun cancelTransitions() {
    }

    /**
     * The camera that shows the bounds inside the view less the padding: Web Mercator, 512 px tiles,
     * as the SDK computes it (bearing and tilt left at 0).
     */
    @JvmOverloads
    fun getCameraForLatLngBounds(bounds: LatLngBounds, padding: IntArray = IntArray(4)): CameraPosition {
        val west = Projection.lngToX(bounds.longitudeWest)
        val east = Projection.lngToX(bounds.longitudeEast)
        val north = Projection.latToY(bounds.latitudeNorth)
        val south = Projection.latToY(bounds.latitudeSouth)
        val availableWidth = max(1, width - padding[0] - padding[2]).toDouble()
        val availableHeight = max(1, height - padding[1] - padding[3]).toDouble()
        val spanX = max(east - west, 1e-12)
        val spanY = max(south - north, 1e-12)
        val scale = min(availableWidth / spanX, availableHeight / spanY)
        val zoom = (ln(scale / Projection.TILE_SIZE) / ln(2.0)).coerceIn(minZoomLevel, maxZoomLevel)
        val center = LatLng(Projection.yToLat((north + south) / 2), Projection.xToLng((west + east) / 2))
        return CameraPosition(center, zoom, 0.0, 0.0, padding.map { it.toDouble() }.toDoubleArray())
    }

    fun getCameraForLatLngBounds(bounds: LatLngBounds, padding: IntArray, bearing: Double, tilt: Double): CameraPosition =
        getCameraForLatLngBounds(bounds, padding).let { CameraPosition(it.target, it.zoom, tilt, bearing, it.padding) }

    /** Nothing is rendered, so no rendered feature is found. */
    fun queryRenderedFeatures(coordinates: PointF, vararg layerIds: String): List<Feature> = emptyList()

    fun addOnMapClickListener(listener: OnMapClickListener) {
        mapClickListeners.add(listener)
    }

    fun removeOnMapClickListener(listener: OnMapClickListener) {
        mapClickListeners.remove(listener)
    }

    fun addOnMapLongClickListener(listener: OnMapLongClickListener) {
        mapLongClickListeners.add(listener)
    }

    fun removeOnMapLongClickListener(listener: OnMapLongClickListener) {
        mapLongClickListeners.remove(listener)
    }

    fun addOnCameraIdleListener(listener: OnCameraIdleListener) {
        cameraIdleListeners.add(listener)
    }

    fun removeOnCameraIdleListener(listener: OnCameraIdleListener) {
        cameraIdleListeners.remove(listener)
    }

    fun addOnCameraMoveListener(listener: OnCameraMoveListener) {
        cameraMoveListeners.add(listener)
    }

    fun removeOnCameraMoveListener(listener: OnCameraMoveListener) {
        cameraMoveListeners.remove(listener)
    }

    fun addOnCameraMoveStartedListener(listener: OnCameraMoveStartedListener) {
        cameraMoveStartedListeners.add(listener)
    }

    fun removeOnCameraMoveStartedListener(listener: OnCameraMoveStartedListener) {
        cameraMoveStartedListeners.remove(listener)
    }

    /** A tap on the map view at this point: the click listeners are asked until one consumes it. */
    internal fun onTap(point: PointF): Boolean {
        val latLng = projection.fromScreenLocation(point)
        return mapClickListeners.toList().any { it.onMapClick(latLng) }
    }

    private fun clamp(position: CameraPosition): CameraPosition {
        val bounds = targetBounds
        val target = position.target?.let { t ->
            if (bounds == null || bounds.contains(t)) t
            else LatLng(t.latitude.coerceIn(bounds.latitudeSouth, bounds.latitudeNorth), t.longitude.coerceIn(bounds.longitudeWest, bounds.longitudeEast))
        }
        return if (position.zoom in minZoomLevel..maxZoomLevel && target == position.target) position
        else CameraPosition(target, position.zoom.coerceIn(minZoomLevel, maxZoomLevel), position.tilt, position.bearing, position.padding)
    }

    interface CancelableCallback {
        fun onCancel()
        fun onFinish()
    }

    fun addOnMoveListener(listener: OnMoveListener) {
        moveListeners.add(listener)
    }

    fun removeOnMoveListener(listener: OnMoveListener) {
        moveListeners.remove(listener)
    }

    /** A drag pans the camera by the finger's step and is reported to the move listeners. */
    internal fun onMoveBegin(detector: MoveGestureDetector) {
        moveListeners.toList().forEach { it.onMoveBegin(detector) }
    }

    internal fun onMove(detector: MoveGestureDetector) {
        val center = PointF(width / 2f + detector.lastDistanceX, height / 2f + detector.lastDistanceY)
        moveCamera(CameraUpdateFactory.newLatLng(projection.fromScreenLocation(center)))
        moveListeners.toList().forEach { it.onMove(detector) }
    }

    internal fun onMoveEnd(detector: MoveGestureDetector) {
        moveListeners.toList().forEach { it.onMoveEnd(detector) }
    }

    interface OnMoveListener {
        fun onMoveBegin(detector: MoveGestureDetector)
        fun onMove(detector: MoveGestureDetector)
        fun onMoveEnd(detector: MoveGestureDetector)
    }

    fun interface OnMapClickListener {
        fun onMapClick(point: LatLng): Boolean
    }

    fun interface OnMapLongClickListener {
        fun onMapLongClick(point: LatLng): Boolean
    }

    fun interface OnCameraIdleListener {
        fun onCameraIdle()
    }

    fun interface OnCameraMoveListener {
        fun onCameraMove()
    }

    fun interface OnCameraMoveStartedListener {
        fun onCameraMoveStarted(reason: Int)

        companion object {
            const val REASON_API_GESTURE = 1
            const val REASON_DEVELOPER_ANIMATION = 2
            const val REASON_API_ANIMATION = 3
        }
    }
}
