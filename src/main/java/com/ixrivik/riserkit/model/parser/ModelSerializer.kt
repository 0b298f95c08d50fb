/*
 * Writes a Model as a JSON object holding its name, plus its id when that id is not negative.
 */
package com.ixrivik.riserkit.model.parser

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.ixrivik.riserkit.model.mapping.Model
import java.lang.reflect.Type

class ModelSerializer : JsonSerializer<Model> {
    override fun serialize(
        src: Model,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement? {
        val modelObj = JsonObject()

        // An id of -1 or lower leaves the id key out.
        if (src.id > -1) modelObj.addProperty("id", src.id)
        modelObj.addProperty("name", src.name)

        return modelObj
    }
}
