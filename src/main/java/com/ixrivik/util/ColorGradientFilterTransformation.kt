/*
 * Coil transformation that copies the input bitmap into a mutable bitmap of the same config. It
 * paints a vertical linear gradient from startColor to endColor across the whole copy, using the
 * paint's default source-over blending, and then recycles the input.
 */
package com.ixrivik.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import coil3.size.Size
import coil3.transform.Transformation

class ColorGradientFilterTransformation(
    private val startColor: Int,
    private val endColor: Int,
    private val heightFactor: Float = 1f
) : Transformation() {

    override val cacheKey = "ColorGradientFilterTransformation(start=$startColor;end=$endColor)"

    override suspend fun transform(toTransform: Bitmap, size: Size): Bitmap {
        val height = toTransform.height
        // A bitmap with no config is returned untouched.
        val config = toTransform.config ?: return toTransform

        val bitmap = toTransform.copy(config, true)
        val canvas = Canvas(bitmap)

        val x0 = 0f
        val x1 = 0f
        val y0 = 0f
        // The gradient runs from the top down to height × heightFactor. For example, height 400
        // with factor 0.5 ends it at y = 200, and CLAMP keeps endColor below that.
        val y1 = height * heightFactor

        val shader = LinearGradient(x0, y0, x1, y1, startColor, endColor, Shader.TileMode.CLAMP)

        val paint = Paint(Paint.DITHER_FLAG).apply {
            setShader(null)
            isDither = true
            isFilterBitmap = true
            setShader(shader)
        }

        canvas.drawPaint(paint)

        toTransform.recycle()

        return bitmap
    }
}
