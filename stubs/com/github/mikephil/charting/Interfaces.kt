// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, JitPack only, not served here):
// what a bar renderer reads from a bar data set.
package com.github.mikephil.charting.interfaces.datasets

import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.model.GradientColor

interface IBarDataSet {
    val entryCount: Int
    val colors: List<Int>
    val highLightColor: Int
    val highLightAlpha: Int
    val barBorderColor: Int
    val barBorderWidth: Float
    val barShadowColor: Int
    val axisDependency: YAxis.AxisDependency
    val gradientColor: GradientColor?
    val gradientColors: List<GradientColor>?
    val isHighlightEnabled: Boolean

    fun getColor(): Int
    fun getColor(index: Int): Int
    fun getGradientColor(index: Int): GradientColor
    fun getEntryForIndex(index: Int): BarEntry
    fun getEntryForXValue(xValue: Float, closestToY: Float): BarEntry?
}
