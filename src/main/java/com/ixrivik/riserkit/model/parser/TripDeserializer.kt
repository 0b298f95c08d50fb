/*
 * Converts between the server's JSON for a trip and the Trip model in both directions. deserialize
 * reads the full trip object and turns absent or JSON-null optional fields into defaults. It hands
 * main_section, user and inappropriate_content to the Gson context for their own adapters.
 * serialize writes back only a subset of editable fields. Friend ids travel as a JSON array but
 * are held on Trip as one comma-joined string, so the two methods must agree on that format.
 */
package com.ixrivik.riserkit.model.parser

import app.location2.Clock
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.ixrivik.riserkit.model.mapping.InappropriateTripContent
import com.ixrivik.riserkit.model.mapping.Section
import com.ixrivik.riserkit.model.mapping.Trip
import com.ixrivik.riserkit.model.mapping.User
import logging.Logger2
import java.lang.reflect.Type
import java.util.Date

class TripDeserializer : JsonDeserializer<Trip>, JsonSerializer<Trip> {

    /**
     * Fields read without a null check (user_id, bike_id, privacy, date, id, comments_count,
     * likes_count) must be present in the object, while the rest fall back to defaults.
     */
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Trip {
        val jsonObject = json.asJsonObject
        val userId = jsonObject.get("user_id").asLong
        val bikeId = if (jsonObject.get("bike_id").isJsonNull) null else jsonObject.get("bike_id").asLong
        val privacy = jsonObject.get("privacy").asString
        var date = Date()
        jsonObject.get("date").asString?.let {
            // If Clock.parseDate yields null, the trip keeps the current time from the line above
            // as its date.
            date = Clock.parseDate(it) ?: date
        }

        val friendIdsElement = jsonObject.get("friend_ids")?.asJsonArray
        // The JSON text of each array element is joined, so [3,7] becomes "3,7". A missing array
        // gives an empty string, which serialize treats as no friends.
        val friends = friendIdsElement?.joinToString(",") ?: ""

        val section = context.deserialize<Section>(jsonObject.get("main_section"), Section::class.java)
        // user and inappropriate_content stay null when their key is absent from the object.
        val user = if (jsonObject.has("user")) context.deserialize<User>(jsonObject.get("user"), User::class.java) else null
        val inappropriateTripContent = if (jsonObject.has("inappropriate_content")) context.deserialize<InappropriateTripContent>(jsonObject.get("inappropriate_content"), InappropriateTripContent::class.java) else null
        val tripId = jsonObject.get("id").asLong
        // For these optional strings, a missing key and an explicit JSON null both give an empty
        // string.
        val title = jsonObject.get("title")?.takeUnless { it.isJsonNull }?.asString ?: ""
        val note = jsonObject.get("note")?.takeUnless { it.isJsonNull }?.asString ?: ""
        val weather = jsonObject.get("weather")?.takeUnless { it.isJsonNull }?.asString ?: ""

        // Missing or null speeds become 0f, and the optional flags below become false.
        val maxSpeed = jsonObject.get("max_speed")?.takeUnless { it.isJsonNull }?.asFloat ?: 0f
        val avgSpeed = jsonObject.get("avg_speed")?.takeUnless { it.isJsonNull }?.asFloat ?: 0f
        val commentsCount = jsonObject.get("comments_count").asInt
        val likesCount = jsonObject.get("likes_count").asInt

        val hideMaxSpeed = jsonObject.get("hide_max_speed")?.takeUnless { it.isJsonNull }?.asBoolean ?: false
        val truncateTails = jsonObject.get("truncate_tails")?.takeUnless { it.isJsonNull }?.asBoolean ?: false
        // lastSync records the moment of parsing, not a value taken from the JSON.
        val lastUpdate = Date()
        val navigation = jsonObject.get("navigation")?.takeUnless { it.isJsonNull }?.asBoolean ?: false
        val packriding = jsonObject.get("packriding")?.takeUnless { it.isJsonNull }?.asBoolean ?: false
        // The rewind fields, share URL and duplicate_of stay null when missing, unlike
        // renderedPathUrl, which defaults to an empty string.
        val rewindToken = jsonObject.get("rewind_token")?.takeUnless { it.isJsonNull }?.asString
        val rewindVideoUrl = jsonObject.get("rewind_video_url")?.takeUnless { it.isJsonNull }?.asString
        val rewindRenderStatus = jsonObject.get("rewind_render_status")?.takeUnless { it.isJsonNull }?.asString
        var renderedPathUrl = jsonObject.get("rendered_path_url")?.takeUnless { it.isJsonNull }?.asString?: ""
        val socialSharingUrl = jsonObject.get("social_sharing_url")?.takeUnless { it.isJsonNull }?.asString
        val liked = jsonObject.get("liked_by_me")?.takeUnless { it.isJsonNull }?.asBoolean ?: false
        val duplicateOf = jsonObject.get("duplicate_of")?.takeUnless { it.isJsonNull }?.asLong
        val isImplausible = jsonObject.get("implausible")?.takeUnless { it.isJsonNull }?.asBoolean ?: false

        // Parameters not passed here keep the constructor's defaults
        return Trip(
            tripId, title, note, privacy, date, weather, maxSpeed, avgSpeed, commentsCount, likesCount, userId, user, bikeId, friends, section,
            hideMaxSpeed = hideMaxSpeed, truncateTails = truncateTails, rewindToken = rewindToken, rewindVideoUrl = rewindVideoUrl, rewindRenderStatusTypeRaw = rewindRenderStatus,
            navigation = navigation, packriding = packriding, renderedPathUrl = renderedPathUrl, socialShareUrl = socialSharingUrl, likedByMe = liked,
            lastSync = lastUpdate, inappropriateContent = inappropriateTripContent, duplicateOf = duplicateOf, implausible = isImplausible)
    }

