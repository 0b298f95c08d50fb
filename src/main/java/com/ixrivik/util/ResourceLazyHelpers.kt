package com.ixrivik.util

import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.res.ResourcesCompat

/**
 * NONE skips synchronization, so these must be read from one thread, in practice the main thread
 * that owns the Context.
 */
fun Context.lazyColor(@ColorRes resId: Int): Lazy<Int> =
    lazy(LazyThreadSafetyMode.NONE) { ResourcesCompat.getColor(this.resources, resId, this.theme) }

fun Context.lazyString(@StringRes resId: Int): Lazy<String> =
    lazy(LazyThreadSafetyMode.NONE) { this.getString(resId) }
