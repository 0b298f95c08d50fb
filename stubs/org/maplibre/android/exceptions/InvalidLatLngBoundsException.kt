// Stand-in for org.maplibre.gl:android-sdk (MapLibre Native, native renderer: can't run on a JVM).
package org.maplibre.android.exceptions

class InvalidLatLngBoundsException(latLngsListSize: Int) :
    RuntimeException("Cannot create a LatLngBounds from $latLngsListSize items")
