/*
 * Turns raw values (meters, meters per second, square meters, Celsius, seconds) and dates into
 * display text. It picks metric output when unit equals kilometers and imperial output for any
 * other value, and it takes the labels from settings. Numbers are formatted with the locale
 * parameter, while every date pattern is built once per instance with the device default locale.
 * format* methods return finished strings, split* methods return the number and label separately
 * as UnitWithValue, and a few methods return bare numbers.
 */
package app.location2

import android.text.format.DateUtils
import com.ixrivik.riserkit.model.mapping.UserSettings
import formatting.DecimalFormatter
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.abs
import kotlin.math.ln
import kotlin.math.pow

class UnitFormatter(
    @get:JvmName("unitValue") val unit: UserSettings.Unit,
    private val settings: UserSettings.SettingsString,
    private val locale: Locale = Locale.getDefault()
) {
    /**
     * These patterns always use 24-hour time. The unit-dependent patterns below switch to 12-hour
     * time with AM/PM and to month-first dates when the unit is not kilometers.
     */
    private val timeFormat = SimpleDateFormat(
        "HH:mm",
        Locale.getDefault()
    )

    private val dayTimeFormat = SimpleDateFormat(
        "EEE, dd.MM, HH:mm",
        Locale.getDefault()
    )

    private val longDateFormat = SimpleDateFormat(
        "MMM EEE dd, yyyy",
        Locale.getDefault()
    )

    private val timeOfDayFormat = SimpleDateFormat(
        if (unit == UserSettings.Unit.kilometers) "HH:mm" else "h:mm a",
        Locale.getDefault()
    )

    private val dateTimeFormat = SimpleDateFormat(
        if (unit == UserSettings.Unit.kilometers) {
            "EEE, dd MMM yyyy, HH:mm"
        } else {
            "EEE, dd MMM yyyy, h:mm a"
        },
        Locale.getDefault()
    )

    private val shortDateFormat = SimpleDateFormat(
        if (unit == UserSettings.Unit.kilometers) "dd.MM.yyyy" else "MM.dd.yyyy",
        Locale.getDefault()
    )

    /**
     * Created on first use; its layout follows the default locale's medium date style.
     */
    private val mediumDateFormat: DateFormat by lazy {
        DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault())
    }

    companion object {
        /**
         * Eight 45-degree sectors in clockwise order from north; toCompassPoint depends on this
         * order.
         */
        private val compassPoints: Array<String> = arrayOf(
            "N",
            "NE",
            "E",
            "SE",
            "S",
            "SW",
            "W",
            "NW"
        )

        /**
         * Takes the power of 1000 from the logarithm and prints one decimal plus the matching
         * suffix. For example, 1500 gives exp 1 and "1.5k", and 2,300,000 gives exp 2 and "2.3M".
         * Counts below 1000, including negatives, print unchanged, and the largest Long reaches
         * exp 6, the last suffix.
         */
        fun formatCompactCount(count: Long): String {
            if (count < 1000) return "$count"
            val exp = (ln(count.toDouble()) / ln(1000.0)).toInt()

            val locale = Locale.getDefault()
            return String.format(
                locale,
                "%.1f%c",
                count / 1000.0.pow(exp.toDouble()),
                "kMBTPE"[exp - 1]
            )
        }
    }

    data class UnitWithValue(
        val value: String,
        val unit: String,
    ) {
        fun toDisplayString(spaced: Boolean): String {
            return if (spaced) {
                "$value $unit"
            } else {
                "$value$unit"
            }
        }
    }

    /**
     * NaN and infinite inputs are set to 0 only here; formatSpeedKph and formatSpeedMph use the
     * value as given.
     */
    fun formatSpeed(metersPerSecond: Float): String {
        val ms = if (metersPerSecond.isNaN() || metersPerSecond.isInfinite()) {
            0f
        } else {
            metersPerSecond
        }

        return if (unit == UserSettings.Unit.kilometers) {
            formatSpeedKph(ms)
        } else {
            formatSpeedMph(ms)
        }
    }

    /**
     * Multiplying m/s by 3.6 gives km/h, so 10 m/s becomes 36. abs shows a negative speed as
     * positive, and the label is appended with no space.
     */
    fun formatSpeedKph(metersPerSecond: Float): String {
        return DecimalFormatter.formatFloat(abs(metersPerSecond * 3.6f)) +
            settings.kph
    }

    fun formatSpeedMph(metersPerSecond: Float): String {
        return DecimalFormatter.formatDouble(abs(metersPerSecond * 2.23694)) + settings.mph
    }

    /**
     * Uses the same conversion as formatSpeed, with NaN and infinity set to 0, but returns the
     * bare number: 10 m/s gives about 36 or 22.37.
     */
    fun speedValue(metersPerSecond: Float): Double {
        val isValid = metersPerSecond.isNaN().not() && metersPerSecond.isInfinite().not()
        val ms = if (isValid) {
            metersPerSecond.toDouble()
        } else {
            0.0
        }

        return if (unit == UserSettings.Unit.kilometers) {
            abs(ms * 3.6f)
        } else {
            abs(ms * 2.23694)
        }
    }

    /**
     * Whole square miles with group separators and no space before the label; 2,589,988 m² prints
     * as 1.
     */
    fun formatSquareMiles(squareMeter: Number): String {
        return String.format(
            locale,
            "%,.0f%s",
            squareMeter.toDouble() / 2589988,
            settings.squareMilesShort
        )
    }

    /**
     * Dividing by 1,000,000 turns 5,000,000 m² into 5, followed by the label; fractions are
     * rounded away.
     */
    fun formatSquareKilometers(squareMeter: Number): String {
        return String.format(
            locale,
            "%,.0f%s",
            squareMeter.toDouble() / 1000000,
            settings.squareKilometerShort
        )
    }

    /**
     * Both the Celsius input and the converted value are truncated rather than rounded. So 20.9 °C
     * shows as 20 °C, and 20 °C becomes 20 × 1.8 + 32 = 68 °F.
     */
    fun formatTemperature(celcius: Number): String {
        return if (unit == UserSettings.Unit.kilometers) {
            String.format("%s \u00b0C", celcius.toInt())
        } else {
            String.format("%s \u00b0F", (celcius.toFloat() * 1.8 + 32).toInt())
        }
    }

    fun formatTime(
        date: Date
    ): String {
        return timeFormat.format(date)
    }

    fun formatTimeOfDay(
        date: Date
    ): String {
        return timeOfDayFormat.format(date)
    }

    fun toCompassPoint(degrees: Float): String {
        val degree = 360f
        // Normalizes negative input into 0–360, then shifts by half a sector so each point covers
        // ±22.5°. For example, -10 becomes 350, (350 + 22.5) / 45 = 8.28, and 8 % 8 = 0 gives "N",
        // while 100 gives 2.72, index 2, "E". NaN converts to index 0.
        val direction = (((degrees % degree + degree) % degree) + 22.5f) / 45f
        val index = direction.toInt() % 8
        return compassPoints[index]
    }

    /**
     * Returns kilometers or miles as a bare Float, so 1609 m gives 1.609 or about 1.0.
     */
    fun toDistanceUnit(meter: Number): Float {
        return if (unit == UserSettings.Unit.kilometers) {
            meter.toFloat() / 1000
        } else {
            (meter.toFloat() * 0.000621371).toFloat()
        }
    }

    fun formatArea(squareMeter: Number): String {
        return if (unit == UserSettings.Unit.kilometers) {
            formatSquareKilometers(squareMeter)
        } else {
            formatSquareMiles(squareMeter)
        }
    }

    fun formatDayTime(
        date: Date
    ): String {
        return dayTimeFormat.format(date)
    }

    fun formatDateTime(
        date: Date
    ): String {
        return dateTimeFormat.format(date)
    }

    fun formatLongDate(
        date: Date
    ): String {
        return longDateFormat.format(date)
    }

    fun formatShortDate(
        date: Date
    ): String {
        return shortDateFormat.format(date)
    }

    fun formatRelativeDate(
        date: Date
    ): String {
        // At day resolution, nearby dates read as abbreviated day words such as today or yesterday
        // instead of hours.
        val now = System.currentTimeMillis()
        return DateUtils.getRelativeTimeSpanString(
            date.time,
            now,
            DateUtils.DAY_IN_MILLIS,
            DateUtils.FORMAT_ABBREV_ALL,
        ).toString()
    }

    fun formatRelativeTime(
        date: Date
    ): String {
        // At minute resolution a date at this moment would read as zero minutes ago. Measuring
        // from one minute ahead makes it read as one minute ago, and future dates move by the same
        // minute.
        val now = System.currentTimeMillis() + 1000 * 60

        return DateUtils.getRelativeTimeSpanString(
            date.time,
            now,
            DateUtils.MINUTE_IN_MILLIS,
            DateUtils.FORMAT_ABBREV_ALL,
        ).toString()
    }

    /**
     * The property getter is named unitValue on the JVM, so this explicit getUnit() has no
     * signature clash.
     */
    fun getUnit(): UserSettings.Unit = unit

    fun getDistanceUnitLabel(): String {
        return if (unit == UserSettings.Unit.kilometers) {
            settings.kilometesShort
        } else {
            settings.milesShort
        }
    }

    fun formatDistance(meter: Number): String {
        return if (unit == UserSettings.Unit.kilometers) {
            formatKilometers(meter)
        } else {
            formatMiles(meter)
        }
    }

    fun splitDistance(meter: Number): UnitWithValue {
        return if (unit == UserSettings.Unit.kilometers) {
            splitKilometers(meter)
        } else {
            splitMiles(meter)
        }
    }

    fun isKilometers(): Boolean = unit == UserSettings.Unit.kilometers

    fun formatMediumDate(
        date: Date
    ): String {
        return mediumDateFormat.format(date)
    }

    /**
     * Meters or feet, rounded to whole numbers with group separators: 100 m gives 100, or about
     * 328 in feet.
     */
    fun formatLength(meter: Number): String {
        return if (unit == UserSettings.Unit.kilometers) {
            String.format(
                locale,
                "%,.0f%s",
                meter.toDouble(),
                settings.meterShort,
            )
        } else {
            // Meters to feets
            val feets = meter.toDouble() * 3.280839895

            String.format(
                locale,
                "%,.0f%s",
                feets,
                settings.feetShort,
            )
        }
    }

    fun splitLength(meter: Number): UnitWithValue {
        return if (unit == UserSettings.Unit.kilometers) {
            val value = String.format(
                locale,
                "%,.0f",
                meter.toDouble(),
            )
            // This local unit hides the class property of the same name inside this branch.
            val unit = settings.meterShort

            UnitWithValue(value, unit)
        } else {
            // Meters to feets
            val feets = meter.toDouble() * 3.280839895

            val value = String.format(
                locale,
                "%,.0f",
                feets,
            )
            val unit = settings.feetShort

            UnitWithValue(value, unit)
        }
    }

    /**
     * Up to 99.9 km one decimal is kept, and above that the value is whole with group separators.
     * For example, 12,345 m gives 12.3 and 150,000 m gives 150.
     */
    fun formatKilometers(meter: Number): String {
        val kilometers = meter.toDouble() / 1000f

        return if (kilometers > 99.9) {
            String.format(
                locale,
                "%,.0f%s",
                kilometers,
                settings.kilometesShort,
            )
        } else {
            String.format(
                locale,
                "%.1f%s",
                kilometers,
                settings.kilometesShort,
            )
        }
    }

    /**
     * Uses the same threshold and patterns as formatKilometers but keeps the number and label
     * apart.
     */
    fun splitKilometers(meter: Number): UnitWithValue {
        val kilometers = meter.toDouble() / 1000f

        return if (kilometers > 99.9) {
            val value = String.format(
                locale,
                "%,.0f",
                kilometers,
            )
            val unit = settings.kilometesShort

            UnitWithValue(value, unit)
        } else {
            val value = String.format(
                locale,
                "%.1f",
                kilometers,
            )
            val unit = settings.kilometesShort

            UnitWithValue(value, unit)
        }
    }

    /**
     * Applies the same 99.9 threshold after converting to miles: 16,093 m prints about 10.0, and
     * 200,000 m prints about 124.
     */
    fun formatMiles(meter: Number): String {
        // Meters to miles
        val miles = meter.toDouble() * 0.000621371

        return if (miles > 99.9) {
            String.format(
                locale,
                "%,.0f%s",
                miles,
                settings.milesShort,
            )
        } else {
            String.format(
                locale,
                "%.1f%s",
                miles,
                settings.milesShort,
            )
        }
    }

    fun splitMiles(meter: Number): UnitWithValue {
        // Meters to miles
        val miles = meter.toDouble() * 0.000621371

        return if (miles > 99.9) {
            val value = String.format(
                locale,
                "%,.0f",
                miles,
            )
            val unit = settings.milesShort

            UnitWithValue(value, unit)
        } else {
            val value = String.format(
                locale,
                "%.1f",
                miles,
            )
            val unit = settings.milesShort

            UnitWithValue(value, unit)
        }
    }

    /**
     * All parts are truncated and hours do not wrap at 24: 3725.4 s gives 01:02:05, and 90,000 s
     * gives 25:00:00.
     */
    fun formatDuration(seconds: Double): String {
        val hours = (seconds / 3600).toInt()
        val minutes = (seconds / 60 % 60).toInt()
        val seconds = (seconds % 60).toInt()
        return String.format(
            locale,
            "%02d:%02d:%02d",
            hours,
            minutes,
            seconds,
        )
    }

    /**
     * Seconds are dropped, not rounded, so 3599 s gives 00:59.
     */
    fun formatHoursMinutes(seconds: Double): String {
        val hours = (seconds / 3600).toInt()
        val minutes = (seconds / 60 % 60).toInt()
        return String.format(
            locale,
            "%02d:%02d",
            hours,
            minutes,
        )
    }

    /**
     * Minutes wrap at 60 and hours are left out, so 3725 s gives 02:05, the same as 125 s.
     */
    fun formatMinutesSeconds(seconds: Double): String {
        val minutes = (seconds / 60 % 60).toInt()
        val seconds = (seconds % 60).toInt()
        return String.format(
            locale,
            "%02d:%02d",
            minutes,
            seconds,
        )
    }
}
