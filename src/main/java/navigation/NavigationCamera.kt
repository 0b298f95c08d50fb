package navigation

import android.location.Location
import com.ixrivik.util.DensityUtils
import logging.Logger2
import org.maplibre.android.camera.CameraPosition
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.geometry.LatLngBounds
import org.maplibre.android.location.LocationComponent
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.navigation.android.navigation.v5.models.LegStep
import org.maplibre.navigation.android.navigation.v5.routeprogress.RouteProgress
import kotlin.math.abs

/**
 * Receives the camera animation callbacks as a MapLibreMap.CancelableCallback; they only log.
 */
class NavigationCamera  (
    private val mapLibreMap: MapLibreMap,
    private val locationComponent: LocationComponent
) : MapLibreMap.CancelableCallback {

    private var tracking = false
    /**
     * Holds the last handled fix so that a repeated location object does not recompute the camera.
     */
    private var lastLocation: Location? = null
    /**
     * Order is top, bottom, left, right. Left and right are always PADDING converted to pixels.
     */
    private var padding: IntArray = intArrayOf(0, 0, 0, 0)

    fun isTracking() = tracking

    companion object {
        const val PADDING = 16
    }

    /**
     * Applies the top and bottom padding while the camera follows the GPS bearing,
     * otherwise marks the camera as tracking.
     */
    fun updateTracking() {
        // 34 is CameraMode.TRACKING_GPS
        if (locationComponent.cameraMode  == 34) {
            // Only the top and bottom entries are passed here, so sideways padding does not shift
            // the tracked puck. The zero is the animation duration.
            locationComponent.paddingWhileTracking(
                doubleArrayOf(
                    0.0,
                    padding[0].toDouble(),
                    0.0,
                    padding[1].toDouble()
                ), 0
            )
            tracking = false
        } else {
            tracking = true
        }
    }

    /**
     * Stores new bar heights and reapplies them straight away through updateTracking.
     */
    fun setPadding(toolbarHeight: Int, bottomActionBarHeight: Int) {
        padding = intArrayOf(
            toolbarHeight,
            bottomActionBarHeight,
            DensityUtils.dpToPx(PADDING),
            DensityUtils.dpToPx(PADDING)
        )
        updateTracking()
    }

    fun onRouteProgress(location: Location, routeProgress: RouteProgress) {
        // Compares with ==, so a fix that equals the previous one is skipped.
        if (location == lastLocation) {
            return
        }
        lastLocation = location
        // A null camera position skips the whole update, including the tilt change.
        val cp = buildCameraPosition(location, routeProgress, padding) ?: return

        var zoomTarget = cp.zoom

        val zoomBySpeedExpected =
            zoomForSpeed(if (location.hasSpeed()) location.speed else null)

        // Maximum zoom level to not exceed
        zoomTarget = zoomTarget.coerceIn(zoomBySpeedExpected, 17.5)

        val currentZoom = mapLibreMap.cameraPosition.zoom
        val zoomDiff = abs(zoomTarget - currentZoom)

        // Only zoom when the change is noticeable
        if ((zoomDiff > .1)) {
            Logger2.tag("NavigationCamera").d("(zoom $zoomTarget calculated from $currentZoom")
            locationComponent.zoomWhileTracking(zoomTarget, animationDuration(zoomTarget))
        }

        // Keep the camera flat when less than 50 remains on the current step, tilt it otherwise
        val zoNear45 =
            routeProgress.currentLegProgress().currentStepProgress().distanceRemaining() < 50

        // A flat camera near the maneuver shows the turn from above; otherwise the view tilts 50
        // degrees forward.
        val newTargetTilt = if (zoNear45) (0.0) else (50.0)
        locationComponent.tiltWhileTracking(newTargetTilt)

    }

    /**
     * Calculates a camera position that fits the supplied location and the maneuver point
     * of the upcoming step within the padding values.
     */
    private fun buildCameraPosition(
        location: Location, routeProgress: RouteProgress, padding: IntArray
    ): CameraPosition? {
        val navStep: LegStep? = routeProgress.currentLegProgress().upcomingStep()
        return if (navStep != null) {
            val currentStepPoints = navStep.maneuver().location()

            val newLatLng = ArrayList<LatLng>()
            newLatLng.add(LatLng(location))
            newLatLng.add(
                LatLng(
                    currentStepPoints.latitude(), currentStepPoints.longitude()
                )
            )

            // Equal points would give an empty bounds box, so the current position is kept
            // instead.
            if (newLatLng.isNotEmpty() && newLatLng[0] != newLatLng[1]) {
                mapLibreMap.getCameraForLatLngBounds(
                    LatLngBounds.Builder().includes(newLatLng).build(), padding
                )
            } else {
                mapLibreMap.cameraPosition
            }
        } else {
            mapLibreMap.cameraPosition
        }
    }

    // Picks a zoom level from the speed; the slower, the closer
    private fun zoomForSpeed(speed: Float?): Double {
        // Speed is in metres per second. Below 2.7 is about 9.7 km/h, below 8.33 is about 30 km/h,
        // and below 16.6 is about 60 km/h. A fix without speed gets the widest zoom.
        val zoom = if (speed == null) 13.5 else if (speed < 2.7) 17.0 else if (speed < 8.33) 15.25 else if (speed < 16.6) 14.666666666666666 else 13.5

        return zoom
    }

    /**
     * @param toZoom zoom level of which camera is desired to get.
     */
    private fun animationDuration(toZoom: Double): Long {
        // Allows 500 ms per zoom level, kept between 300 and 1500 ms. A 0.4 level change gives 200
        // ms, raised to 300 ms.
        val diff = (abs(mapLibreMap.cameraPosition.zoom - toZoom) * 500).toLong()
        return diff.coerceIn(300L, 1500L)
    }

    override fun onCancel() {
        Logger2.tag("NavigationCamera").d("runningAnimation cancel")
    }

    override fun onFinish() {
        Logger2.tag("NavigationCamera").d("runningAnimation finish")
    }
}
