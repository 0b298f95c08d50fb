/*
 * Formats weekday bar charts. The constructor turns the given Calendar day-of-week constants into
 * device-locale short names once, and axis value i shows the i-th name. Bar values are rounded
 * integers. As a HighlightSelector, it shows a bar label only where entry y equals highlightValue.
 */
package app.chart

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.math.roundToInt

class WeekDayFormatter(weekDays: List<Int>, private val labelsEnabled: Boolean = true) :
    ValueFormatter(), HighlightSelector {

    override var highlightValue: Float? = null

    private val weekDayLabels: List<String>

    init {
        val weekDayLabels = mutableListOf<String>()
        val calendar = Calendar.getInstance()
        val sdf: DateFormat = SimpleDateFormat("EEE", Locale.getDefault())
        weekDays.forEach { dayOfWeek ->
            calendar.set(Calendar.DAY_OF_WEEK, dayOfWeek)
            // Names follow the order of weekDays, so [2, 3] yields Monday then Tuesday at x 0 and
            // 1.
            weekDayLabels.add(sdf.format(calendar.time))
        }
        this.weekDayLabels = weekDayLabels.toList()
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

    override fun getFormattedValue(value: Float, axis: AxisBase): String {
        // The x value is truncated to a list index and must lie within weekDays; otherwise the
        // list lookup throws IndexOutOfBoundsException.
        return weekDayLabels[value.toInt()]
    }

    override fun getAxisLabel(value: Float, axis: AxisBase?): String {
        return if (axis != null) getFormattedValue(value, axis) else weekDayLabels[value.toInt()]
    }
}
