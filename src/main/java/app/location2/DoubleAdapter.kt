package app.location2

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * JSON TypeAdapter for Double that tolerates special string markers and JSON nulls.
 *
 * Inputs:
 * - IEEE-754 special string tokens such as "NaN", "Infinity", or "-Infinity" are ignored and mapped to null.
 * - Other unparseable strings are mapped to null.
 * - JSON nulls are accepted and returned as null.
 *
 * Outputs:
 * - Finite values are written as JSON numbers.
 * - NaN and ±Infinity are serialized as JSON null to maintain JSON compatibility.
 *
 * Note: Reading tokens other than STRING, NUMBER, or NULL results in the value being skipped and null returned.
 */
class DoubleAdapter : TypeAdapter<Double>() {
    /**
     * Number tokens are also read as strings, so both kinds share one parse path with the same
     * special-marker handling.
     */
    override fun read(reader: JsonReader): Double? {
        when (reader.peek()) {
            JsonToken.STRING, JsonToken.NUMBER -> {
                val value = reader.nextString()
                return when (value) {
                    "NaN", "Infinity", "-Infinity" -> null
                    else -> value.toDoubleOrNull()
                }
            }

            JsonToken.NULL -> {
                reader.nextNull()
                return null
            }

            else -> {
                // The whole unexpected value, such as an object or array, is consumed so the
                // reader stays aligned for the next field.
                reader.skipValue()
                return null
            }
        }
    }

    override fun write(writer: JsonWriter, value: Double?) {
        // Writing a non-finite value as a number would produce invalid JSON, so null is written
        // instead.
        if (value == null || value.isNaN() || value.isInfinite()) {
            // Handle special cases (NaN, Infinity, null) by writing null
            writer.nullValue()
        } else {
            // Write the finite value directly
            writer.value(value)
        }
    }
}
