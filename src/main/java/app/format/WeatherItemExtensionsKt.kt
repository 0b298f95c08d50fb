/*
 * Formats a WeatherItem's timestamp as 24-hour HH:mm in GMT, whatever the device's time zone, and
 * passes its temperature to UnitFormatter.
 */
package app.format

import app.location2.UnitFormatter
import com.ixrivik.riserkit.model.mapping.WeatherItem
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

fun WeatherItem.formatTimeGmt(): String {
    val sdf = SimpleDateFormat("HH:mm", Locale.getDefault())
    sdf.timeZone = TimeZone.getTimeZone("gmt")
    return sdf.format(timestamp)
}

fun WeatherItem.formatTemperature(unitConverter: UnitFormatter): String =
    unitConverter.formatTemperature(temperature)
