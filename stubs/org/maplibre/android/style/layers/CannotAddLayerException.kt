// Stand-in for org.maplibre.gl:android-sdk (MapLibre Native, native renderer: can't run on a JVM).
package org.maplibre.android.style.layers

class CannotAddLayerException(message: String) : RuntimeException(message)
