/*
 * Builds a PurchaseOffer from one JSON object when Gson calls this adapter. The image URL is
 * picked from a language-keyed map using the device language. The optional countdown object
 * supplies the end date and two colors. The remaining fields fall back to the model's own
 * defaults, and without a countdown both colors and the end date stay null.
 */
package com.ixrivik.riserkit.model.mapping

import android.graphics.Color

import app.location2.Clock

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type
import java.util.Date
import java.util.Locale

class PurchaseOfferDeserializer: JsonDeserializer<PurchaseOffer> {
    override fun deserialize(json: JsonElement, type: Type?, context: JsonDeserializationContext): PurchaseOffer {
        val jsonObject = json.asJsonObject

        val language = Locale.getDefault().language

        // image_url is read as a map of language code to URL, such as {"en": "...", "de": "..."},
        // and looked up with the device language; a null lookup result becomes an empty string.
        val imageUrl = if (jsonObject.has("image_url") && !jsonObject["image_url"].isJsonNull) {
            val iconMap = context.deserialize<Map<String, String>>(
                jsonObject["image_url"],
                object : TypeToken<Map<String, String>>() {}.type
            )
            iconMap.languageOrDefaultLanguage(language) ?: ""
        } else ""

        val countdownJsonObject = if(jsonObject.has("countdown") && !jsonObject["countdown"].isJsonNull) {
            jsonObject.getAsJsonObject("countdown")
        } else {
            null
        }

        var endDate: Date? = null
        var countdownHighlightColor: Int? = null
        var countdownHintColor: Int? = null

        if(countdownJsonObject != null) {
            val dateString = countdownJsonObject["end_date"].asString
            if (dateString != null) {
                endDate = Clock.parseDate(dateString)
            }
            try {
                // Uppercasing with Locale.ROOT keeps the hex letters stable under any device
                // locale. A missing or null highlight_color, or a string that parseColor rejects,
                // lands in the catch and gets the fixed fallback.
                countdownHighlightColor = Color.parseColor(countdownJsonObject["highlight_color"].asString.uppercase(Locale.ROOT))
            } catch (e: Exception) {
                countdownHighlightColor = Color.parseColor("#ECF100")
            }
            try {
                // Handled like the highlight color, but the fallback is white.
                countdownHintColor = Color.parseColor(countdownJsonObject["hint_color"].asString.uppercase(Locale.ROOT))
            } catch (e: Exception) {
                countdownHintColor = Color.WHITE
            }
        }

        // get returns null for an absent key and takeUnless drops an explicit JSON null, so both
        // reach the default; the three fields below work the same way.
        val imageRatio = jsonObject
            .get("image_ratio")?.takeUnless { jsonObject["image_ratio"].isJsonNull }
            ?.asFloat
            ?: 1.0f

        val forUserType = jsonObject
            .get("for_usertype")?.takeUnless { jsonObject["for_usertype"].isJsonNull }
            ?.asString
            ?: UserType.BASIC.key

        val offerId = jsonObject
            .get("offer_id")?.takeUnless { jsonObject["offer_id"].isJsonNull }
            ?.asString
            ?: ""

        val checkEligibility = jsonObject
            .get("check_eligibility")?.takeUnless { jsonObject["check_eligibility"].isJsonNull }
            ?.asBoolean
            ?: true


        // The arguments are positional, so their order must match the PurchaseOffer constructor;
        // swapping the two Int colors would still compile.
        return PurchaseOffer(
            endDate,
            countdownHighlightColor,
            countdownHintColor,
            imageUrl,
            imageRatio,
            forUserType,
            offerId,
            checkEligibility
        )
    }
}
