package app.chart

import androidx.annotation.ColorInt

/** The colour of the bars and the colour of the highlighted bar. */
data class BarColors(@ColorInt val chartColor: Int, @ColorInt val highlightColor: Int) {
    val colors: List<Int>
        get() = listOf(chartColor)
}
