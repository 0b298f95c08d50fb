/*
 * Builds a RecommendedChallenge from one JSON object, picking the label and cover photo for the
 * device language. The other fields are read with defaults that match the model's. An absent key
 * and an explicit JSON null both give the default, except for label, which is deserialized
 * whenever its key exists.
 */
package com.ixrivik.riserkit.model.mapping

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type
import java.util.Locale

class RecommendedChallengeDeserializer : JsonDeserializer<RecommendedChallenge> {
    override fun deserialize(
        json: JsonElement,
        type: Type?,
        context: JsonDeserializationContext
    ): RecommendedChallenge {
        val jsonObject = json.asJsonObject
        val language = Locale.getDefault().language
        
        // label is read as a language-keyed string map; a null lookup result becomes an empty
        // string.
        val label = if (jsonObject.has("label")) {
            val labelMap = context.deserialize<Map<String, String>>(
                jsonObject["label"],
                object : TypeToken<Map<String, String>>() {}.type
            )
            labelMap.languageOrDefaultLanguage(language) ?: ""
        } else ""
        
        val id = jsonObject
            .get("id")?.takeUnless { jsonObject["id"].isJsonNull }
            ?.asLong
            ?: 0L
        
        val title = jsonObject
            .get("title")?.takeUnless { jsonObject["title"].isJsonNull }
            ?.asString
            ?: ""
        
        val joined = jsonObject
            .get("joined")?.takeUnless { jsonObject["joined"].isJsonNull }
            ?.asBoolean
            ?: false

        val participants = jsonObject
            .get("participants")?.takeUnless { jsonObject["participants"].isJsonNull }
            ?.asInt
            ?: 0
        
        // Prefer the cover photo for the device language, fall back to the default one
        val coverPhotoKey = "cover_photo_${language}"
        // With device language fr, this tries cover_photo_fr first and then cover_photo, skipping
        // each one that is absent or JSON null. If both are skipped, coverPhoto stays null and the
        // model gets a null URL.
        val coverPhoto = jsonObject.get(coverPhotoKey)?.takeUnless { jsonObject[coverPhotoKey].isJsonNull }
            ?: jsonObject.get("cover_photo")?.takeUnless { jsonObject["cover_photo"].isJsonNull }
        
        return RecommendedChallenge(
            label = label,
            id = id,
            title = title,
            coverPhoto = coverPhoto?.asString,
            joined = joined,
            participants = participants
        )
    }
}
