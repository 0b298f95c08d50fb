// Stand-in for MapLibre Navigation (org.maplibre.navigation:navigation-core-android, the v5 API;
// not served): a distance as the banner shows it, in metres/kilometres or feet/miles, rounded.
package org.maplibre.navigation.android.navigation.v5.utils

import android.content.Context
import android.text.SpannableString
import java.util.Locale
import kotlin.math.roundToInt

class DistanceFormatter(
    context: Context,
    language: String,
    private val unitType: String,
    private val roundingIncrement: Int
) {
    private val locale = Locale(language)

    fun format(distance: Double): SpannableString {
        val imperial = unitType == "imperial"
        val small = if (imperial) distance * FEET_PER_METER else distance
        val largeUnit = if (imperial) METERS_PER_MILE else 1000.0
        val text = when {
            // Below a tenth of a mile / 400 m the distance is rounded to the increment, e.g. 237 m
            // with increment 25 gives 225 m.
            distance < (if (imperial) largeUnit / 10 else 400.0) -> {
                val rounded = ((small / roundingIncrement).toInt() * roundingIncrement).coerceAtLeast(roundingIncrement)
                "$rounded ${if (imperial) "ft" else "m"}"
            }
            distance < largeUnit * 10 -> String.format(locale, "%.1f %s", distance / largeUnit, if (imperial) "mi" else "km")
            else -> "${(distance / largeUnit).roundToInt()} ${if (imperial) "mi" else "km"}"
        }
        return SpannableString(text)
    }

    private companion object {
        const val FEET_PER_METER = 3.28084
        const val METERS_PER_MILE = 1609.344
    }
}
