/*
 * Turns a JSON array of strings into one comma-joined string, dropping repeats in first-seen
 * order, so ["x","y","x"] becomes "x,y".
 */
package com.ixrivik.riserkit.model.parser

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class StringListDeserializer : JsonDeserializer<String?> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): String {
        return json.asJsonArray.map {
            it.asString
        }.toSet().joinToString(",")
    }
}
