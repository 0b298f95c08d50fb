package app.map

import androidx.annotation.ColorInt

/** Width and colour of a drawn line. */
data class PolylineStyle(val width: Float, @ColorInt val color: Int)
