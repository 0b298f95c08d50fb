/*
 * Converts FeedPurchaseOffer to and from JSON by hand, as a Gson type adapter. deserialize accepts
 * either a plain image URL or a per-language map of URLs, and reads the countdown fields from a
 * nested "countdown" object when there is one, otherwise from the top level; absent or null fields
 * take the data class defaults. serialize writes a single flat object with colors as hex strings,
 * which deserialize reads back through its top-level branch.
 */
package com.ixrivik.riserkit.model.mapping

import android.graphics.Color

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type
import java.util.Locale

import app.location2.Clock

class FeedPurchaseOfferDeserializer : JsonDeserializer<FeedPurchaseOffer>,
    JsonSerializer<FeedPurchaseOffer> {
    override fun deserialize(json: JsonElement, type: Type?, context: JsonDeserializationContext): FeedPurchaseOffer {
        val obj = json.asJsonObject

        // Only the language code of the default locale is used as the key into a localized image
        // URL map.
        val language = Locale.getDefault().language

        val imageUrl = if (obj.has("image_url") && obj.get("image_url").isJsonNull.not()) {
            obj.get("image_url").let {
                // An object value is read as a language-to-URL map; if languageOrDefaultLanguage
                // yields null, the URL becomes an empty string.
                if (it.isJsonObject) {
                    val urls = context.deserialize<Map<String, String>>(
                        it,
                        object : TypeToken<Map<String, String>>() {}.type
                    )
                    urls.languageOrDefaultLanguage(language).orEmpty()
                } else {
                    it.asString
                }
            }
        } else {
            ""
        }

        // Countdown fields may be nested in a "countdown" object or sit at the top level
        val countdownObj = when {
            // If "countdown" is absent or an explicit JSON null, end_date and both colors are read
            // from the top-level object instead.
            obj.has("countdown") && obj.get("countdown").isJsonNull.not() -> {
                obj.getAsJsonObject("countdown")
            }
            else -> obj
        }

        return FeedPurchaseOffer(
            endDate = countdownObj.get("end_date")?.takeIf { it.isJsonNull.not() }?.asString?.let {
                Clock.parseDate(
                    it
                )
            },
            countdownHighlightColor = countdownObj.get("highlight_color").parseColorOrNull("#ECF100"),
            countdownHintColor = countdownObj.get("hint_color").parseColorOrNull("#FFFFFF"),
            imageUrl = imageUrl,
            imageRatio = obj.get("image_ratio")?.takeIf { it.isJsonNull.not() }?.asFloat ?: 1f,
            forUsertype = obj.get("for_usertype")?.takeIf { it.isJsonNull.not() }?.asString
                ?: UserType.BASIC.key,
            offerId = obj.get("offer_id")?.takeIf { it.isJsonNull.not() }?.asString ?: "",
            checkEligibility = obj.get("check_eligibility")?.takeIf { it.isJsonNull.not() }?.asBoolean ?: true
        )
    }

    override fun serialize(src: FeedPurchaseOffer, type: Type?, context: JsonSerializationContext): JsonElement {
        return JsonObject().apply {
            val endDate = src.endDate
            // A missing end date is written as an explicit JSON null rather than being left out.
            if (endDate == null) {
                add("end_date", JsonNull.INSTANCE)
            } else {
                addProperty("end_date", Clock.formatDate(endDate))
            }

            // The image URL that was picked is written as a plain string, so reading the result
            // back takes the string branch instead of the map branch.
            add("highlight_color", src.countdownHighlightColor.colorToJson())
            add("hint_color", src.countdownHintColor.colorToJson())
            addProperty("image_url", src.imageUrl)
            addProperty("image_ratio", src.imageRatio)
            addProperty("for_usertype", src.forUsertype)
            addProperty("offer_id", src.offerId)
            addProperty("check_eligibility", src.checkEligibility)
        }
    }

    private fun Int?.colorToJson(): JsonElement {
        if (this == null) {
            return JsonNull.INSTANCE
        }
        // Opaque colors drop the alpha byte, so 0xFFECF100 gives "#ECF100", while 0x80ECF100 keeps
        // all eight digits as "#80ECF100".
        val hex = when {
            Color.alpha(this) == 0xFF -> {
                "#%06X".format(this and 0xFFFFFF)
            }
            else -> {
                "#%08X".format(this)
            }
        }

        return JsonPrimitive(hex)
    }

    private fun JsonElement?.parseColorOrNull(default: String): Int? {
        return if (this == null || this.isJsonNull) {
            null
        } else {
            try {
                // Uppercasing with Locale.ROOT keeps the result independent of the device locale.
                Color.parseColor(this.asString.uppercase(Locale.ROOT))
            } catch (e: Exception) {
                Color.parseColor(default)
            }
        }
    }
}
