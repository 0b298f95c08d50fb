/*
 * Shows a single statistic as a title from a string resource, a value text and an optional up or
 * down arrow. Two setters cover a styled SpannedString value and a plain String value, and they
 * share the same arrow logic.
 */
package com.ixrivik.customeview

import android.content.Context
import android.text.SpannedString
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import app.binding.MaterialTextIconBinding
import com.ixrivik.R

class StatisticView : ConstraintLayout {
    private lateinit var binding: MaterialTextIconBinding

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        inflateBinding(context)
    }

    private fun inflateBinding(context: Context) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = DataBindingUtil.inflate(inflater, R.layout.view_statistic, this, true)
    }

    /**
     * textRes must be a string resource id, because setText with an Int looks up a resource.
     */
    fun setStatistic(value: SpannedString, textRes: Int, rising: Boolean?) {
        binding.subtitle.text = value
        binding.title.setText(textRes)

        // A null rising hides the icon and leaves its old image, while true picks the rise
        // drawable and false the fall one.
        binding.icon.isVisible = rising != null

        if (rising != null) {
            val imageRes = if (rising) R.drawable.ic_rise_stats else R.drawable.ic_fall_stats
            binding.icon.setImageResource(imageRes)
        }
    }

    /**
     * Works like setStatistic but takes plain text with no spans.
     */
    fun setStatisticText(value: String, textRes: Int, rising: Boolean?) {
        binding.subtitle.text = value
        binding.title.setText(textRes)

        binding.icon.isVisible = rising != null

        if (rising != null) {
            val imageRes = if (rising) R.drawable.ic_rise_stats else R.drawable.ic_fall_stats
            binding.icon.setImageResource(imageRes)
        }
    }
}
