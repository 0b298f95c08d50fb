/*
 * Labels a month axis whose values run from 1 to 12. Only the ends get text, the device-locale
 * short month name, and every other tick is blank.
 */
package app.chart

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.math.roundToInt

class MonthAxisFormatter : ValueFormatter() {
    private val calendar = Calendar.getInstance()
    private var monthFormat: SimpleDateFormat = SimpleDateFormat("MMM", Locale.getDefault())

    override fun getFormattedValue(value: Float, axis: AxisBase): String {
        val intVal = value.toInt()
        return when (intVal) {
            1, 12 -> {
                // Calendar.MONTH is zero-based, so value 12 sets month 11 and formats as December,
                // e.g. "Dec" in English.
                calendar.set(Calendar.MONTH, intVal - 1)
                monthFormat.format(calendar.time)
            }

            else -> ""
        }
    }

    override fun getFormattedValue(value: Float): String = value.roundToInt().toString()

    /**
     * Without an axis, the label falls back to the rounded number, e.g. 11.6 gives "12".
     */
    override fun getAxisLabel(value: Float, axis: AxisBase?): String =
        if (axis != null) getFormattedValue(value, axis) else getFormattedValue(value)
}
