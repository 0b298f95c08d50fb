// Stand-in for org.maplibre.gl:android-sdk (MapLibre Native, native renderer: can't run on a JVM):
// the string values of the style specification's enumerated properties.
package org.maplibre.android.style.layers

object Property {
    const val VISIBLE = "visible"
    const val NONE = "none"
    const val LINE_CAP_BUTT = "butt"
    const val LINE_CAP_ROUND = "round"
    const val LINE_CAP_SQUARE = "square"
    const val LINE_JOIN_BEVEL = "bevel"
    const val LINE_JOIN_ROUND = "round"
    const val LINE_JOIN_MITER = "miter"
    const val ICON_ANCHOR_CENTER = "center"
    const val ICON_ANCHOR_BOTTOM = "bottom"
}
