package com.ixrivik.util

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Shader
import com.squareup.picasso.Transformation

/**
 * Crops an avatar to a circle, with an optional ring of [borderWidth] pixels in [borderColor].
 */
class PlaceholderTransformation(
    private val borderWidth: Int = 0,
    private val borderColor: Int = Color.TRANSPARENT
) : Transformation {

    override fun transform(source: Bitmap): Bitmap {
        val size = source.width.coerceAtMost(source.height)
        val squared = Bitmap.createBitmap(source, (source.width - size) / 2, (source.height - size) / 2, size, size)
        val bitmap = Bitmap.createBitmap(size, size, source.config ?: Bitmap.Config.ARGB_8888)
        if (squared != source) source.recycle()

        val canvas = Canvas(bitmap)
        val r = size / 2f
        canvas.drawCircle(r, r, r - borderWidth, Paint().apply {
            shader = BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            isAntiAlias = true
        })
        if (borderWidth > 0) {
            canvas.drawCircle(r, r, r - borderWidth / 2f, Paint().apply {
                style = Paint.Style.STROKE
                strokeWidth = borderWidth.toFloat()
                color = borderColor
                isAntiAlias = true
            })
        }
        squared.recycle()
        return bitmap
    }

    override fun key(): String = "placeholder($borderWidth,$borderColor)"
}
