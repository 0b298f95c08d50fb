/*
 * Converts feed entries to and from JSON for Gson. Writing dispatches on the entry's concrete
 * class, and reading dispatches on its "type" string. Both directions share a flat envelope of
 * gid, type and ISO timestamp, and each kind's body sits under its own key. When reading, any
 * exception is caught, logged and handed to fallbackUnknown, which keeps the raw object in a
 * FeedUnknownEntry so serialize can echo it back with only the envelope rewritten. The private
 * JsonObject extensions read fields tolerantly, returning null or the epoch instead of failing on
 * absent values.
 */
package com.ixrivik.riserkit.model.mapping

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import app.location2.Clock
import logging.Logger2
import java.lang.reflect.Type
import java.util.Date

class FeedEntryAdapter : JsonSerializer<FeedEntry>, JsonDeserializer<FeedEntry> {

    /**
     * This when is an expression with no else branch, so it must be exhaustive over FeedEntry's
     * subtypes, and a new subtype needs its own branch here before the code compiles.
     */
    override fun serialize(src: FeedEntry, type: Type, context: JsonSerializationContext): JsonElement {
        return when (src) {
            is FeedAchievementEntry -> baseObject(src).apply {
                // The body goes under "achievement", which is also the key the reader takes it
                // from, although the reader matches the type string "achievements".
                add("achievement", context.serialize(src.achievement))
            }
            is FeedBikeEntry -> baseObject(src).apply {
                add("bike", context.serialize(src.bike))
            }
            is FeedChallengeEntry -> baseObject(src).apply {
                add("challenge", context.serialize(src.challenge))
            }
            is FeedGetawayEntry -> baseObject(src).apply {
                add("getaway", context.serialize(src.getaway))
            }
            is FeedGroupPostingEntry -> baseObject(src).apply {
                add("group_posting", context.serialize(src.groupPosting))
            }
            is FeedGroupPromotionEntry -> baseObject(src).apply {
                add("group_promotion", context.serialize(src.groupPromotion))
            }
            is FeedHelmetEntry -> baseObject(src).apply {
                add("helmet", context.serialize(src.helmet))
            }
            is FeedIntercomEntry -> baseObject(src).apply {
                add("intercom", context.serialize(src.intercom))
            }
            is FeedPostEntry -> baseObject(src).apply {
                add("post", context.serialize(src.post))
            }
            is FeedPostingEntry -> baseObject(src).apply {
                add("posting", context.serialize(src.posting))
            }
            is FeedPurchaseOfferEntry -> baseObject(src).apply {
                add("purchase_offer", context.serialize(src.purchaseOffer))
            }
            is FeedTripEntry -> baseObject(src).apply {
                add("trip", context.serialize(src.trip))
            }
            is FeedSuggestionsEntry -> baseObject(src).apply {
                add("suggestions", context.serialize(src.suggestions))
            }
            is FeedUnknownEntry -> {
                val payload = src.payload
                // The payload is copied so that the overwrites below leave the entry's stored
                // JsonObject untouched; a null payload starts from an empty object.
                val obj = payload?.deepCopy() ?: JsonObject()
                // Overwrite gid, type and timestamp with the entry's own values.
                obj.addProperty("gid", src.gid)
                obj.addProperty("type", src.type)
                obj.addProperty("timestamp", Clock.formatIso(src.timestamp))
                obj
            }
        }
    }

