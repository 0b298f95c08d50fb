package com.ixrivik.util

import android.graphics.Bitmap
import android.graphics.Canvas
import coil3.size.Size
import coil3.transform.Transformation

/**
 * Draws one colour (usually translucent) over the whole image, e.g. to darken a map or photo.
 */
class ColorOverlayTransformation(private val color: Int) : Transformation() {

    override val cacheKey = "ColorOverlayTransformation(color=$color)"

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        val config = input.config ?: return input
        val bitmap = input.copy(config, true)
        Canvas(bitmap).drawColor(color)
        return bitmap
    }
}
