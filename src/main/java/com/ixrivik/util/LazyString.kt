package com.ixrivik.util

import android.content.Context
import androidx.annotation.StringRes

/** A string resource resolved on first read, for use as a property delegate. */
fun lazyString(context: Context, @StringRes stringRes: Int): Lazy<String> =
    lazy { context.getString(stringRes) }
