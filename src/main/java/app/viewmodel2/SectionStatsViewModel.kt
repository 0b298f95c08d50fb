/*
 * Formats a section's statistics for binding. Distance, short duration, driven-user and trip
 * counts, and a summary string are computed once at construction. The elevation subtitle is
 * rebuilt on each call as a green climb icon span and a red fall icon span. A null section yields
 * fallback values instead of failing.
 */
package app.viewmodel2

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import androidx.databinding.BaseObservable
import app.format.formatDistance
import app.format.formatDurationShort
import app.format.formatElevationClimb
import app.format.formatElevationFall
import app.location2.UnitFormatter
import com.ixrivik.R
import com.ixrivik.riserkit.model.mapping.Section
import com.ixrivik.util.DrawableIconSpan

class SectionStatsViewModel(
        section: Section?,
        private var mContext: Context,
        private val unitConverter: UnitFormatter) : BaseObservable() {
    private val resources = mContext.resources

    private val smallFontSize = resources.getDimension(R.dimen.font_size_small).toInt()
    /**
     * Assigned in init from the constructor argument. There the parameter shadows this property,
     * so the init code reads this.section explicitly.
     */
    private var section: Section? = null

    private val climbIcon = loadDrawable(resources, R.drawable.ic_climb)
    private val fallIcon = loadDrawable(resources, R.drawable.ic_fall)
    private val greenColor = resources.getColor(R.color.green)
    private val redColor = resources.getColor(R.color.red2)

    private val distanceText: Spannable
    private val duration: String
    private val bikersCountText: String
    private val tripsCountText: String
    private val summary: String

    init {
        this.section = section
        // A null section gives an empty string.
        distanceText = SpannableString(this.section?.let { it.formatDistance(unitConverter) } ?: "")
        duration = (this.section?.let { it.formatDurationShort(unitConverter) } ?: "00:00:00")
        // With a null section the null-aware access yields null, and toString turns it into the
        // text "null".
        bikersCountText = this.section?.drivenUsersCount.toString()
        tripsCountText = this.section?.drivenTripsCount.toString()

        summary = resources.getString(R.string._00251d_bikers_drove_here__00252d_times, this.section?.drivenUsersCount, this.section?.drivenTripsCount)
    }

    private fun buildIconSpan(s: String, icon: Drawable, color: Int): Spannable {
        val span = DrawableIconSpan(icon)
        // The two leading spaces are placeholders. The icon span replaces the first, and the color
        // span covers the rest. For "120 m" the text has length 7, the icon spans 0 until 1 and
        // the color spans 1 until 7.
        val str = String.format("  %s", s)
        val spannable = SpannableString(str)
        spannable.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        spannable.setSpan(ForegroundColorSpan(color), 1, str.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannable
    }

    /** The layout reads the distance as viewModel.name. */
    fun getName(): Spannable = distanceText

    fun buildSubtitle(): CharSequence {
        section?.let {
            val climb = buildIconSpan(it.formatElevationClimb(unitConverter) ?: "", climbIcon, greenColor)
            val fall = buildIconSpan(it.formatElevationFall(unitConverter) ?: "", fallIcon, redColor)
            return TextUtils.concat(climb, " ", fall)
        } ?: return SpannableString("")

    }

    fun getDuration(): String = duration

    private fun loadDrawable(resources: Resources, drawableId: Int): Drawable {
        val drawable = resources.getDrawable(drawableId)
        // A Drawable draws inside its bounds, which start empty, so this gives each icon its
        // intrinsic size.
        drawable.setBounds(0, 0,
                drawable.intrinsicWidth,
                drawable.intrinsicHeight)
        return drawable
    }

    fun getSummary(): String = summary
}
