// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, JitPack only, not served here):
// the chart's content area, the value-to-pixel transformer and the dp conversion its renderers use.
package com.github.mikephil.charting.utils

import android.content.res.Resources
import android.graphics.RectF

object Utils {
    @JvmStatic
    fun convertDpToPixel(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density
}

/** The area of the view the data is drawn in, in pixels; the chart sets it before each draw. */
class ViewPortHandler {
    val contentRect = RectF()

    fun setContent(left: Float, top: Float, right: Float, bottom: Float) = contentRect.set(left, top, right, bottom)
    fun contentLeft() = contentRect.left
    fun contentTop() = contentRect.top
    fun contentRight() = contentRect.right
    fun contentBottom() = contentRect.bottom
    fun isInBoundsLeft(x: Float) = contentRect.left <= x + 1
    fun isInBoundsRight(x: Float) = contentRect.right >= ((x * 100f).toInt() / 100f) - 1
}

/**
 * Maps values to pixels: x from xMin - 0.5 .. xMax + 0.5 across the content width, y from yMin
 * (bottom) to yMax (top).
 */
class Transformer(private val viewPort: ViewPortHandler) {
    private var xMin = 0f
    private var xMax = 1f
    private var yMin = 0f
    private var yMax = 1f

    fun setRanges(xMin: Float, xMax: Float, yMin: Float, yMax: Float) {
        this.xMin = xMin; this.xMax = xMax; this.yMin = yMin; this.yMax = yMax
    }

    fun toPixelX(x: Float): Float =
        viewPort.contentLeft() + (x - xMin + 0.5f) / (xMax - xMin + 1f) * (viewPort.contentRight() - viewPort.contentLeft())

    fun toPixelY(y: Float): Float =
        viewPort.contentBottom() - (y - yMin) / (yMax - yMin) * (viewPort.contentBottom() - viewPort.contentTop())

    /** pts holds x, y pairs. */
    fun pointValuesToPixel(pts: FloatArray) {
        var i = 0
        while (i + 1 < pts.size) {
            pts[i] = toPixelX(pts[i])
            pts[i + 1] = toPixelY(pts[i + 1])
            i += 2
        }
    }

    fun rectValueToPixel(r: RectF) {
        r.set(toPixelX(r.left), toPixelY(r.top), toPixelX(r.right), toPixelY(r.bottom))
    }
}
