/*
 * Coil transformation that draws a drawable badge, rendered as a square bitmap of side `size`,
 * into the top-right corner of the loaded image. The image is upscaled when narrower than the
 * requested pixel width; otherwise the badge is drawn onto the bitmap itself if it is mutable, or
 * onto a mutable ARGB_8888 copy.
 */
package com.ixrivik.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.toBitmap
import coil3.size.Dimension
import coil3.size.Size
import coil3.transform.Transformation

class BadgeTransformation(
    private val badgeResId: Int,
    private val context: Context,
    private val size: Int
) : Transformation() {

    /**
     * The key holds both badge and side length, so differently badged results never share a cache
     * entry.
     */
    override val cacheKey = "badge_${badgeResId}_$size"

    override suspend fun transform(bitmap: Bitmap, size: Size): Bitmap {
        val drawable = AppCompatResources.getDrawable(context, badgeResId) ?: return bitmap
        // `this.size` is the badge side; the `size` parameter is Coil's target size.
        val badge = drawable.toBitmap(this.size, this.size) ?: return bitmap

        val sizeCount = size.width
        // A width that is not in pixels gives 0, so the image is never upscaled.
        val targetWidth = if (sizeCount is Dimension.Pixels) sizeCount.px else 0
        val sizeHeight = size.height
        // With no pixel height, aspect ratio is kept: a 100x50 image with target width 200 gets
        // height 100.
        val targetHeight = if (sizeHeight is Dimension.Pixels) sizeHeight.px else bitmap.height * targetWidth / bitmap.width

        val outputBitmap = if (bitmap.width < targetWidth) {
            Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true)
        } else if (bitmap.isMutable) {
            bitmap
        } else {
            bitmap.copy(Bitmap.Config.ARGB_8888, true)
        }

        val canvas = Canvas(outputBitmap)
        val paint = Paint(Paint.FILTER_BITMAP_FLAG or Paint.ANTI_ALIAS_FLAG)

        // Position badge in top-right corner
        canvas.drawBitmap(
            badge,
            outputBitmap.width.toFloat() - this.size,
            0f,
            paint
        )

        badge.recycle()
        return outputBitmap
    }
}
