// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, JitPack only, not served here):
// the selected value of a chart and the listener told about it.
package com.github.mikephil.charting.highlight

class Highlight(val x: Float, val dataSetIndex: Int, val stackIndex: Int, val y: Float = Float.NaN)

/** The value span one segment of a stacked bar covers. */
class Range(@JvmField val from: Float, @JvmField val to: Float)
