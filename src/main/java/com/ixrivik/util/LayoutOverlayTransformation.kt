package com.ixrivik.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import coil3.size.Size
import coil3.transform.Transformation

/**
 * Draws a view over the image: the view is built for the image's shape (taller than wide is
 * Portrait, wider than tall Landscape, else Square) and pixel size, laid out at that size and drawn
 * on a copy of the bitmap. Without isCacheEnabled every instance gets its own cache key, so a new
 * request renders the overlay again.
 */
class LayoutOverlayTransformation(
    private val modelKey: String,
    private val isCacheEnabled: Boolean,
    private val createView: (ImageLayoutType, Int, Int) -> View,
) : Transformation() {

    enum class ImageLayoutType { Portrait, Landscape, Map, Square }

    override val cacheKey =
        if (isCacheEnabled) "LayoutOverlayTransformation(key=$modelKey)"
        else "LayoutOverlayTransformation(key=$modelKey;instance=${System.identityHashCode(this)})"

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        val width = input.width
        val height = input.height
        val type = when {
            height > width -> ImageLayoutType.Portrait
            width > height -> ImageLayoutType.Landscape
            else -> ImageLayoutType.Square
        }

        val bitmap = input.copy(Bitmap.Config.ARGB_8888, true)
        val view = createView(type, width, height)
        view.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY),
        )
        view.layout(0, 0, width, height)
        view.draw(Canvas(bitmap))

        return bitmap
    }
}
