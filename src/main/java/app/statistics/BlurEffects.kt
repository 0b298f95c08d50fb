/*
 * Holds one shared clamped blur RenderEffect, created once and returned to every caller.
 */
package app.statistics

import android.graphics.RenderEffect
import android.graphics.Shader

object BlurEffects {
    private val blurEffect = RenderEffect.createBlurEffect(30f, 25f, Shader.TileMode.CLAMP)
    fun getBlurEffect(): RenderEffect = blurEffect
}
