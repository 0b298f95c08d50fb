// Stand-in for org.maplibre.gl:android-sdk (MapLibre Native, native renderer: can't run on a JVM):
// colour ints to and from the rgba() strings of the style specification.
package org.maplibre.android.utils

import android.graphics.Color
import java.util.Locale

object ColorUtils {
    @JvmStatic
    fun colorToRgbaString(@androidx.annotation.ColorInt color: Int): String {
        val alpha = Color.alpha(color) / 255f
        return String.format(Locale.US, "rgba(%d, %d, %d, %.3f)", Color.red(color), Color.green(color), Color.blue(color), alpha)
    }

    @JvmStatic
    fun colorToRgbaArray(@androidx.annotation.ColorInt color: Int): Array<Float> = arrayOf(
        Color.red(color).toFloat(), Color.green(color).toFloat(), Color.blue(color).toFloat(), Color.alpha(color) / 255f
    )
}