    override fun deserialize(json: JsonElement, type: Type, context: JsonDeserializationContext): FeedEntry {
        return try {
            // This throws for arrays, primitives and JSON null, and the catch below turns that
            // into the fixed placeholder entry built by fallbackUnknown.
            val obj = json.asJsonObject

            val entryType = obj.stringOrNull("type")
            val timestamp = obj.safeTimestamp()
            // A missing gid is synthesized; for type "trip" with no usable timestamp it reads
            // "missing-gid-trip-0-" followed by the object's hash.
            val gid = obj.stringOrNull("gid") ?: buildUnknownGid(entryType, timestamp, obj)

            when (entryType) {
                // Keys with special parsing cases
                "group_promotion" -> {
                    // `also` checks that the nested "group" object exists but returns the outer
                    // group_promotion object, so the whole promotion is deserialized. A missing or
                    // non-object "group" throws IllegalArgumentException into the catch.
                    val group = obj.requireObject("group_promotion").also { it.requireObject("group") }
                    FeedGroupPromotionEntry(
                        gid = gid,
                        type = entryType,
                        timestamp = timestamp,
                        groupPromotion = context.deserialize(group, FeedGroupPromotion::class.java)
                    )
                }
                "challenge", "getaway" -> {
                    // When the body key is absent, the entry is still built, with a null body,
                    // instead of failing.
                    val sub = obj.get(entryType)
                    val deserialized = sub?.let {
                        context.deserialize<Any>(
                            it,
                            if (entryType == "challenge") FeedChallenge::class.java else FeedGetaway::class.java
                        )
                    }
                    // This repeats the type check only to pick the constructor, and `as?` turns a
                    // mismatched result into null. The else cannot run, because the outer branch
                    // admits only these two strings.
                    when (entryType) {
                        "challenge" -> FeedChallengeEntry(gid, entryType, timestamp, deserialized as? FeedChallenge)
                        "getaway" -> FeedGetawayEntry(gid, entryType, timestamp, deserialized as? FeedGetaway)
                        else -> throw IllegalStateException("unreachable")
                    }
                }

                // Standard cases
                "achievements" -> FeedAchievementEntry(gid, entryType, timestamp, context.deserialize(obj.get("achievement"), FeedAchievement::class.java))
                "bike" -> FeedBikeEntry(gid, entryType, timestamp, context.deserialize(obj.get("bike"), FeedBike::class.java))
                "group_posting" -> FeedGroupPostingEntry(gid, entryType, timestamp, context.deserialize(obj.get("group_posting"), FeedGroupPosting::class.java))
                "helmet" -> FeedHelmetEntry(gid, entryType, timestamp, context.deserialize(obj.get("helmet"), FeedHelmet::class.java))
                "intercom" -> FeedIntercomEntry(gid, entryType, timestamp, context.deserialize(obj.get("intercom"), FeedIntercom::class.java))
                "post" -> FeedPostEntry(gid, entryType, timestamp, context.deserialize(obj.get("post"), FeedPost::class.java))
                "posting" -> FeedPostingEntry(gid, entryType, timestamp, context.deserialize(obj.get("posting"), FeedPosting::class.java))
                "purchase_offer" -> FeedPurchaseOfferEntry(gid, entryType, timestamp, context.deserialize(obj.get("purchase_offer"), FeedPurchaseOffer::class.java))
                "trip" -> FeedTripEntry(gid, entryType, timestamp, context.deserialize(obj.get("trip"), FeedTrip::class.java))

                // Suggestions (nullable)
                "bike_images", "trip_suggestions", "challenge_suggestions", "group_suggestions", "posting_suggestions", "user_suggestions" -> {
                    // All six suggestion types share one entry class and keep their own type
                    // string; suggestions stays null when the "suggestions" key is absent.
                    FeedSuggestionsEntry(
                        gid = gid,
                        type = entryType,
                        timestamp = timestamp,
                        suggestions = obj.get("suggestions")?.let { context.deserialize<FeedSuggestions>(it, FeedSuggestions::class.java) }
                    )
                }

                else -> FeedUnknownEntry(gid, entryType, timestamp, obj)
            }
        } catch (ex: Exception) {
            // Logging reads gid and type again from the raw element, because parsing may have
            // failed before they were extracted.
            logParseFailure(ex, json)
            fallbackUnknown(json)
        }
    }

    private fun baseObject(entry: FeedEntry): JsonObject = JsonObject().apply {
        addProperty("gid", entry.gid)
        addProperty("type", entry.type)
        addProperty("timestamp", Clock.formatIso(entry.timestamp))
    }

    /**
     * Builds a placeholder gid from the type, the timestamp and the payload's hash code.
     */
    private fun buildUnknownGid(type: String?, timestamp: Date, obj: JsonObject): String {
        // Gson's JsonObject hash is computed from its members, so equal payloads with the same
        // type and timestamp yield the same placeholder gid.
        val fingerprint = obj.hashCode()
        return "missing-gid-${type ?: "unknown"}-${timestamp.time}-$fingerprint"
    }

    /** Last-ditch attempt: extract enough fields to produce an unknown entry. */
    private fun fallbackUnknown(json: JsonElement): FeedUnknownEntry {
        // Input that is not an object gets a constant gid, a null type, the epoch as timestamp and
        // no payload.
        if (!json.isJsonObject) {
            return FeedUnknownEntry(
                gid = "missing-gid-unknown-0",
                type = null,
                timestamp = Date(0),
                payload = null
            )
        }

        val obj = json.asJsonObject
        val type = obj.stringOrNull("type")
        val ts = obj.safeTimestamp()
        // This is the same envelope extraction as in deserialize, so a failed entry keeps its real
        // gid when one is present.
        val gid = obj.stringOrNull("gid") ?: buildUnknownGid(type, ts, obj)

        return FeedUnknownEntry(
            gid = gid,
            type = type,
            timestamp = ts,
            payload = obj
        )
    }

    private fun logParseFailure(ex: Exception, json: JsonElement) {
        val obj = if (json.isJsonObject) json.asJsonObject else null
        // "missing" appears only in the log line and never becomes an entry's gid.
        val gid = obj?.stringOrNull("gid") ?: "missing"
        val type = obj?.stringOrNull("type") ?: "missing"

        Logger2.tag("FeedParser").e(ex, "Feed entry parse failed; gid=%s type=%s", gid, type)
    }

    private fun JsonObject.requireObject(key: String): JsonObject {
        val el = get(key)
        // An absent key, JSON null, an array or a primitive all fail the same check and raise
        // IllegalArgumentException with the key's name.
        require(el != null && !el.isJsonNull && el.isJsonObject) { "Missing or invalid object for key '$key'" }
        return el.asJsonObject
    }

    private fun JsonObject.safeTimestamp(): Date {
        // Absent and unparseable timestamps both become Date(0), so a bad time never makes parsing
        // fail; buildUnknownGid then renders it as 0.
        val ts = stringOrNull("timestamp") ?: return Date(0)
        return runCatching { Clock.parseDate(ts) }.getOrNull() ?: Date(0)
    }

    /**
     * JSON null is treated the same as an absent key.
     */
    private fun JsonObject.stringOrNull(key: String): String? =
        get(key)?.takeIf { !it.isJsonNull }?.asString
}
