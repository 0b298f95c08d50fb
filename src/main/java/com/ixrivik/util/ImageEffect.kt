package com.ixrivik.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import coil3.size.Size
import coil3.transform.Transformation

/**
 * Draws the image with the given [saturation] (0 = grey) and [alpha] (0..255), e.g. for badges
 * not yet earned.
 */
class ImageEffect(private val saturation: Float, private val alpha: Int) : Transformation() {

    override val cacheKey = "ImageEffect(saturation=$saturation;alpha=$alpha)"

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        val output = Bitmap.createBitmap(input.width, input.height, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.FILTER_BITMAP_FLAG).apply {
            colorFilter = ColorMatrixColorFilter(ColorMatrix().apply { setSaturation(saturation) })
            alpha = this@ImageEffect.alpha
        }
        Canvas(output).drawBitmap(input, 0f, 0f, paint)
        return output
    }
}
