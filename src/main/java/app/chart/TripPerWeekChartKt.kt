/*
 * Turns a weekday-to-count map into bar entries placed at x = 0, 1, 2… in the iteration order of
 * the map's values, not by key. It then loads them, with the first bar holding the highest count
 * highlighted by default.
 */
package app.chart

import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.data.BarEntry

fun BarChart.setupTripPerWeekChart(
    map: Map<Int, Int>?,
    tripPerWeekDayValueFormatter: WeekDayFormatter,
    barColors: BarColors
) {
    // Index of the first day with the highest value, highlighted by default
    var currentWeekDay: Int? = null
    val entries: List<BarEntry> = if (map.isNullOrEmpty()) {
        // For a null or empty map, seven 0.1-high bars keep the chart visible, and the default
        // highlight falls to x = 0.
        IntRange(0, 6).map { BarEntry(it.toFloat(), 0.1f) }.toList()
    } else {
        val max = map.maxBy { it.value }.value
        val valueList = map.values
        valueList.mapIndexed { index, entry2 ->
            if (entry2 == max && currentWeekDay == null) {
                currentWeekDay = index
            }
            // Zero counts become 0.1 slivers. For values [3, 5, 5], bars sit at x 0, 1 and 2, and
            // bar 1 is the default highlight.
            BarEntry(index.toFloat(), entry2.toFloat().coerceAtLeast(0.1f))
        }
    }
    setBarData(
        barColor = barColors,
        entries = entries,
        valueFormatter = tripPerWeekDayValueFormatter,
        highlightSelector = tripPerWeekDayValueFormatter,
        defHighlightValue = currentWeekDay?.toFloat() ?: 0f
    )
}
