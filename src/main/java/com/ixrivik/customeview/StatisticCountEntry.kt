/*
 * Displays a count in an animated ticker view, with an optional change hint above it and an
 * optional description. The init block inflates the layout, captures the ticker's default text
 * colour and then applies XML attributes. It must run in that order because the attribute code
 * writes through binding and uses the captured colour as its fallback. Callers then update the
 * view through setCount, setCountChangeHint and setDescription.
 */
package com.ixrivik.customeview

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.ixrivik.R
import app.binding.AbstractTickerBinding
import app.viewmodel.StyleableAttrs

class StatisticCountEntry @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr) {


    private val defaultCountColor: Int
    private val hintColors: ColorStateList
    private lateinit var binding: AbstractTickerBinding

    init {
        inflateLayout(context)
        // Taken from the inflated layout before attributes are applied, so it reflects the
        // layout's own colour.
        defaultCountColor = binding.tickerView.textColor
        hintColors = binding.titleView.textColors

        // This call must come after inflation and after defaultCountColor is set.
        readAttributes(context, attrs)
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        attrs?.also {
            val styledAttributes =
                context.theme.obtainStyledAttributes(it, StyleableAttrs.statisticCountEntry, 0, 0)
            try {
                // If the attribute is missing or not a plain String, the result is null and the
                // description view is hidden.
                val description = styledAttributes.getText(0) as? String
                val contentColor = styledAttributes.getColor(1, defaultCountColor)

                setDescription(description)
                binding.tickerView.textColor = contentColor
            } finally {
                styledAttributes.recycle()
            }
        }
    }

    private fun inflateLayout(context: Context) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = DataBindingUtil.inflate(inflater, R.layout.view_statistic_count_entry, this, true)
    }

    /**
     * Sets the current count displayed within this view.
     */
    fun setCount(count: String, animate: Boolean) {
        val current = binding.tickerView.text
        // This applies only to the first animated set, while the ticker is still empty. For
        // example, a count of "1,234" first shows "0,000" without animation and then animates to
        // "1,234", so the digits roll up from zero.
        if (current.isNullOrEmpty() && animate) {
            // Start the animation from a zeroed value of the same shape
            val initial = count.replace("\\d".toRegex(), "0")
            binding.tickerView.setText(initial, false)
        }
        binding.tickerView.setAnimateMeasurementChange(false)
        binding.tickerView.setAnimationDelay(400)
        binding.tickerView.setAnimationInterpolator(DecelerateInterpolator())
        binding.tickerView.setText(count, animate)
    }

    /**
     * Sets the hint for how the data has changed.
     */
    fun setCountChangeHint(hint: String?) {
        // A null or blank hint hides the view, but its text is still assigned.
        binding.titleView.visibility = if (hint.isNullOrBlank()) View.GONE else View.VISIBLE
        binding.titleView.text = hint
    }

    /**
     * Sets the description of this entry.
     */
    fun setDescription(description: String?) {
        binding.subtitleView.visibility = if (description.isNullOrBlank()) View.GONE else View.VISIBLE
        binding.subtitleView.text = description
    }
}
