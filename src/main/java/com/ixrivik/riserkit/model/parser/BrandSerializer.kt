/*
 * Writes a Brand as a JSON object with its name, plus its id and its models only when they are
 * meaningful.
 */
package com.ixrivik.riserkit.model.parser

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.ixrivik.riserkit.model.mapping.Brand
import java.lang.reflect.Type

class BrandSerializer : JsonSerializer<Brand> {
    override fun serialize(
        src: Brand,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement? {
        val brandObj = JsonObject()
        // Negative ids, such as -1, leave the id key out.
        if (src.id > -1) brandObj.addProperty("id", src.id)
        brandObj.addProperty("name", src.name)

        // Models are serialized through the context, and only when the list is non-empty.
        if (!src.models.isEmpty()) {
            brandObj.add("models", context.serialize(src.models))
        }

        return brandObj
    }
}
