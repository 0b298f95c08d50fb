package com.ixrivik.util

import android.content.res.Resources
import kotlin.math.roundToInt

/**
 * Converts dp to pixels with the display density of the device.
 */
object DensityUtils {

    @JvmStatic
    fun dpToPx(dp: Int): Int = dpToPxInt(dp)

    @JvmStatic
    fun dpToPxInt(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()
}

fun Int.dpToPx(): Int = DensityUtils.dpToPx(this)
