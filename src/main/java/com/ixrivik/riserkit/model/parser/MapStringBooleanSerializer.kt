/*
 * Reads a JSON object into a Map<String, Boolean>, logging and dropping entries whose value is not
 * a primitive.
 */
package com.ixrivik.riserkit.model.parser

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import logging.Logger2

class MapStringBooleanSerializer : JsonDeserializer<Map<String, Boolean>> {

    override fun deserialize(elem: JsonElement, type: Type?, context: JsonDeserializationContext?): Map<String, Boolean> {
        return elem.asJsonObject.entrySet().mapNotNull { (key, value) ->
            val booleanValue = if (value.isJsonPrimitive) value.asJsonPrimitive.asBoolean else null
            if (booleanValue == null) {
                Logger2.warn("Failed to parse value to boolean for $key")
                return@mapNotNull null
            }
            key to booleanValue
        }.toMap()
    }

}
