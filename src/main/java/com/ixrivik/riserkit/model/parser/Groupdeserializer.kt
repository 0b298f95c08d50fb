/*
 * Converts between JSON and the Group model for Gson. deserialize reads a server object into a
 * full Group. serialize writes only a small subset: id, privacy, title, note, homebase and
 * invitees. When reading, only "id" and "user_id" are required. Every other field may be absent or
 * JSON null and then falls back to an empty string, zero, null or the default privacy value. When
 * writing, id, privacy and title are always emitted, and note and invitees only when they have
 * values.
 */
package com.ixrivik.riserkit.model.parser

import privacy.PrivacyOptions
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.ixrivik.riserkit.model.mapping.Group
import io.realm.RealmList
import java.lang.reflect.Type
import java.util.Date

class Groupdeserializer : JsonDeserializer<Group>, JsonSerializer<Group> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext?): Group {
        val jObject = json.asJsonObject
        // Required and numeric; unlike the fields below it has no null fallback, so a missing key
        // throws instead of defaulting.
        val userId = jObject["user_id"].asLong
        // Sample member ids are copied into a RealmList as longs; an absent key leaves the list
        // empty.
        val sample = RealmList<Long>().apply {
            jObject["sample_members"]?.asJsonArray?.map { it.asLong }?.run {
                addAll(this)
            }
        }
        // The bounding box is not parsed: whatever JSON value arrives is kept as its JSON text,
        // and absence or JSON null becomes an empty string at homeBaseBoundingBox.
        val boundingBox = jObject["homebase_bounding_box"]?.let { if (it.isJsonNull) null else it }?.toString()
        val id = jObject["id"].asLong
        val title = jObject["title"]?.let { if (it.isJsonNull) null else it }?.asString ?: ""
        val note = jObject["note"]?.let { if (it.isJsonNull) null else it }?.asString
        val membersCount = jObject["members_count"]?.let { if (it.isJsonNull) null else it }?.asLong ?: 0
        val homebase = jObject["homebase"]?.let { if (it.isJsonNull) null else it }?.asString ?: ""
        val homeBaseBoundingBox = boundingBox ?: ""
        val totalDistance = jObject["total_distance"]?.let { if (it.isJsonNull) null else it }?.asLong ?: 0L
        val totalTime = jObject["total_time"]?.let { if (it.isJsonNull) null else it }?.asLong ?: 0L
        val totalClimb = jObject["total_climb"]?.let { if (it.isJsonNull) null else it }?.asLong ?: 0L
        // Absence or null falls back to PrivacyOptions.defaultValue() rather than to an empty
        // string like the other text fields.
        val privacy = jObject["privacy"]?.let { if (it.isJsonNull) null else it }?.asString ?: PrivacyOptions.defaultValue()
        val token = jObject["token"]?.let { if (it.isJsonNull) null else it }?.asString ?: ""
        val photo = jObject["cover_photo_url"]?.let { if (it.isJsonNull) null else it }?.asString
        // lastSync records when this client parsed the group, not any server time.
        val createdAt = Date()

        return Group(
            id = id,
            title = title,
            note = note,
            userId = userId,
            memberCount = membersCount,
            sampleMembers = sample,
            homebase = homebase,
            homebaseBoundingBox = homeBaseBoundingBox,
            totalDistance = totalDistance,
            totalTime = totalTime,
            totalClimb = totalClimb,
            privacy = privacy,
            token = token,
            coverPhotoUrl = photo,
            lastSync = createdAt
        )
    }

    override fun serialize(src: Group?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
        if (src == null) return JsonNull.INSTANCE
        val jsonObject = JsonObject()
        jsonObject.addProperty("id", src.id)
        jsonObject.addProperty("privacy", src.privacy)
        jsonObject.addProperty("title", src.title)
        src.note?.let { jsonObject.addProperty("note", it) }
        // The homebase key is always written, holding the upload object serialized through the
        // context when set and JSON null otherwise.
        src.homebaseUpload?.let { jsonObject.add("homebase", context?.serialize(it)) } ?: jsonObject.add("homebase", JsonNull.INSTANCE)
        // Invitees are sent only for a non-empty list; a null or empty list leaves the key out
        // entirely.
        src.initalInvites?.takeIf { it.isNotEmpty() }?.let {
            val array = JsonArray()
            for (index in it)
                array.add(index)
            jsonObject.add("invitees", array)
        }

        return jsonObject
    }
}
