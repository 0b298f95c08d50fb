/*
 * Blurs a bitmap with RenderScript's intrinsic blur, by default first rescaling it so that it fits
 * within 400 pixels. The output bitmap takes the rescaled size and the source's config.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import kotlin.math.roundToInt

fun Bitmap.blur(context: Context, radius: Float, scaleDown: Boolean = true): Bitmap {

    // Radii below 1 return the same bitmap, with no scaling or copying.
    if (radius < 1) {
        return this
    }

    // Larger radii are clamped to 25, so 40 becomes 25.
    val correctedRadius = Math.min(radius.toDouble(), 25.toDouble())

    val rescaledBitmap = if (scaleDown) {
        scaleToFit(this)
    } else {
        this
    }

    val rsContext = RenderScript.create(context)

    val inputAllocation = Allocation.createFromBitmap(rsContext, rescaledBitmap)
    // The output allocation shares the input's type, so its pixels fit a bitmap of the rescaled
    // size.
    val outputAllocation = Allocation.createTyped(rsContext, inputAllocation.type)

    val blurScript = ScriptIntrinsicBlur.create(rsContext, Element.U8_4(rsContext))
    blurScript.setRadius(correctedRadius.toFloat())
    blurScript.setInput(inputAllocation)
    blurScript.forEach(outputAllocation)

    val config = this.config

    var outputBitmap: Bitmap? = null

    if (config != null) {
        outputBitmap = Bitmap.createBitmap(rescaledBitmap.width, rescaledBitmap.height, config)
    }

    outputAllocation.copyTo(outputBitmap)

    // Resources are released only after the pixels have been copied out.
    inputAllocation.destroy()
    outputAllocation.destroy()
    blurScript.destroy()
    rsContext.destroy()

    return outputBitmap ?: rescaledBitmap
}

/**
 * Scales by the smaller ratio so that both sides fit within 400: 1600x1200 gives scale 0.25 and
 * 400x300, while 200x100 is enlarged by 2 to 400x200.
 */
private fun scaleToFit(inputBitmap: Bitmap): Bitmap {
    val maxSize = 400f

    val scale = Math.min(
            maxSize / inputBitmap.width,
            maxSize / inputBitmap.height
    )

    val newWidth = (inputBitmap.width * scale).roundToInt()
    val newHeight = (inputBitmap.height * scale).roundToInt()

    return Bitmap.createScaledBitmap(inputBitmap, newWidth, newHeight, true)
}
