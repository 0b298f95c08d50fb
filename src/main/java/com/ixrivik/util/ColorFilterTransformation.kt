package com.ixrivik.util

import android.graphics.Bitmap
import android.graphics.Canvas
import com.squareup.picasso.Transformation

/**
 * Draws one colour (usually a translucent black) over the whole image.
 */
class ColorFilterTransformation(private val color: Int) : Transformation {

    override fun key(): String {
        return "ColorFilterTransformation(color=$color)"
    }

    override fun transform(source: Bitmap): Bitmap {
        val config = source.config ?: return source
        val bitmap = source.copy(config, true)
        Canvas(bitmap).drawColor(color)
        source.recycle()
        return bitmap
    }
}
