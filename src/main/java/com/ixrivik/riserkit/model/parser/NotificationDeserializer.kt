/*
 * Builds a Notification from a Gson JSON object by reading each field by key and passing the
 * values positionally to the Notification constructor. The keys type, user_id and gid are read
 * without checks and must be present. Every id other than user_id may be missing or JSON null, and
 * then becomes null. The sender's names and photo come from an optional nested user object.
 */
package com.ixrivik.riserkit.model.parser

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.ixrivik.riserkit.model.mapping.Notification
import app.location2.Clock
import json.util.getStringOrNull
import java.lang.reflect.Type
import java.util.Date

class NotificationDeserializer : JsonDeserializer<Notification> {

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Notification {
        val json = json.asJsonObject

        val type = Notification.Companion.TYPE.find(json.get("type").asString)
        val userId = json.get("user_id").asLong
        // Each optional id follows one rule: a missing key and a JSON null both give null, and any
        // other value is read with asLong.
        val friendId = if (json.get("friend_id") == null || json.get("friend_id").isJsonNull) null else json.get("friend_id").asLong
        val bikeId = if (json.get("bike_id") == null || json.get("bike_id").isJsonNull) null else json.get("bike_id").asLong
        val helmetId = if (json.get("helmet_id") == null || json.get("helmet_id").isJsonNull) null else json.get("helmet_id").asLong
        val intercomId = if (json.get("intercom_id") == null || json.get("intercom_id").isJsonNull) null else json.get("intercom_id").asLong
        val sectionId = if (json.get("section_id") == null || json.get("section_id").isJsonNull) null else json.get("section_id").asLong
        val tripId = if (json.get("trip_id") == null || json.get("trip_id").isJsonNull) null else json.get("trip_id").asLong
        val getawayId = if (json.get("getaway_id") == null || json.get("getaway_id").isJsonNull) null else json.get("getaway_id").asLong
        val groupId = if (json.get("group_id") == null || json.get("group_id").isJsonNull) null else json.get("group_id").asLong
        // posting_id wins when present; otherwise groupposting_id is used, so {"groupposting_id":
        // 7} gives 7, and both missing gives null.
        val postingId = if (json.get("posting_id") == null || json.get("posting_id").isJsonNull) {
            if (json.get("groupposting_id") == null || json.get("groupposting_id").isJsonNull) null else json.get("groupposting_id").asLong
        } else {
            json.get("posting_id").asLong
        }
        // A missing or JSON null "timestamp", or one that does not parse, falls back to Date().
        val timestamp = if (json.get("timestamp") == null || json.get("timestamp").isJsonNull) Date() else Clock.parseDate(json.get("timestamp").asString) ?: Date()
        val title = if (json.get("title") == null || json.get("title").isJsonNull) null else json.get("title").asString

        var firstName: String? = null
        var lastName: String? = null
        var profileImg: String? = null

        // When user is missing, null or not an object, firstName, lastName and profileImg all stay
        // null.
        if ((json.get("user") != null && !json.get("user").isJsonNull) && json.get("user").isJsonObject) {
            firstName = json.get("user").asJsonObject.getStringOrNull("firstname")
            lastName = json.get("user").asJsonObject.getStringOrNull("lastname")
            profileImg = json.get("user").asJsonObject.getStringOrNull("profile_photo_thumb_url")
        }

        val uuid = json.get("gid").asString

        // The arguments are positional, so tripId before sectionId and the fixed false must stay
        // aligned with the constructor's parameter order.
        return Notification(uuid, type.name, timestamp, userId, friendId, bikeId,
                helmetId, intercomId, tripId, sectionId, postingId, getawayId, groupId, title,
                false, firstName, lastName, profileImg)
    }
}
