package com.ixrivik.util

import android.content.Context
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * Resource values resolved on first read, for use as property delegates.
 */
object ResourceLazyHelpers {
    fun lazyColor(context: Context, @ColorRes colorRes: Int): Lazy<Int> =
        lazy { ContextCompat.getColor(context, colorRes) }
}
