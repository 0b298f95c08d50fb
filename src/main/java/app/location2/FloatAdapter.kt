package app.location2

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * Gson TypeAdapter for Float that safely handles non-finite values and embedded strings.
 *
 * Read behavior:
 * - Accepts JSON NUMBER or STRING tokens and returns a Float when parseable.
 * - Returns null for explicit JSON null, and for the special string markers
 *   "Infinity", "-Infinity", and "NaN". Other unparseable strings also return null.
 *
 * Write behavior:
 * - Writes null for null, NaN, positive/negative Infinity, and finite values as JSON numbers.
 *
 * Thread-safety: stateless and safe for concurrent use.
 */
class FloatAdapter : TypeAdapter<Float>() {
    override fun read(reader: JsonReader): Float? {
        when (reader.peek()) {
            JsonToken.STRING, JsonToken.NUMBER -> {
                // nextString also accepts NUMBER tokens, which lets a quoted number and a bare
                // number parse the same way.
                val value = reader.nextString()
                return when (value) {
                    "NaN", "Infinity", "-Infinity" -> null
                    else -> value.toFloatOrNull()
                }
            }

            JsonToken.NULL -> {
                reader.nextNull()
                return null
            }

            else -> {
                // Skipping consumes the entire nested value. Returning without it would leave the
                // reader mid-structure.
                reader.skipValue()
                return null
            }
        }
    }

    override fun write(writer: JsonWriter, value: Float?) {
        // NaN and infinities have no JSON number form, so they are written as null.
        if (value == null || value.isNaN() || value.isInfinite()) {
            // Handle special cases (NaN, Infinity, null) by writing null
            writer.nullValue()
        } else {
            // Write the finite value directly
            writer.value(value)
        }
    }
}
