/*
 * Returns the display size in pixels. It is measured through the WindowManager with the
 * environment context on the first request and reused afterwards.
 */
package com.ixrivik.util

import android.content.Context
import android.graphics.Point
import android.util.DisplayMetrics
import android.view.WindowManager
import app.environment.RiserKitEnvironment

// measures the display once and caches the result
object ScreenSize {

    private var cachedSize: Point? = null

    private fun measureScreen(context: Context): Point {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        val size = DisplayMetrics()
        display.getMetrics(size)
        return Point(size.widthPixels, size.heightPixels)
    }

    fun getScreenSize(): Point {
        // Once cached, the same Point is returned on every call, so later rotation or resizing is
        // not reflected.
        val screenSize = cachedSize ?: measureScreen(RiserKitEnvironment.current.context)

        cachedSize = screenSize

        return screenSize
    }
}
