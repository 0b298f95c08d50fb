package com.ixrivik.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import eg.a_2
import eg.g_2
import gg.b_2

class BadgeTransformation(
    private val badgeResId: Int,
    private val context: Context,
    private val size: Int
) : b_2() {

    /**
     * Key includes both resource and size, so badges that differ in either are cached apart.
     */
    private val cacheKey = "badge_${badgeResId}_$size"

    override fun a(): String = cacheKey

    override suspend fun b(bitmap: Bitmap, size: g_2): Bitmap {
        val drawable = r4.b_2.e(context, badgeResId) ?: return bitmap
        val badge = v4.b_2.b(drawable, this.size, this.size) ?: return bitmap

        val sizeCount = size.d()
        // Width falls back to 0 when the size is not of type a_2.a_3, leaving the input unscaled.
        val targetWidth = if (sizeCount is a_2.a_3) sizeCount.f() else 0
        val sizeHeight = size.c()
        val targetHeight = if (sizeHeight is a_2.a_3) sizeHeight.f() else 0

        // Only upscales; a bitmap already wider than the target is drawn on as is.
        val outputBitmap = if (bitmap.width < targetWidth) {
            Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true)
        } else {
            bitmap
        }

        val canvas = Canvas(outputBitmap)
        val paint = Paint(Paint.FILTER_BITMAP_FLAG or Paint.ANTI_ALIAS_FLAG)

        // Position badge in top-right corner
        canvas.drawBitmap(
            badge,
            targetWidth.toFloat() - this.size,
            0f,
            paint
        )

        // Badge is freed after drawing since it is never returned or reused.
        badge.recycle()
        return outputBitmap
    }
}
