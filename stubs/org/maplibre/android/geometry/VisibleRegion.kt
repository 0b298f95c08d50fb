// Stand-in for org.maplibre.gl:android-sdk (MapLibre Native, native renderer: can't run on a JVM):
// the four corners of the map view and the box around them.
package org.maplibre.android.geometry

class VisibleRegion(
    @JvmField val farLeft: LatLng,
    @JvmField val farRight: LatLng,
    @JvmField val nearLeft: LatLng,
    @JvmField val nearRight: LatLng,
    @JvmField val latLngBounds: LatLngBounds
)
