// Stand-in for org.maplibre.gl:android-sdk (MapLibre Native, native renderer: can't run on a JVM).
package org.maplibre.android.maps

fun interface OnMapReadyCallback {
    fun onMapReady(maplibreMap: MapLibreMap)
}
