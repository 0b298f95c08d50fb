// Stand-in for org.maplibre.gl:android-sdk (MapLibre Native, native renderer: can't run on a JVM).
package org.maplibre.android.location

interface OnCameraTrackingChangedListener {
    fun onCameraTrackingDismissed()
    fun onCameraTrackingChanged(currentMode: Int)
}

interface OnLocationCameraTransitionListener {
    fun onLocationCameraTransitionFinished(cameraMode: Int)
    fun onLocationCameraTransitionCanceled(cameraMode: Int)
}

class LocationComponentNotInitializedException(message: String) : RuntimeException(message)
