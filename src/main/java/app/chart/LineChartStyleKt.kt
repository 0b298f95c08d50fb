/*
 * Gives a LineChart the same look as the bar charts: bottom x axis with 12 grey labels from the
 * given formatter, no right axis, legend or description, and no zoom gestures. Unlike the bar
 * style, the left axis keeps grid lines and labels, and no minimum is fixed.
 */
package app.chart

import android.graphics.Color
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.formatter.ValueFormatter

fun LineChart.styleLineChart(
    valueFormatter: ValueFormatter,
    animate: Boolean
) {
    setDrawGridBackground(false)
    setDrawBorders(false)
    styleXAxis(xAxis, valueFormatter)
    styleYAxisLeft(axisLeft)
    axisRight.isEnabled = false

    if (animate) {
        animateY(400, Easing.EaseOutSine)
    } else {
        animateY(0)
    }
    legend.isEnabled = false
    description.isEnabled = false
    isDoubleTapToZoomEnabled = false

    setPinchZoom(false)

    // The y range is recomputed from the entries in view each time the viewport changes.
    setAutoScaleMinMaxEnabled(true)
}

private fun styleXAxis(
    axis: XAxis, valueFormatter: ValueFormatter
) =
    with(axis) {
        setValueFormatter(valueFormatter)
        position = XAxis.XAxisPosition.BOTTOM
        setDrawGridLines(false)
        setLabelCount(12)
        textSize = 12f
        textColor = Color.parseColor("#A9A9A9")
        setDrawAxisLine(false)
    }

private fun styleYAxisLeft(axis: YAxis) {
    with(axis) {
        setDrawGridLines(true)
        setDrawZeroLine(false)
        setDrawLabels(false)
        setDrawAxisLine(false)
        // This later call overrides the earlier setDrawLabels(false), so left-axis labels are
        // drawn.
        setDrawLabels(true)
    }
}
