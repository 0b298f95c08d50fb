/*
 * Shows a current speed next to a speed limit and colors the speed text to flag speeding. setSpeed
 * is the single entry point: it writes both texts and picks one of two colors, each resolved
 * lazily on first use. These are the theme surface color for a normal speed and a fixed red color
 * resource when over the limit.
 */
package com.ixrivik.customeview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.ixrivik.R
import app.binding.StatsRowBinding
import com.google.android.material.color.MaterialColors

class CurrentSpeedWithLimitView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    private lateinit var binding: StatsRowBinding
    // Lazy, so each color is resolved once, on the first setSpeed call that needs it, rather than
    // during construction.
    private val normalSpeedTextColor by lazy {
        resolveSurfaceColor(context)
    }

    private val overSpeedTextColor by lazy {
        resolveOverSpeedColor(context)
    }

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.current_speed_with_limit,
            this,
            true
        )
    }

    private fun resolveSurfaceColor(context: Context): Int {
        return MaterialColors.getColor(context, R.attr.colorSurface, 0)
    }

    private fun resolveOverSpeedColor(context: Context): Int {
        return context.getColor(R.color.riser_red_E2410A)
    }

    fun setSpeed(
        currentSpeed: String,
        speedLimit: String?,
        isOverSpeed: Boolean
    ) {
        binding.firstText.text = currentSpeed
        // A null or empty limit shows "--"; for example, setSpeed("52", null, true) shows 52 in
        // the over-speed color beside "--".
        if (speedLimit.isNullOrEmpty()) {
            binding.secondText.text = "--"
        } else {
            binding.secondText.text = speedLimit
        }
        if (isOverSpeed) {
            binding.firstText.setTextColor(overSpeedTextColor)
        } else {
            binding.firstText.setTextColor(normalSpeedTextColor)
        }
    }
}
