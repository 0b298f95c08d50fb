/*
 * Shows one year's legend entry: the year, a distance, a trip count in parentheses and a divider
 * tinted with the entry's colour. The layout is inflated in init, and setEntry fills every field
 * each time it is called.
 */
package com.ixrivik.customeview

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.databinding.DataBindingUtil
import app.binding.SummaryBinding
import com.ixrivik.R

class YearLegendView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * distance and trips are mutable, but the view reads them only inside setEntry, so later
     * changes show only after setEntry is called again.
     */
    data class Entry(val year: String, var distance: String, var trips: Int, @ColorInt val color: Int)

    private lateinit var binding: SummaryBinding

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        val li = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = DataBindingUtil.inflate(li, R.layout.view_statistic_chart_year_legend_entry, this, true)
    }

    fun setEntry(entry: Entry) {
        binding.valueText.text = entry.year
        binding.titleText.text = entry.distance
        // The trip count is formatted through a string resource and then wrapped in parentheses.
        binding.subtitleText.text = "(${context.getString(R.string._0025d_trips, entry.trips)})"
        // Tinting, rather than setting a background colour, keeps the divider's drawable and
        // recolours it.
        binding.divider.backgroundTintList = ColorStateList.valueOf(entry.color)
    }

}
