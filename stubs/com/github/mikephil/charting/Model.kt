// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, JitPack only, not served here):
// the two colours of a bar's gradient.
package com.github.mikephil.charting.model

class GradientColor(val startColor: Int, val endColor: Int)
