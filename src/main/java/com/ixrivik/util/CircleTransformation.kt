/*
 * Crops the image to a centred circle whose diameter is its shorter side, optionally outlining the
 * circle with a ring of the given width and colour.
 */
package com.ixrivik.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import coil3.size.Size
import coil3.transform.Transformation
import kotlin.math.min

class CircleTransformation(
    private val strokeWidth: Int?,
    private val color: Int = Color.WHITE
) : Transformation() {

    /**
     * A null stroke concatenates as "null", so it still yields its own key.
     */
    override val cacheKey = "circle" + strokeWidth + color

    override suspend fun transform(bitmap: Bitmap, size: Size): Bitmap {
        val paint = Paint(Paint.FILTER_BITMAP_FLAG or Paint.ANTI_ALIAS_FLAG)
        val size = min(bitmap.width, bitmap.height)
        val r = size / 2f
        val output = Bitmap.createBitmap(size, size, bitmap.config ?: Bitmap.Config.ARGB_8888)
        Canvas(output).apply {
            drawCircle(r, r, r, paint)
            // SRC_IN keeps bitmap pixels only where the filled circle was drawn.
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
            // A 200x100 bitmap gives size 100 and r 50, drawn at x -50, keeping its middle 100
            // columns.
            drawBitmap(bitmap, r - bitmap.width / 2f, r - bitmap.height / 2f, paint)
            strokeWidth?.let {
                // The stroke is centred on the radius, so its outer half falls outside the bitmap.
                paint.style = Paint.Style.STROKE
                paint.strokeWidth = it.toFloat()
                paint.color = color
                drawCircle(r, r, r, paint)
            }
        }
        return output
    }
}
