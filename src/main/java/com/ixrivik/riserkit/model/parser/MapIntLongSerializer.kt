/*
 * Reads a JSON object into a Map<Int, Long>, keeping only entries whose key parses as an Int and
 * whose value is a primitive.
 */
package com.ixrivik.riserkit.model.parser

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class MapIntLongSerializer : JsonDeserializer<Map<Int, Long>> {

    override fun deserialize(elem: JsonElement, type: Type?, context: JsonDeserializationContext?): Map<Int, Long> {
        // Example: {"3": 10, "x": 5, "4": {}} gives {3=10}. Keys "01" and "1" both map to 1, and
        // toMap keeps the later one.
        return elem.asJsonObject.entrySet().mapNotNull { (key, value) ->
            val longValue = if (value.isJsonPrimitive) value.asJsonPrimitive.asLong else null
            val intKey = key.toIntOrNull()
            if (intKey == null || longValue == null) null else intKey to longValue
        }.toMap()
    }

}
