// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, JitPack only, not served here):
// entries, data sets and chart data as the app builds them.
package com.github.mikephil.charting.data

import android.graphics.Color
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.model.GradientColor

open class Entry(var x: Float = 0f, var y: Float = 0f)

class BarEntry(x: Float, y: Float) : Entry(x, y) {
    /** Entries of this stand-in are never stacked: one value, no segments. */
    val isStacked: Boolean get() = false
    val ranges: Array<com.github.mikephil.charting.highlight.Range> get() = emptyArray()
    val positiveSum: Float get() = if (y > 0) y else 0f
    val negativeSum: Float get() = if (y < 0) -y else 0f
}

open class DataSet<T : Entry>(entries: List<T>, var label: String) {
    val entries: MutableList<T> = entries.toMutableList()
    var colors: List<Int> = listOf(Color.rgb(140, 234, 255))
    var highLightColor: Int = Color.rgb(255, 187, 115)
    var valueTextSize: Float = 10f
    var valueFormatter: ValueFormatter? = null
    var isDrawValuesEnabled: Boolean = true
        private set

    fun setColors(vararg colors: Int) { this.colors = colors.toList() }
    fun setDrawValues(enabled: Boolean) { isDrawValuesEnabled = enabled }
    fun getColor(index: Int): Int = colors[index % colors.size]
    val entryCount: Int get() = entries.size
    val yMin: Float get() = entries.minOfOrNull { it.y } ?: 0f
    val yMax: Float get() = entries.maxOfOrNull { it.y } ?: 0f
    val xMin: Float get() = entries.minOfOrNull { it.x } ?: 0f
    val xMax: Float get() = entries.maxOfOrNull { it.x } ?: 0f
}

class BarDataSet(entries: List<BarEntry>, label: String) : DataSet<BarEntry>(entries, label), IBarDataSet {
    override var highLightAlpha: Int = 120
    override var barBorderColor: Int = Color.BLACK
    override var barBorderWidth: Float = 0f
    override var barShadowColor: Int = Color.rgb(215, 215, 215)
    override var axisDependency: YAxis.AxisDependency = YAxis.AxisDependency.LEFT
    override var gradientColor: GradientColor? = null
    override var gradientColors: List<GradientColor>? = null
    override var isHighlightEnabled: Boolean = true

    override fun getColor(): Int = colors[0]
    override fun getGradientColor(index: Int): GradientColor = gradientColors!![index % gradientColors!!.size]
    override fun getEntryForIndex(index: Int): BarEntry = entries[index]
    override fun getEntryForXValue(xValue: Float, closestToY: Float): BarEntry? = entries.minByOrNull { kotlin.math.abs(it.x - xValue) }
}

class LineDataSet(entries: List<Entry>, label: String) : DataSet<Entry>(entries, label) {
    enum class Mode { LINEAR, STEPPED, CUBIC_BEZIER, HORIZONTAL_BEZIER }

    var mode: Mode = Mode.LINEAR
    var lineWidth: Float = 1f
    var cubicIntensity: Float = 0.2f
    var isDrawCirclesEnabled = true
        private set
    var isDrawFilledEnabled = false
        private set
    var isDrawCircleHoleEnabled = true
        private set

    fun setDrawCircles(enabled: Boolean) { isDrawCirclesEnabled = enabled }
    fun setDrawFilled(enabled: Boolean) { isDrawFilledEnabled = enabled }
    fun setDrawCircleHole(enabled: Boolean) { isDrawCircleHoleEnabled = enabled }
}

open class ChartData<T : DataSet<out Entry>>(dataSets: List<T>) {
    val dataSets: MutableList<T> = dataSets.toMutableList()

    /** Sets the formatter of every data set, as the library does. */
    fun setValueFormatter(formatter: ValueFormatter) {
        dataSets.forEach { it.valueFormatter = formatter }
    }

    val dataSetCount: Int get() = dataSets.size
    val yMin: Float get() = dataSets.minOfOrNull { it.yMin } ?: 0f
    val yMax: Float get() = dataSets.maxOfOrNull { it.yMax } ?: 0f
    val xMin: Float get() = dataSets.minOfOrNull { it.xMin } ?: 0f
    val xMax: Float get() = dataSets.maxOfOrNull { it.xMax } ?: 0f
}

class BarData(vararg dataSets: BarDataSet) : ChartData<BarDataSet>(dataSets.toList()) {
    var barWidth: Float = 0.85f

    fun getDataSetByIndex(index: Int): BarDataSet = dataSets[index]
}

class LineData(dataSets: List<LineDataSet>) : ChartData<LineDataSet>(dataSets)
