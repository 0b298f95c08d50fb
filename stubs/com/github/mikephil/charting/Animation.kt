// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, JitPack only, not served here):
// the easing functions the app's chart styles pass to animateX/animateY.
package com.github.mikephil.charting.animation

import kotlin.math.PI
import kotlin.math.sin

object Easing {
    fun interface EasingFunction {
        fun getInterpolation(input: Float): Float
    }

    @JvmField
    val Linear = EasingFunction { it }

    @JvmField
    val EaseOutSine = EasingFunction { sin(it * PI / 2).toFloat() }
}

/** The running animation's phases, 0..1 along x and y; a chart scales what it draws by them. */
class ChartAnimator {
    var phaseX = 1f
    var phaseY = 1f
}
