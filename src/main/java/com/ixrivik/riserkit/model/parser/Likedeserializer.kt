/*
 * Builds a Like for Gson from a server object, requiring numeric "id" and "user_id" and turning
 * the optional timestamp string into a Date.
 */
package com.ixrivik.riserkit.model.parser

import app.location2.Clock
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.ixrivik.riserkit.model.mapping.Like
import java.lang.reflect.Type
import java.util.Date

class Likedeserializer : JsonDeserializer<Like> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext?): Like {
        val jObject: JsonObject = json.asJsonObject
        val userId: Long = jObject["user_id"].asLong
        val timeStamp = jObject["timestamp"]?.let { if (it.isJsonNull) null else it }?.asString
        // A missing or JSON-null timestamp becomes the current time; otherwise the string is
        // parsed by Clock.parseDate.
        val date = timeStamp?.let { Clock.parseDate(it) } ?: Date()
        return Like(id = jObject["id"].asLong, timestamp = date, userId = userId)
    }
}
