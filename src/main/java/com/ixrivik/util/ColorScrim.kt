package com.ixrivik.util

import android.graphics.Bitmap
import android.graphics.Canvas
import coil3.size.Size
import coil3.transform.Transformation

/** Draws one colour over the whole image (the getaway cards darken their cover photo so text stays readable). */
class ColorScrim(private val color: Int) : Transformation() {

    override val cacheKey = "colorScrim$color"

    override suspend fun transform(bitmap: Bitmap, size: Size): Bitmap {
        val output = bitmap.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, true)
        Canvas(output).drawColor(color)
        return output
    }
}
