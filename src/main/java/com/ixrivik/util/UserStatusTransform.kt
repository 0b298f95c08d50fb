/*
 * Picasso transformation that crops an image to a centred square, draws it as a circle and stamps
 * a participating or pending badge in the bottom-right corner. key includes the flag, so Picasso
 * caches the two variants separately.
 */
package com.ixrivik.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader
import androidx.annotation.DrawableRes
import com.ixrivik.R
import com.squareup.picasso.Transformation
import app.environment.RiserKitEnvironment

class UserStatusTransform(private val participating: Boolean) : Transformation {

    override fun transform(source: Bitmap): Bitmap {
        // Example: a 300x200 image gives size 200, x = 50 and y = 0, cutting 50 pixels from each
        // side.
        val size = source.width.coerceAtMost(source.height)
        val x = (source.width - size) / 2
        val y = (source.height - size) / 2

        val squaredBitmap = Bitmap.createBitmap(source, x, y, size, size)
        val config = source.config ?: return source
        // createBitmap can return the source itself when the crop covers the whole image.
        // Recycling it in that case would destroy the pixels that are drawn below.
        if (squaredBitmap != source) {
            source.recycle()
        }

        val bitmap = Bitmap.createBitmap(size, size, config)

        val canvas = Canvas(bitmap)

        val bitmapShader = BitmapShader(squaredBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        val paint = Paint().apply {
            shader = bitmapShader
            isAntiAlias = true
        }
        val r = size / 2f
        canvas.drawCircle(r, r, r, paint)

        @DrawableRes
        val drawableResId = when (participating) {
            true -> R.drawable.ic_getaway_user_status_participating
            else -> R.drawable.ic_getaway_user_status_pending
        }

        val context = RiserKitEnvironment.current.context
        val drawableBitmap = BitmapFactory.decodeResource(context.resources, drawableResId)
        val p = Paint(Paint.FILTER_BITMAP_FLAG)
        // The badge is offset by its height on both axes, so a square badge sits flush with the
        // bottom-right corner.
        canvas.drawBitmap(
            drawableBitmap,
            (size - drawableBitmap.height).toFloat(),
            (size - drawableBitmap.height).toFloat(),
            p
        )

        squaredBitmap.recycle()
        return bitmap
    }

    override fun key(): String = "GetawayUserStatusTransform($participating)"
}