    /**
     * Writes only the fields below and leaves out the counts, id, user and speeds read by
     * deserialize, so its output does not carry a whole Trip.
     */
    override fun serialize(
        trip: Trip?,
        type: Type?,
        context: JsonSerializationContext
    ): JsonElement {
        if (trip != null) {
            val jsonObject = JsonObject()

            jsonObject.addProperty("title", trip.title)
            jsonObject.addProperty("note", trip.note)
            jsonObject.addProperty("privacy", trip.privacy)
            jsonObject.addProperty("weather", trip.weather)
            jsonObject.addProperty("hide_max_speed", trip.hideMaxSpeed)
            jsonObject.addProperty("truncate_tails", trip.truncateTails)
            jsonObject.addProperty("packriding", trip.packriding)
            jsonObject.addProperty("navigation", trip.navigation)

            // device is only sent when it holds text.
            if (!trip.device.isNullOrEmpty()) jsonObject.addProperty("device", trip.device)

            jsonObject.add("date", context.serialize(trip.date))

            // A missing bike is written as an explicit JSON null instead of leaving the key out.
            if (trip.bikeId == null) {
                jsonObject.add("bike_id", JsonNull.INSTANCE)
            } else {
                jsonObject.addProperty("bike_id", trip.bikeId)
            }

            val friendIds = JsonArray()
            // Reverses the comma join from deserialize, so "3,7" gives [3,7]. A piece that is not
            // a whole number, such as the empty piece in "3,,7", is logged and skipped.
            if (!trip.friends.isNullOrEmpty()) trip.friends.split(",").forEach {
                try {
                    friendIds.add(it.toLong())
                } catch (e: NumberFormatException) {
                    Logger2.error("NumberFormatException for string long parse $it")
                }
            }
            // friend_ids is left out entirely when no valid id was found.
            if (friendIds.size() > 0) {
                jsonObject.add("friend_ids", friendIds)
            }

            // The section is only attached when the trip id is negative, and is left out for ids
            // of zero or above.
            if (trip.id < 0) {
                jsonObject.add("main_section", context.serialize(trip.section))
            }

            return jsonObject
        }
        // A null trip serializes to JSON null.
        return JsonNull.INSTANCE;
    }
}
