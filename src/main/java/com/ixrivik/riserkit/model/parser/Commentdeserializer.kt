/*
 * Builds a Comment from JSON, requiring id and user_id, defaulting missing text to an empty
 * string, and substituting the current time for the timestamp when needed.
 */
package com.ixrivik.riserkit.model.parser

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.ixrivik.riserkit.model.mapping.Comment
import app.location2.Clock
import java.lang.reflect.Type
import java.util.Date

class Commentdeserializer : JsonDeserializer<Comment> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext?
    ): Comment? {
        val obj = json.asJsonObject

        val user = obj["user_id"].asLong
        val timestamp = obj["timestamp"]?.takeUnless { it.isJsonNull }?.asString
        // A missing or null timestamp, or one Clock.parseDate returns null for, becomes the
        // current time, so timestamp is never null.
        val date = if (timestamp != null) Clock.parseDate(timestamp) ?: Date() else Date()
        return Comment(
                id = obj["id"].asLong,
                text = obj["text"]?.takeUnless { it.isJsonNull }?.asString ?: "",
                timestamp = date,
                userId = user
        )
    }
}
