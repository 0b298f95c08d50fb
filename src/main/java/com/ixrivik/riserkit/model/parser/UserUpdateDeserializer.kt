/*
 * Builds the JSON for a user update by copying each UserUpdate field that is set and skipping
 * every null field, so a null field is absent from the output rather than sent as null. Despite
 * the class name it only serializes.
 */
package com.ixrivik.riserkit.model.parser

import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.ixrivik.riserkit.model.mapping.UserUpdate
import java.lang.reflect.Type

class UserUpdateDeserializer : JsonSerializer<UserUpdate> {
    override fun serialize(
        userUpdate: UserUpdate?,
        type: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        if (userUpdate != null) {
            val jsonObject = JsonObject()
            // With every field null, the result is an empty object {}.
            if (userUpdate.email != null) {
                jsonObject.addProperty("email", userUpdate.email)
            }
            if (userUpdate.password != null) {
                jsonObject.addProperty("password", userUpdate.password)
            }
            if (userUpdate.lastname != null) {
                jsonObject.addProperty("lastname", userUpdate.lastname)
            }
            if (userUpdate.firstname != null) {
                jsonObject.addProperty("firstname", userUpdate.firstname)
            }
            if (userUpdate.fbtoken != null) {
                jsonObject.addProperty("fbtoken", userUpdate.fbtoken)
            }
            if (userUpdate.newsletter != null) {
                jsonObject.addProperty("newsletter", userUpdate.newsletter)
            }
            if (userUpdate.homebase != null) {
                jsonObject.addProperty("homebase", userUpdate.homebase)
            }
            if (userUpdate.aiImageConsent != null) {
                // The consent flag is the one key written in snake_case rather than matching its
                // field name.
                jsonObject.addProperty("ai_image_consent", userUpdate.aiImageConsent)
            }
            return jsonObject
        }
        // A null update serializes to JSON null rather than an empty object.
        return JsonNull.INSTANCE;
    }
}
