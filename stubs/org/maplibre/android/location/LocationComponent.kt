// Stand-in for org.maplibre.gl:android-sdk (MapLibre Native, native renderer: can't run on a JVM):
// the user's location on the map. It keeps the last location pushed to it and, while a tracking
// camera mode is set, moves the map's camera onto it (with the GPS bearing, or north up).
package org.maplibre.android.location

import android.location.Location
import org.maplibre.android.camera.CameraPosition
import org.maplibre.android.camera.CameraUpdateFactory
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.location.modes.CameraMode
import org.maplibre.android.location.modes.RenderMode
import org.maplibre.android.maps.MapLibreMap

class LocationComponent internal constructor(private val map: MapLibreMap) {
    private val trackingListeners = ArrayList<OnCameraTrackingChangedListener>()
    private var options: LocationComponentOptions? = null

    var isLocationComponentActivated = false
        private set

    var lastKnownLocation: Location? = null
        private set

    var isLocationComponentEnabled = false
        set(value) {
            checkActivationState()
            field = value
        }

    var renderMode = RenderMode.NORMAL
        set(value) {
            checkActivationState()
            field = value
        }

    private var currentCameraMode = CameraMode.NONE

    var cameraMode: Int
        get() = currentCameraMode
        set(value) = setCameraMode(value, null)

    val locationComponentOptions: LocationComponentOptions?
        get() = options

    fun activateLocationComponent(activationOptions: LocationComponentActivationOptions) {
        options = activationOptions.locationComponentOptions
            ?: LocationComponentOptions.builder(activationOptions.context).build()
        isLocationComponentActivated = true
    }

    fun applyStyle(options: LocationComponentOptions) {
        checkActivationState()
        this.options = options
    }

    /** Changing the mode is reported to the tracking listeners; the transition ends at once. */
    fun setCameraMode(cameraMode: Int, transitionListener: OnLocationCameraTransitionListener?) {
        checkActivationState()
        val changed = this.cameraMode != cameraMode
        currentCameraMode = cameraMode
        if (changed) {
            trackingListeners.toList().forEach { it.onCameraTrackingChanged(cameraMode) }
        }
        lastKnownLocation?.let { follow(it) }
        transitionListener?.onLocationCameraTransitionFinished(cameraMode)
    }

    fun forceLocationUpdate(location: Location?) {
        checkActivationState()
        if (location == null) return
        lastKnownLocation = location
        follow(location)
    }

    @JvmOverloads
    fun zoomWhileTracking(zoomLevel: Double, animationDuration: Long = 750, callback: MapLibreMap.CancelableCallback? = null) {
        checkActivationState()
        if (!isTracking()) {
            callback?.onCancel()
            return
        }
        map.moveCamera(CameraUpdateFactory.zoomTo(zoomLevel), callback)
    }

    @JvmOverloads
    fun tiltWhileTracking(tilt: Double, animationDuration: Long = 1250, callback: MapLibreMap.CancelableCallback? = null) {
        checkActivationState()
        if (!isTracking()) {
            callback?.onCancel()
            return
        }
        map.moveCamera(CameraUpdateFactory.tiltTo(tilt), callback)
    }

    @JvmOverloads
    fun paddingWhileTracking(padding: DoubleArray, animationDuration: Long = 1250, callback: MapLibreMap.CancelableCallback? = null) {
        checkActivationState()
        if (!isTracking()) {
            callback?.onCancel()
            return
        }
        map.moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.Builder().padding(padding).build()), callback)
    }

    fun addOnCameraTrackingChangedListener(listener: OnCameraTrackingChangedListener) {
        trackingListeners.add(listener)
    }

    fun removeOnCameraTrackingChangedListener(listener: OnCameraTrackingChangedListener) {
        trackingListeners.remove(listener)
    }

    private fun isTracking() = cameraMode == CameraMode.TRACKING || cameraMode == CameraMode.TRACKING_COMPASS ||
        cameraMode == CameraMode.TRACKING_GPS || cameraMode == CameraMode.TRACKING_GPS_NORTH

    private fun follow(location: Location) {
        if (!isLocationComponentEnabled || !isTracking()) return
        val builder = CameraPosition.Builder().target(LatLng(location.latitude, location.longitude))
        when (cameraMode) {
            CameraMode.TRACKING_GPS -> if (location.hasBearing()) builder.bearing(location.bearing.toDouble())
            CameraMode.TRACKING_GPS_NORTH -> builder.bearing(0.0)
        }
        map.moveCamera(CameraUpdateFactory.newCameraPosition(builder.build()))
    }

    private fun checkActivationState() {
        if (!isLocationComponentActivated) {
            throw LocationComponentNotInitializedException(
                "The LocationComponent has to be activated with one of the LocationComponent#activateLocationComponent overloads before any other methods are invoked."
            )
        }
    }
}
