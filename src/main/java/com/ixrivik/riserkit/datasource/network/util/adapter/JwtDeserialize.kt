/*
 * Builds a Jwt from an object of the form {"jwt": "<token>"}, taking the expiry from the token
 * through JwtCodec.
 */
package com.ixrivik.riserkit.datasource.network.util.adapter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.ixrivik.riserkit.datasource.model.definition.Jwt

import java.lang.reflect.Type

import app.jwt.JwtCodec

class JwtDeserialize: JsonDeserializer<Jwt> {
    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Jwt {
        if (!json.isJsonObject)
            throw JsonParseException("The jwt should be a object")

        val value: String
        val expiry: Long
        val jsonObj = json.asJsonObject
        // Returns null when the key is absent, but throws ClassCastException when jwt is an
        // object, an array or JSON null.
        val jwt = jsonObj.getAsJsonPrimitive("jwt")
        if (jwt != null) {
            val token = jwt.asString
            if (token != null) {
                value = token
                // A token for which no expiry can be read is rejected, so every Jwt built here has
                // an expiry.
                expiry = JwtCodec.getExpiryFromToken(token)
                    ?: throw JsonParseException("The jwt $token is not valid")
            } else {
                throw JsonParseException("The jwt must be a string")
            }
        } else {
            throw JsonParseException("The jwt must be a string")
        }

        return Jwt(value, expiry)
    }
}
