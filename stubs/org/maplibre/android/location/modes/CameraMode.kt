// Stand-in for org.maplibre.gl:android-sdk (MapLibre Native, native renderer: can't run on a JVM):
// the location component's camera modes, with the SDK's values.
package org.maplibre.android.location.modes

object CameraMode {
    const val NONE = 8
    const val NONE_COMPASS = 16
    const val NONE_GPS = 22
    const val TRACKING = 24
    const val TRACKING_COMPASS = 32
    const val TRACKING_GPS = 34
    const val TRACKING_GPS_NORTH = 36
}
