package app.location2

import logging.Logger2
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.abs

class Clock {
    companion object {
        /**
         * Works in the device's default time zone, and a negative count moves the date back. The
         * time of day is kept.
         */
        fun addDays(d1: Date, i1: Int): Date {
            val calendar = Calendar.getInstance()
            calendar.time = d1
            calendar.add(Calendar.DATE, i1)
            return calendar.time
        }


        fun addMonths(d1: Date, i1: Int): Date {
            val calendar = Calendar.getInstance()
            calendar.time = d1
            calendar.add(Calendar.MONTH, i1)
            return calendar.time
        }

        /**
         * Returns first day of the next month date
         */
        fun firstDayOfNextMonth(d1: Date): Date {
            // The day is set to 1 before the month is added, so it cannot be clamped; 31 Jan
            // becomes 1 Feb with the same time of day.
            val calendar = Calendar.getInstance()
            calendar.time = d1
            calendar[Calendar.DATE] = 1
            calendar.add(Calendar.MONTH, 1)
            return calendar.time
        }

        /**
         * Returns first day of the next year
         */
        fun firstDayOfNextYear(d1: Date): Date {
            // Only the date changes. The time of day is kept, so the result is not midnight.
            val calendar = Calendar.getInstance()
            calendar.time = d1
            calendar.add(Calendar.YEAR, 1)
            calendar[Calendar.DATE] = 1
            calendar[Calendar.MONTH] = 0
            return calendar.time
        }

        /**
         * Parses an ISO date string in GMT; the format is only used in the error log.
         */
        fun parseDate(dateString: String, format: String = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"): Date? {
            return try {
                // Because 'Z' is a literal, only strings ending in Z parse; an offset such as
                // +01:00 fails and yields null.
                val df = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
                // The literal Z carries no offset, so the zone must be set here for the string to
                // be read as UTC.
                df.timeZone = TimeZone.getTimeZone("gmt")
                df.parse(dateString)
            } catch (ex: Exception) {
                Logger2.instance.error("dateString2Date failed date:$dateString; format:$format => ${ex.localizedMessage}")
                null
            }
        }

        /**
         * Returns ISO formatted date string
         */
        fun formatIso(date: Date): String {
            // A new formatter is built on every call because SimpleDateFormat instances are not
            // thread-safe to share.
            val df = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
            df.timeZone = TimeZone.getTimeZone("gmt")
            return df.format(date)
        }

        /**
         * Formats date with given format using format string.
         */
        fun formatDate(date: Date, format: String = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"): String {
            // Always formats in GMT, while endOfDay and the add helpers use the device zone, so
            // their results may print shifted.
            val df = SimpleDateFormat(format, Locale.getDefault())
            df.timeZone = TimeZone.getTimeZone("gmt")
            return df.format(date)
        }

        /**
         * Returns end of day - 23:59:59.999 for given date
         */
        fun endOfDay(d1: Date): Date {
            val calendar = Calendar.getInstance()
            calendar.time = d1
            calendar[Calendar.HOUR_OF_DAY] = 23
            calendar[Calendar.MINUTE] = 59
            calendar[Calendar.SECOND] = 59
            calendar[Calendar.MILLISECOND] = 999
            return calendar.time
        }

        /**
         * Returns the last moment (23:59:59.999) of the month of the given date
         */
        fun endDateOf(d1: Date): Date {
            val calendar = Calendar.getInstance()
            calendar.time = d1
            calendar[Calendar.DATE] = calendar.getActualMaximum(Calendar.DATE)
            return endOfDay(calendar.time)
        }

        /**
         * Returns the last moment (23:59:59.999) of the year of the given date
         */
        fun endOfYear(d1: Date): Date {
            val calendar = Calendar.getInstance()
            calendar.time = d1
            calendar[Calendar.MONTH] = Calendar.DECEMBER
            calendar[Calendar.DATE] = 31
            return endOfDay(calendar.time)
        }

        /**
         * Returns current date-time in format 2018-01-01T03:21:21.345Z
         */
        fun formatNow(): String = formatMillis(System.currentTimeMillis(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")


        /**
         * Formats time using millis and given format
         */
        fun formatMillis(l: Long, format: String): String {
            val df = SimpleDateFormat(format, Locale.getDefault())
            df.timeZone = TimeZone.getTimeZone("gmt")
            return df.format(Date(l))
        }

        /**
         * Returns the absolute difference in calendar months between two dates.
         */
        fun monthsBetween(d1: Date, d2: Date): Int {
            // Days are ignored: 31 Jan and 1 Feb are 1 month apart. Argument order does not
            // matter.
            val cal = Calendar.getInstance()
            cal.time = d1
            val time = cal[Calendar.YEAR] * 12 + cal[Calendar.MONTH]

            cal.time = d2
            val time2 = cal[Calendar.YEAR] * 12 + cal[Calendar.MONTH]
            return abs(time2 - time)
        }

        fun parseIsoDate(dateString: String): Date {
            // Unlike parseDate, this throws ParseException on input it cannot parse.
            val df = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
            df.timeZone = TimeZone.getTimeZone("gmt")
            return df.parse(dateString)
        }
    }

}
