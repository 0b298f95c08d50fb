/*
 * Builds a PlaceDetail from a JSON object with a required type, an optional extent array and an
 * optional geometry.coordinates array. The numbers are passed on as lists.
 */
package com.ixrivik.riserkit.datasource.network.util.adapter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.ixrivik.riserkit.datasource.model.definition.placesearch.Geometry
import com.ixrivik.riserkit.datasource.model.definition.placesearch.PlaceDetail

import java.lang.reflect.Type

class PlaceDetailDeserialize: JsonDeserializer<PlaceDetail> {
    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): PlaceDetail {
        if (!json.isJsonObject)
            throw JsonParseException("The PlaceDetail should be a object")

        val jsonObj = json.asJsonObject
        // Only type is required; it is missing here, or it is an object or array and
        // getAsJsonPrimitive throws ClassCastException.
        val jsonType = jsonObj.getAsJsonPrimitive("type")?.asString ?: throw JsonParseException("The type must be a string")

        // A missing extent becomes an empty list; every entry must be numeric, or asDouble throws.
        val extent = jsonObj.takeIf { it.has("extent") }
            ?.getAsJsonArray("extent")
            ?.map { it.asDouble } ?: emptyList()

        // Missing geometry or coordinates gives an empty list, but the PlaceDetail constructor
        // reads indexes 0 and 1, so fewer than two values throws IndexOutOfBoundsException there.
        val geometry = jsonObj.takeIf { it.has("geometry") }
            ?.getAsJsonObject("geometry")
            ?.takeIf { it.has("coordinates") }
            ?.getAsJsonArray("coordinates")
            ?.map { it.asDouble } ?: emptyList()

        return PlaceDetail(
            geometry = Geometry(geometry),
            extent = extent,
            type = jsonType
        )
    }
}
