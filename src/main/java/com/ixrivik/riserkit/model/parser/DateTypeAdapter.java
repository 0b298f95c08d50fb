/*
 * Gson adapter converting Date values to and from JSON strings with one SimpleDateFormat pattern,
 * fixed to the US locale and GMT. Reading tries that pattern first, falls back to ISO 8601, then
 * converts the instant to the requested Date, Timestamp or java.sql.Date type. Every use of the
 * shared formatter is synchronized on it, because SimpleDateFormat holds mutable parse state and
 * one adapter can be reached from several threads.
 */
package com.ixrivik.riserkit.model.parser;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.bind.util.ISO8601Utils;

import java.lang.reflect.Type;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateTypeAdapter implements JsonSerializer<Date>, JsonDeserializer<Date> {
    private final DateFormat format;

    public DateTypeAdapter(String pattern) {
        // The US locale keeps month and day names independent of the device language.
        this.format = new SimpleDateFormat(pattern, Locale.US);
        // Formatting and parsing happen in GMT, so the same instant gives the same text on any
        // device.
        this.format.setTimeZone(TimeZone.getTimeZone("gmt"));
    }

    private Date parseDate(JsonElement jsonElement) {
        // Both parse attempts run under the lock. The fallback then cannot interleave with another
        // thread's use of the formatter.
        synchronized (this.format) {
            try {
                // DateFormat.parse(String) only needs a matching prefix; any trailing text is
                // ignored.
                return this.format.parse(jsonElement.getAsString());
            } catch (ParseException e) {
                try {
                    // Fallback for text the pattern rejects, read as ISO 8601 from the start of
                    // the string.
                    return ISO8601Utils.parse(jsonElement.getAsString(), new ParsePosition(0));
                } catch (ParseException e1) {
                    // When both attempts fail, the raw string is reported, with the ISO parse
                    // failure as the cause.
                    throw new JsonSyntaxException(jsonElement.getAsString(), e1);
                }
            }
        }
    }

    @Override
    public Date deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
        // Objects, arrays and JsonNull are rejected. A numeric primitive passes and is read
        // through its string form.
        if (!(json instanceof JsonPrimitive)) {
            throw new JsonParseException("The date should be a string value");
        }
        Date date = parseDate(json);
        // These are exact class checks, so any other requested type, including Date subclasses not
        // listed, ends at the exception below.
        if (type == Date.class) {
            return date;
        }
        if (type == Timestamp.class) {
            // The SQL types keep the same millisecond instant as the parsed date.
            return new Timestamp(date.getTime());
        }
        if (type == java.sql.Date.class) {
            return new java.sql.Date(date.getTime());
        }
        throw new IllegalArgumentException(getClass() + " cannot deserialize to " + type);
    }


    @Override
    public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
        String dateFormatAsString;
        synchronized (this.format) {
            // Output always uses the constructor's pattern, never ISO 8601, even for values that
            // were read through the fallback.
            dateFormatAsString = this.format.format(src);
        }
        return new JsonPrimitive(dateFormatAsString);
    }

    @Override
    public String toString() {
        // Shows the formatter's class name only, not its pattern.
        return DateTypeAdapter.class.getSimpleName() + "(" + this.format.getClass().getSimpleName() + ")";
    }
}
