// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, JitPack only, not served here):
// the value formatter the app's formatters extend.
package com.github.mikephil.charting.formatter

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.data.BarEntry

abstract class ValueFormatter {
    open fun getFormattedValue(value: Float): String = value.toString()

    open fun getFormattedValue(value: Float, axis: AxisBase): String = getFormattedValue(value)

    open fun getAxisLabel(value: Float, axis: AxisBase?): String =
        if (axis != null) getFormattedValue(value, axis) else getFormattedValue(value)

    open fun getBarLabel(entry: BarEntry?): String = entry?.let { getFormattedValue(it.y) } ?: ""
}
