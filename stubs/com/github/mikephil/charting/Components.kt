// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, JitPack only, not served here):
// the chart components (axes, legend, description) with the settings the app makes.
package com.github.mikephil.charting.components

import android.graphics.Color
import com.github.mikephil.charting.formatter.ValueFormatter

abstract class ComponentBase {
    var isEnabled: Boolean = true
    var textSize: Float = 10f
    var textColor: Int = Color.BLACK
}

class Legend : ComponentBase()

class Description : ComponentBase() {
    var text: String = ""
}

abstract class AxisBase : ComponentBase() {
    var valueFormatter: ValueFormatter? = null
        private set
    var isDrawGridLinesEnabled = true
        private set
    var isDrawAxisLineEnabled = true
        private set
    var isDrawLabelsEnabled = true
        private set
    var labelCount = 6
        private set
    private var customMinimum: Float? = null
    private var customMaximum: Float? = null

    var axisMinimum: Float
        get() = customMinimum ?: 0f
        set(value) { customMinimum = value }
    var axisMaximum: Float
        get() = customMaximum ?: 0f
        set(value) { customMaximum = value }

    val isAxisMinCustom: Boolean get() = customMinimum != null
    val isAxisMaxCustom: Boolean get() = customMaximum != null

    fun setValueFormatter(formatter: ValueFormatter?) { valueFormatter = formatter }
    fun setDrawGridLines(enabled: Boolean) { isDrawGridLinesEnabled = enabled }
    fun setDrawAxisLine(enabled: Boolean) { isDrawAxisLineEnabled = enabled }
    fun setDrawLabels(enabled: Boolean) { isDrawLabelsEnabled = enabled }
    fun setLabelCount(count: Int) { labelCount = count }
    fun resetAxisMinimum() { customMinimum = null }
    fun resetAxisMaximum() { customMaximum = null }
}

class XAxis : AxisBase() {
    enum class XAxisPosition { TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE }

    var position: XAxisPosition = XAxisPosition.TOP
}

class YAxis : AxisBase() {
    enum class AxisDependency { LEFT, RIGHT }

    var isDrawZeroLineEnabled = false
        private set

    fun setDrawZeroLine(enabled: Boolean) { isDrawZeroLineEnabled = enabled }
}
