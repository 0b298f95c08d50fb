// Stand-in for org.maplibre.gl:android-sdk (MapLibre Native, native renderer: can't run on a JVM):
// a plain view in the map's place (a solid background, no tiles) that owns a MapLibreMap, hands it
// out once "ready", follows the activity lifecycle and keeps the camera across a saved state.
package org.maplibre.android.maps

import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import org.maplibre.android.gestures.MoveGestureDetector
import android.widget.FrameLayout
import org.maplibre.android.camera.CameraPosition

open class MapView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val handler = Handler(Looper.getMainLooper())
    private val map = MapLibreMap(this)
    private val styleListeners = ArrayList<OnDidFinishLoadingStyleListener>()
    private val cameraChangeListeners = ArrayList<OnCameraDidChangeListener>()

    var isDestroyed = false
        private set

    init {
        setBackgroundColor(Color.rgb(0xE8, 0xE4, 0xDA))
    }

    /** The map is handed out on the next turn of the main loop, as the SDK does once its surface is ready. */
    fun getMapAsync(callback: OnMapReadyCallback) {
        handler.post {
            if (!isDestroyed) {
                callback.onMapReady(map)
            }
        }
    }

    fun onCreate(savedInstanceState: Bundle?) {
        @Suppress("DEPRECATION")
        savedInstanceState?.getParcelable<CameraPosition>(STATE_CAMERA_POSITION)?.let {
            map.cameraPosition = it
        }
    }

    fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable(STATE_CAMERA_POSITION, map.cameraPosition)
    }

    fun onStart() {
    }

    fun onResume() {
    }

    fun onPause() {
    }

    fun onStop() {
    }

    fun onLowMemory() {
    }

    fun onDestroy() {
        isDestroyed = true
        handler.removeCallbacksAndMessages(null)
        styleListeners.clear()
        cameraChangeListeners.clear()
    }

    fun addOnDidFinishLoadingStyleListener(listener: OnDidFinishLoadingStyleListener) {
        styleListeners.add(listener)
    }

    fun removeOnDidFinishLoadingStyleListener(listener: OnDidFinishLoadingStyleListener) {
        styleListeners.remove(listener)
    }

    fun addOnCameraDidChangeListener(listener: OnCameraDidChangeListener) {
        cameraChangeListeners.add(listener)
    }

    fun removeOnCameraDidChangeListener(listener: OnCameraDidChangeListener) {
        cameraChangeListeners.remove(listener)
    }

    internal fun onStyleLoaded() {
        styleListeners.toList().forEach { it.onDidFinishLoadingStyle() }
    }

    internal fun onCameraChanged() {
        cameraChangeListeners.toList().forEach { it.onCameraDidChange(false) }
    }

    private val moveDetector = MoveGestureDetector()
    private var moving = false
    private var lastTouch = PointF()

    /**
     * A tap goes to the map's click listeners at the tapped coordinate; a drag past the touch slop
     * pans the map and goes to its move listeners.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                moving = false
                lastTouch = PointF(event.x, event.y)
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = lastTouch.x - event.x
                val dy = lastTouch.y - event.y
                if (!moving && dx * dx + dy * dy > touchSlop * touchSlop) {
                    moving = true
                    moveDetector.focalPoint = PointF(event.x, event.y)
                    map.onMoveBegin(moveDetector)
                }
                if (moving) {
                    moveDetector.focalPoint = PointF(event.x, event.y)
                    moveDetector.lastDistanceX = dx
                    moveDetector.lastDistanceY = dy
                    lastTouch = PointF(event.x, event.y)
                    map.onMove(moveDetector)
                }
            }
            MotionEvent.ACTION_UP -> {
                if (moving) {
                    moving = false
                    map.onMoveEnd(moveDetector)
                } else {
                    map.onTap(PointF(event.x, event.y))
                    performClick()
                }
            }
        }
        return true
    }

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    override fun performClick(): Boolean = super.performClick()

    fun interface OnDidFinishLoadingStyleListener {
        fun onDidFinishLoadingStyle()
    }

    fun interface OnCameraDidChangeListener {
        fun onCameraDidChange(animated: Boolean)
    }

    private companion object {
        const val STATE_CAMERA_POSITION = "maplibre_cameraPosition"
    }
}
