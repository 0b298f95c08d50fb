// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, JitPack only, not served here):
// what a bar renderer reads from its chart.
package com.github.mikephil.charting.interfaces.dataprovider

import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.utils.Transformer

interface BarDataProvider {
    val barData: BarData?
    val isDrawBarShadowEnabled: Boolean
    val isHighlightFullBarEnabled: Boolean

    fun getTransformer(axis: YAxis.AxisDependency): Transformer
    fun isInverted(axis: YAxis.AxisDependency): Boolean
}
