/*
 * Formats an epoch-millisecond value as a UTC timestamp and writes it as a time element; a null
 * date writes nothing.
 */
package app.gpx

import org.xmlpull.v1.XmlSerializer
import java.text.FieldPosition
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

data class Time(val date: Long?): XmlWritable {
    companion object {
        // tells you UTC time not local time
        private val FORMATTER = object : SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH) {
            init {
                timeZone = TimeZone.getTimeZone("UTC")
            }
            // SimpleDateFormat's single-argument format goes through this overload, so every
            // string gets a trailing Z: 0 becomes 1970-01-01T00:00:00Z, and milliseconds are
            // dropped.
            override fun format(date: Date, toAppendTo: StringBuffer, pos: FieldPosition): StringBuffer = super.format(date, toAppendTo, pos).apply {
                append('Z')
            }
        }
    }

    suspend fun writeOperations(serializer: XmlSerializer) {
        if (date == null) {
            return
        }
        serializer.writeTag("time") {
            val dateString = FORMATTER.format(Date(date))
            writeText(dateString)
        }
    }
}
