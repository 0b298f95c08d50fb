/*
 * Builds a RecommendedUsers from one JSON object. The label comes from a language-keyed map
 * resolved with the device language. Each entry of the users array is deserialized as a User
 * through the shared Gson context.
 */
package com.ixrivik.riserkit.model.mapping

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken

import io.realm.RealmList

import java.lang.reflect.Type
import java.util.Locale

class RecommendedUsersDeserializer : JsonDeserializer<RecommendedUsers> {
    override fun deserialize(
        json: JsonElement,
        type: Type?,
        context: JsonDeserializationContext
    ): RecommendedUsers {
        val jsonObject = json.asJsonObject

        val label: String = if (jsonObject.has("label")) {
            val iconMap = context.deserialize<Map<String, String>>(
                jsonObject["label"],
                object : TypeToken<Map<String, String>>() {}.type
            )
            iconMap.languageOrDefaultLanguage(Locale.getDefault().language) ?: ""
        } else ""
        val users: List<User> = if (jsonObject.has("users")) {
            // mapNotNull drops entries that the context returns as null, such as JSON null
            // elements.
            jsonObject["users"].asJsonArray.mapNotNull { element -> context.deserialize<User>(element, User::class.java) }
        } else emptyList()

        // The model field is a RealmList, so the plain list is copied into a new one.
        return RecommendedUsers(
            label,
            RealmList<User>().apply { addAll(users) }
        )
    }
}
