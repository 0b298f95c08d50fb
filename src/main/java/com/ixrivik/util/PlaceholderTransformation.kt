package com.ixrivik.util

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Shader
import com.squareup.picasso.Transformation

/**
 * Crops a picture to a circle (user icons on maps and notifications), with an optional ring of
 * [borderWidth] pixels in [borderColor] around it.
 */
class PlaceholderTransformation(
    private val borderWidth: Int = 0,
    private val borderColor: Int = Color.TRANSPARENT
) : Transformation {

    override fun transform(source: Bitmap): Bitmap {
        val size = source.width.coerceAtMost(source.height)
        val x = (source.width - size) / 2
        val y = (source.height - size) / 2
        val squared = Bitmap.createBitmap(source, x, y, size, size)
        if (squared != source) {
            source.recycle()
        }

        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val radius = size / 2f
        if (borderWidth > 0) {
            canvas.drawCircle(radius, radius, radius, Paint(Paint.ANTI_ALIAS_FLAG).apply { color = borderColor })
        }
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            shader = BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        }
        canvas.drawCircle(radius, radius, radius - borderWidth, paint)
        squared.recycle()
        return bitmap
    }

    override fun key(): String = "placeholder(border=$borderWidth,color=$borderColor)"
}
