/*
 * Converts java.util.Date to and from JSON strings for Gson. Output always uses the pattern given
 * to the constructor. Input is tried against that pattern first and then as ISO 8601, and the
 * result is turned into the requested Date subtype. One SimpleDateFormat is shared by both
 * directions, so each use of it is locked.
 */
package com.ixrivik.riserkit.datasource.network.util.adapter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.JsonSyntaxException
import com.google.gson.internal.bind.util.ISO8601Utils

import java.lang.reflect.Type
import java.sql.Timestamp
import java.text.ParseException
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class DateTypeAdapter(format: String) : JsonSerializer<Date>, JsonDeserializer<Date> {
    /**
     * Locale.US fixes month names and digits whatever the device locale; getTimeZone falls back to
     * GMT for IDs it can't read, so lowercase "gmt" still gives UTC.
     */
    private val dateFormat = SimpleDateFormat(format, Locale.US).apply {
        timeZone = TimeZone.getTimeZone("gmt")
    }

    private fun parseDate(json: JsonElement): Date {
        // SimpleDateFormat keeps mutable state, so parse here and format in serialize lock the
        // same instance and run one at a time.
        synchronized(dateFormat) {
            // Attempt to parse with the configured format.
            try {
                // parse(String) accepts a prefix match: text after the pattern is ignored, and it
                // throws only when nothing at the start matches.
                return dateFormat.parse(json.asString)
            } catch (ignored: ParseException) {
                // Fall back to ISO 8601.
                try {
                    // Reached only when the configured pattern fails; accepts date-only or
                    // date-time text with a Z or numeric offset.
                    return ISO8601Utils.parse(json.asString, ParsePosition(0))
                } catch (e: ParseException) {
                    // The raw text becomes the message with the ISO failure as cause; the first
                    // ParseException is dropped.
                    throw JsonSyntaxException(json.asString, e)
                }
            }
        }
    }

    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Date {
        // JSON numbers pass this check too, and are then parsed as their digit text.
        if (json !is JsonPrimitive) throw JsonParseException("The date should be a string value")

        val date = parseDate(json)

        // Picks the result by requested type, so one instance can serve java.util.Date and the two
        // java.sql subclasses; any other type throws.
        return when (typeOfT) {
            Date::class.java -> date
            Timestamp::class.java -> Timestamp(date.time)
            java.sql.Date::class.java -> java.sql.Date(date.time)
            else -> throw IllegalArgumentException(DateTypeAdapter::class.java.toString() + " cannot deserialize to " + typeOfT)
        }
    }

    override fun serialize(src: Date, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        synchronized(dateFormat) {
            return JsonPrimitive(dateFormat.format(src))
        }
    }

    override fun toString(): String {
        return DateTypeAdapter::class.java.simpleName + "(${dateFormat.javaClass.simpleName})"
    }
}
