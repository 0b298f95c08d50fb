/*
 * Shows one trip as a summary card that is hidden when there is no trip and, for users without
 * pro, blurred and not clickable. The layout is inflated into this view once during construction,
 * and bindTrip can then be called again and again to rebind. Each call replaces the click listener
 * and the blur, and, when there is a trip, every text.
 */
package com.ixrivik.customeview

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import app.binding.TripSummaryBinding
import app.format.getSectionDescription
import app.format.getSectionName
import app.format.getSectionSubtitle
import app.location2.UnitFormatter
import app.statistics.BlurEffects
import com.ixrivik.R
import com.ixrivik.riserkit.model.mapping.Trip
import com.ixrivik.util.getTripTitle

class StatisticLongestTripEntry : ConstraintLayout {
    /**
     * Assigned in inflateBinding from the constructor, so it is set before any call to bindTrip.
     */
    private lateinit var binding: TripSummaryBinding

    // region Initialization
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        inflateBinding(context)
    }
    // endregion

    private fun inflateBinding(context: Context) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // With attachToParent set to true, the inflated layout becomes a child of this
        // ConstraintLayout.
        binding = DataBindingUtil.inflate(inflater, R.layout.view_statistics_longest_trip, this, true)
    }

    fun bindTrip(
        trip: Trip?,
        unitConverter: UnitFormatter,
        hasPro: Boolean,
        onClick: (Long) -> Unit
    ) {
        // A null trip hides the whole card, but the texts from an earlier trip are left in place,
        // just hidden.
        binding.card.isVisible = trip != null
        // Only pro users get a click that passes the trip id to onClick; otherwise the listener is
        // removed so a rebind does not keep an old one.
        if (trip != null && hasPro) {
            binding.card.setOnClickListener {
                onClick(trip.id)
            }
        } else {
            binding.card.setOnClickListener(null)
        }
        if (trip != null) {
            // Pro badge only for users without pro
            binding.footerText.isVisible = !hasPro
            // No blur when you have pro
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // setRenderEffect exists only from API 31, so older devices never blur. Passing
                // null clears a blur left by an earlier bind without pro.
                if (hasPro) {
                    binding.container.setRenderEffect(null)
                } else {
                    binding.container.setRenderEffect(BlurEffects.getBlurEffect())
                }
            }
            // Data
            binding.captionText.text = trip.getTripTitle(context)
            binding.valueText.text = trip.getSectionDescription(unitConverter)
            binding.unitText.text = trip.getSectionSubtitle(unitConverter)
            binding.titleText.text = trip.getSectionName(unitConverter)
        }
    }
}
