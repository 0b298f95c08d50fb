/*
 * Styles an MPAndroidChart bar chart and loads its data. styleBarChart sets the axes, animation
 * and gestures, and installs a listener that writes the tapped bar's y value into the given
 * HighlightSelector. setBarData builds the data set, and if that selector holds no value yet it
 * highlights a default bar. In setupTripPerWeekChart one WeekDayFormatter is passed as both
 * formatter and selector, so the stored value decides which bar gets a label.
 */
package app.chart

import android.graphics.Color
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener

fun BarChart.styleBarChart(
    valueFormatter: ValueFormatter,
    highlightSelector: HighlightSelector,
    labelCount: Int,
    animate: Boolean
) {
    setDrawGridBackground(false)
    setDrawBorders(false)
    setDrawBarShadow(false)
    styleXAxis(xAxis, valueFormatter, labelCount)
    styleYAxisLeft(axisLeft)
    axisRight.isEnabled = false
    // animateY(0) has a zero duration, so the bars appear at once.
    if (animate) {
        animateY(400, Easing.EaseOutSine)
    } else {
        animateY(0)
    }
    legend.isEnabled = false
    description.isEnabled = false
    isDoubleTapToZoomEnabled = false
    setPinchZoom(false)
    setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
        override fun onValueSelected(e: Entry?, h: Highlight?) {
            // Stores the y value of the tapped bar, or null for a null entry. notifyDataSetChanged
            // then makes the formatter's getBarLabel run again, so every bar whose y equals this
            // value shows its label.
            highlightSelector.highlightValue = e?.y
            notifyDataSetChanged()
        }

        // Deselecting leaves highlightValue as it was, so the label stays on the last selected
        // bar.
        override fun onNothingSelected() {}
    })
}

private fun styleXAxis(axis: XAxis, valueFormatter: ValueFormatter, labelCount: Int) =
    with(axis) {
        setValueFormatter(valueFormatter)
        position = XAxis.XAxisPosition.BOTTOM
        setDrawGridLines(false)
        setLabelCount(labelCount)
        textSize = 12f
        textColor = Color.parseColor("#A9A9A9")
        setDrawAxisLine(false)
    }

private fun styleYAxisLeft(axis: YAxis) {
    axis.run {
        setDrawGridLines(false)
        setDrawZeroLine(false)
        setDrawLabels(false)
        setDrawAxisLine(false)
        // Pins the bar baseline at zero whatever the data range is.
        axisMinimum = 0f
    }
}

fun BarChart.setBarData(
    barColor: BarColors,
    entries: List<BarEntry>,
    valueFormatter: ValueFormatter,
    highlightSelector: HighlightSelector,
    defHighlightValue: Float
) {
    BarDataSet(entries, "").apply {
        colors = barColor.colors
        highLightColor = barColor.highlightColor
        valueTextSize = 12f
        BarData(this).apply {
            setValueFormatter(valueFormatter)
            // Inside this apply, this is the new BarData, and data is the chart's own property, so
            // the chart gets the data set built above.
            data = this
        }
    }
    // Runs only while nothing has been selected. Highlight(x, dataSetIndex 0, stackIndex 0) picks
    // the bar at x = defHighlightValue, and passing true calls the listener, which then stores
    // that bar's y in the selector.
    if (highlightSelector.highlightValue == null) {
        highlightValue(Highlight(defHighlightValue, 0, 0), true)
    }
}
