/*
 * Maps getaway JSON to a Getaway and back into a request body. deserialize fills every field with
 * a fallback: zero ids, default style, duration and privacy, the current time as start, and empty
 * lists and token. Nested users are read through the Gson context. Invitee and attendee id arrays
 * are flattened into comma-joined strings on the model. serialize writes only the non-null
 * editable fields, the style and duration identifiers, and the invited ids as an array. It never
 * sends id, user, featured, attendees or participants.
 */
package com.ixrivik.riserkit.model.parser

import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.ixrivik.riserkit.model.mapping.Getaway
import com.ixrivik.riserkit.model.mapping.User
import app.location2.Clock
import io.realm.RealmList
import json.util.getBooleanOrNull
import json.util.getDoubleOrNull
import json.util.getStringOrDefault
import json.util.getStringOrNull
import java.lang.reflect.Type
import java.util.Date

class Getawaydeserializer : JsonDeserializer<Getaway>, JsonSerializer<Getaway> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): Getaway? {
        // The cast requires a JsonObject; any other element type throws ClassCastException.
        val obj = json as JsonObject

        // Ids
        val userId: Long = obj["user_id"]?.asLong ?: 0L
        // Missing ids fall back to 0 rather than failing.
        val id: Long = obj["id"]?.asLong ?: 0L

        // Basic props
        val title: String? = obj.getStringOrNull("title")
        val photoLargeUrl: String? = obj.getStringOrNull("photo_large_url")
        // Missing style and duration take the identifiers of DYNAMIC and DAY_TRIP, and missing
        // privacy becomes "friends".
        val style: String = obj.getStringOrDefault("style", Getaway.Companion.Style.DYNAMIC.identifier)
        val duration: String = obj.getStringOrDefault("duration", Getaway.Companion.Duration.DAY_TRIP.identifier)
        val note: String? = obj.getStringOrNull("note")
        val privacy: String = obj.getStringOrDefault("privacy", "friends")

        // Dates
        val startTime: Date = obj.getStringOrNull("start_date")?.let { Clock.parseDate(it) } ?: Date()
        // Unlike startTime above, which falls back to the current time when absent or unparseable,
        // endTime stays null in those cases.
        val endTime: Date? = obj.getStringOrNull("end_date")?.let { Clock.parseDate(it) }

        // Featured flag and meeting point
        val featured: Boolean = obj.getBooleanOrNull("featured") ?: false
        val meetingPointName: String? = obj.getStringOrNull("meeting_point_name")
        val meetingPointLat: Double? = obj.getDoubleOrNull("meeting_point_latitude")
        val meetingPointLon: Double? = obj.getDoubleOrNull("meeting_point_longitude")

        // Lists
        val invitedArr: JsonArray? = obj["invitees"]?.asJsonArray
        // Missing invitees or attendees give empty lists. Each id is read as a Long.
        val invitees: List<Long?> = invitedArr?.map { it?.asLong }?.toList() ?: emptyList()

        val attendeesArr: JsonArray? = obj["attendees"]?.asJsonArray
        val attendees: List<Long?> = attendeesArr?.map { it?.asLong }?.toList() ?: emptyList()

        // A missing token is stored as an empty string, not null.
        val invitationToken: String = obj.getStringOrNull("invitation_token") ?: ""

        // Nested user
        val userObj: User? = if (obj.has("user")) context.deserialize<User>(obj["user"], User::class.java) else null

        // Participants preview
        val participants = RealmList<User>()
        val participantsArr: JsonArray? = obj["participants_preview"]?.asJsonArray
        // Each preview user goes through the context in payload order.
        participantsArr?.forEach { pe ->
            participants.add(context.deserialize<User>(pe, User::class.java))
        }

        // Invitee and attendee ids are joined with commas: invitees [3, 7] become "3,7", and an
        // empty list becomes "". lastSync records the parse time.
        val getaway = Getaway(
            id = id,
            userId = userId,
            styleString = style,
            durationString = duration,
            privacy = privacy,
            meetingPointLat = meetingPointLat,
            meetingPointLon = meetingPointLon,
            meetingPointName = meetingPointName,
            user = userObj,
            startTime = startTime,
            endTime = endTime,
            title = title,
            note = note,
            invitedString = invitees.joinToString(","),
            attendeesString = attendees.joinToString(","),
            featured = featured,
            photoLargeUrl = photoLargeUrl,
            participantsPreview = participants,
            lastSync = Date(),
            inviteToken = invitationToken,
        )

        return getaway
    }

    /**
     * A null getaway serializes to JSON null.
     */
    override fun serialize(getaway: Getaway?, type: Type?, context: JsonSerializationContext?): JsonElement {
        if (getaway == null) return JsonNull.INSTANCE
        val json = JsonObject()
        getaway.title?.let { json.addProperty("title", it) }
        getaway.note?.let { json.addProperty("note", it) }
        getaway.privacy?.let { json.addProperty("privacy", it) }
        // Both dates use the same pattern through Clock.formatDate, with the trailing Z written as
        // a literal character.
        getaway.startTime?.let { time -> json.addProperty("start_date", Clock.formatDate(time, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")) }
        getaway.endTime?.let { time -> json.addProperty("end_date", Clock.formatDate(time, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")) }
        getaway.meetingPointName?.let { name -> json.addProperty("meeting_point_name", name) }
        getaway.meetingPointLat?.let { lat -> json.addProperty("meeting_point_latitude", lat.toDouble()) }
        getaway.meetingPointLon?.let { lon -> json.addProperty("meeting_point_longitude", lon.toDouble()) }
        // style and duration are always written, read from the model's style and duration values
        // rather than the raw strings.
        json.addProperty("style", getaway.style.identifier)
        json.addProperty("duration", getaway.duration.identifier)

        val invitesArray = JsonArray()
        // Invited ids are sent as a JSON array, even when it is empty.
        getaway.invited.forEach { invitesArray.add(it) }
        json.add("invitees", invitesArray)

        return json
    }
}
