/*
 * Turns a Trip and its Section into ready-to-bind texts for a stats panel, computing every value
 * once at construction; a missing trip or section yields empty text, or null for dateText. Numeric
 * strings come from the app.format helpers and pass through applySizeSpan, which shrinks the unit
 * after the last digit, or buildIconSpan, which also prefixes an icon and colors the text. Field
 * order matters: the text size, icons and colors are declared before the spans that read them,
 * otherwise they would still be unset when those spans are built.
 */
package app.viewmodel2

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import androidx.annotation.DrawableRes
import androidx.databinding.BaseObservable
import app.format.formatAvgSpeed
import app.format.formatDistance
import app.format.formatDuration
import app.format.formatElevationClimb
import app.format.formatElevationFall
import app.format.formatMaxElevation
import app.format.formatMaxSpeed
import app.format.formatMinElevation
import app.location2.UnitFormatter
import com.ixrivik.R
import com.ixrivik.riserkit.model.mapping.Section
import com.ixrivik.riserkit.model.mapping.Trip
import com.ixrivik.util.DrawableIconSpan

class TripStatsViewModel(
    private val trip: Trip?,
    maxSpeedOverride: Boolean,
    context: Context,
    unitConverter: UnitFormatter
) : BaseObservable() {

    private val section: Section? = trip?.section
    private var resources: Resources = context.resources
    private val textSizeTiny = resources.getDimension(R.dimen.font_size_tiny).toInt()
    private val climbIcon = loadIcon(resources, R.drawable.ic_climb)
    private val fallIcon = loadIcon(resources, R.drawable.ic_fall)
    private val seaLevelMaxIcon = loadIcon(resources, R.drawable.ic_sea_level_max)
    private val seaLevelMinIcon = loadIcon(resources, R.drawable.ic_sea_level_min)
    private val greenColor = resources.getColor(R.color.green)
    private val redColor = resources.getColor(R.color.red2)

    val distanceSpan: Spannable = section?.formatDistance(unitConverter).applySizeSpan()

    val distanceText: String = section?.formatDuration(unitConverter).orEmpty()

    /**
     * Both flags are false unless the trip is marked hideMaxSpeed; in that case maxSpeedOverride
     * decides which of the two is true.
     */
    val maxSpeedVisible: Boolean = trip?.hideMaxSpeed == true && !maxSpeedOverride

    val maxSpeedHidden: Boolean = trip?.hideMaxSpeed == true && maxSpeedOverride

    private val hasMaxSpeed: Boolean = trip != null && trip.maxSpeed > 0f

    val climbText: CharSequence = section?.formatElevationClimb(unitConverter) ?: SpannableString("")

    val fallText: CharSequence = section?.formatElevationFall(unitConverter) ?: SpannableString("")

    val climbFallSummary: CharSequence = section?.let {
        val climb = it.formatElevationClimb(unitConverter).buildIconSpan(climbIcon, greenColor)
        val fall = it.formatElevationFall(unitConverter).buildIconSpan(fallIcon, redColor)
        TextUtils.concat(climb, " ", fall)
    } ?: SpannableString("")

    val seaLevelSummary: CharSequence = section?.let {
        val maxElev = it.formatMaxElevation(unitConverter).buildIconSpan(seaLevelMaxIcon, greenColor)
        val minElev = it.formatMinElevation(unitConverter).buildIconSpan(seaLevelMinIcon, redColor)
        TextUtils.concat(maxElev, " ", minElev)
    } ?: SpannableString("")

    val seaLevelMaxText: CharSequence = section?.formatMaxElevation(unitConverter) ?: SpannableString("")

    val seaLevelMinText: CharSequence = section?.formatMinElevation(unitConverter) ?: SpannableString("")

    /**
     * durationSpan holds the formatted average speed and nameSpan the formatted maximum speed,
     * each with its unit shrunk.
     */
    val durationSpan: Spannable = trip?.formatAvgSpeed(unitConverter).applySizeSpan()

    val nameSpan: Spannable = trip?.formatMaxSpeed(unitConverter).applySizeSpan()

    /**
     * Null when there is no trip or the trip has no date.
     */
    val dateText: String? = trip?.date?.let { unitConverter.formatTime(it) }

    /**
     * Shrinks everything after the last digit to font_size_tiny; for "12.5 km" the last digit is
     * at index 3, so indices 4 to 7 (" km") shrink. Null or empty input gives an empty span, and
     * text without digits is returned unstyled.
     */
    private fun String?.applySizeSpan(): Spannable {
        if (isNullOrEmpty()) return SpannableString("")
        val spannable = SpannableString(this)

        val start = indexOfLast { it.isDigit() }
        if (start < 0) return spannable

        spannable.setSpan(
            AbsoluteSizeSpan(textSizeTiny),
            start + 1,
            length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannable
    }

    private fun String?.buildIconSpan(icon: Drawable, color: Int): Spannable {
        val drawableIconSpan = DrawableIconSpan(icon)
        // The two leading spaces make room for the icon: the icon span covers the first and the
        // color starts at the second. For "120 m" the text is "  120 m", the icon covers index 0,
        // the color covers 1 to 7 and " m" from 5 to 7 is shrunk.
        val text = String.format("  %s", this)
        val spannable = SpannableString(text)

        spannable.setSpan(drawableIconSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        spannable.setSpan(ForegroundColorSpan(color), 1, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        val start = text.indexOfLast { it.isDigit() }
        if (start < 0) return spannable

        spannable.setSpan(
            AbsoluteSizeSpan(textSizeTiny),
            start + 1,
            text.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        return spannable
    }

    private fun loadIcon(resources: Resources, @DrawableRes id: Int): Drawable {
        val drawable = resources.getDrawable(id)
        // A Drawable has empty bounds until they are set, so without this it would draw at zero
        // size inside the span.
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        return drawable
    }
}
