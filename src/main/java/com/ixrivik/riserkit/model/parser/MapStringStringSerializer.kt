/*
 * Reads a JSON object into a Map<String, String>, silently dropping entries whose value is not a
 * primitive.
 */
package com.ixrivik.riserkit.model.parser

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class MapStringStringSerializer : JsonDeserializer<Map<String, String>> {

    override fun deserialize(elem: JsonElement, type: Type?, context: JsonDeserializationContext?): Map<String, String> {
        return elem.asJsonObject.entrySet().mapNotNull { (key, value) ->
            val stringValue = if (value.isJsonPrimitive) value.asJsonPrimitive.asString else null
            if (stringValue == null) {
                return@mapNotNull null
            }
            key to stringValue
        }.toMap()
    }

}
