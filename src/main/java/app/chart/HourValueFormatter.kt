/*
 * Formats hour-based bar charts. Axis ticks are truncated to two-digit hours (7.9 gives "07") and
 * bar values are rounded. As a HighlightSelector, it labels only bars whose y equals
 * highlightValue, and none when labelsEnabled is false.
 */
package app.chart

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import kotlin.math.roundToInt

class HourValueFormatter(private val labelsEnabled: Boolean = true) : ValueFormatter(),
    HighlightSelector {

    override var highlightValue: Float? = null

    override fun getFormattedValue(value: Float, axis: AxisBase): String {
        return String.format("%02d", value.toInt())
    }

    override fun getFormattedValue(value: Float): String {
        return value.roundToInt().toString()
    }

    override fun getBarLabel(entry: BarEntry?): String {
        return if (!labelsEnabled) {
            ""
        } else if (highlightValue != null && highlightValue == entry?.y) {
            super.getBarLabel(entry)
        } else ""

    }
}
