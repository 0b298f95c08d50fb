// Stand-in for MapLibre Navigation (org.maplibre.navigation:navigation-core-android, the v5 API;
// not served): the time of arrival after a remaining duration, as the banner shows it.
package org.maplibre.navigation.android.navigation.v5.utils.time

import java.util.Calendar
import java.util.Locale

object TimeFormatter {
    const val TWELVE_HOURS = 0
    const val TWENTY_FOUR_HOURS = 1
    const val NONE_SPECIFIED = -1

    /** [type] forces 12 or 24 hours; NONE_SPECIFIED follows the device setting [isDeviceTwentyFourHourFormat]. */
    @JvmStatic
    fun formatTime(time: Calendar, routeDuration: Double, type: Int, isDeviceTwentyFourHourFormat: Boolean): String {
        val arrival = (time.clone() as Calendar).apply { add(Calendar.SECOND, routeDuration.toInt()) }
        val twentyFour = type == TWENTY_FOUR_HOURS || (type == NONE_SPECIFIED && isDeviceTwentyFourHourFormat)
        return if (twentyFour) {
            String.format(Locale.getDefault(), "%tH:%tM", arrival, arrival)
        } else {
            String.format(Locale.getDefault(), "%tl:%tM %tp", arrival, arrival, arrival)
        }
    }
}
