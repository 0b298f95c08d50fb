// Stand-in for org.maplibre.gl:android-sdk (MapLibre Native, native renderer: can't run on a JVM).
package org.maplibre.android.camera

import org.maplibre.android.maps.MapLibreMap

fun interface CameraUpdate {
    fun getCameraPosition(maplibreMap: MapLibreMap): CameraPosition?
}
