/*
 * A Picasso transformation that copies the source bitmap into a mutable bitmap and paints a
 * vertical linear gradient over the whole of it. The gradient runs from startColor at the top to
 * endColor at heightFraction of the height, and then holds endColor to the bottom. The source is
 * recycled and the copy is returned. When the source has no config, it is returned untouched.
 */
package com.ixrivik.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import com.squareup.picasso.Transformation

class ColorGradientFilterTransformation2(
    private val startColor: Int,
    private val endColor: Int,
	private val heightFraction: Float
) : Transformation {

    override fun key(): String {
        return "ColorGradientFilterTransformation(" +
                "start=" + startColor +
                ";end=" + endColor +
                ")"
    }

    override fun transform(source: Bitmap): Bitmap {
        val height = source.height
        // With no config there is nothing to copy with, so the source comes back as it is and is
        // not recycled.
        val config = source.config ?: return source

        val bitmap = source.copy(config, true)

        val canvas = Canvas(bitmap)
        // The gradient runs along y from 0 to height * heightFraction. For example, with height
        // 400 and fraction 0.5, endColor is reached at row 200, and CLAMP keeps it for rows 200 to
        // 400.
        val shader: Shader = LinearGradient(
       0f, 0f,0f, height * heightFraction,startColor, endColor, Shader.TileMode.CLAMP )

        val paint = Paint(Paint.DITHER_FLAG)
        paint.shader = null
        paint.isDither = true
        paint.isFilterBitmap = true
        //Here's where you paint your gradient:
        paint.shader = shader
        // drawPaint fills the entire canvas, so opaque colours hide the image and translucent ones
        // tint it.
        canvas.drawPaint(paint)
        source.recycle()
        return bitmap
    }
}
