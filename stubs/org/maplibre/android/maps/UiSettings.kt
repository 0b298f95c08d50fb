// Stand-in for org.maplibre.gl:android-sdk (MapLibre Native, native renderer: can't run on a JVM):
// the map's widget and gesture settings, kept so that they read back as set.
package org.maplibre.android.maps

import android.view.Gravity

class UiSettings internal constructor() {
    var isCompassEnabled = true
    var compassGravity = Gravity.TOP or Gravity.END
    var isLogoEnabled = true
    var logoGravity = Gravity.BOTTOM or Gravity.START
    var isAttributionEnabled = true
    var attributionGravity = Gravity.BOTTOM or Gravity.START
    var isRotateGesturesEnabled = true
    var isTiltGesturesEnabled = true
    var isZoomGesturesEnabled = true
    var isScrollGesturesEnabled = true
    var isDoubleTapGesturesEnabled = true
    var isQuickZoomGesturesEnabled = true
    var isHorizontalScrollGesturesEnabled = true
    var isFlingVelocityAnimationEnabled = true

    private val compassMargins = IntArray(4)
    private val logoMargins = IntArray(4)
    private val attributionMargins = IntArray(4)

    fun setCompassMargins(left: Int, top: Int, right: Int, bottom: Int) = set(compassMargins, left, top, right, bottom)
    val compassMarginLeft get() = compassMargins[0]
    val compassMarginTop get() = compassMargins[1]
    val compassMarginRight get() = compassMargins[2]
    val compassMarginBottom get() = compassMargins[3]

    fun setLogoMargins(left: Int, top: Int, right: Int, bottom: Int) = set(logoMargins, left, top, right, bottom)
    val logoMarginLeft get() = logoMargins[0]
    val logoMarginTop get() = logoMargins[1]
    val logoMarginRight get() = logoMargins[2]
    val logoMarginBottom get() = logoMargins[3]

    fun setAttributionMargins(left: Int, top: Int, right: Int, bottom: Int) = set(attributionMargins, left, top, right, bottom)
    val attributionMarginLeft get() = attributionMargins[0]
    val attributionMarginTop get() = attributionMargins[1]
    val attributionMarginRight get() = attributionMargins[2]
    val attributionMarginBottom get() = attributionMargins[3]

    fun setAllGesturesEnabled(enabled: Boolean) {
        isRotateGesturesEnabled = enabled
        isTiltGesturesEnabled = enabled
        isZoomGesturesEnabled = enabled
        isScrollGesturesEnabled = enabled
        isDoubleTapGesturesEnabled = enabled
        isQuickZoomGesturesEnabled = enabled
        isHorizontalScrollGesturesEnabled = enabled
    }

    fun areAllGesturesEnabled(): Boolean =
        isRotateGesturesEnabled && isTiltGesturesEnabled && isZoomGesturesEnabled && isScrollGesturesEnabled &&
            isDoubleTapGesturesEnabled && isQuickZoomGesturesEnabled && isHorizontalScrollGesturesEnabled

    private fun set(margins: IntArray, left: Int, top: Int, right: Int, bottom: Int) {
        margins[0] = left
        margins[1] = top
        margins[2] = right
        margins[3] = bottom
    }
}
