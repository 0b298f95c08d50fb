/*
 * Converts Section objects to and from JSON for Gson. Reading takes a full section record. The
 * tags and countries arrays are de-duplicated and stored as one comma-joined string, photos are
 * handed to whatever Photo deserializer the context holds, and lastSync is stamped with the
 * parsing time. Writing emits a smaller body and adds locations. It also splits the tag string
 * back into an array, so tags survive a round trip. The id, user_id and counters are not written
 * back.
 */
package com.ixrivik.riserkit.model.parser

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.ixrivik.riserkit.model.mapping.Photo
import com.ixrivik.riserkit.model.mapping.Section
import io.realm.RealmList
import java.lang.reflect.Type
import java.util.Date

class SectionDeserializer : JsonDeserializer<Section>, JsonSerializer<Section> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Section {
        val json = json.asJsonObject

        // The keys user_id, tags, photos, id, generator, distance and duration, and the five
        // counters, are read without checks and must be present.
        val userId = json.get("user_id").asLong

        // tags
        val tags = json.get("tags").asJsonArray.map {
            it.asString
        }.toSet().joinToString(",")

        // countries
        val countries = if (json.has("countries") && json.get("countries").isJsonArray) {
            json.get("countries").asJsonArray.map {
                it.asString
            }.toSet().joinToString(",")
        } else ""

        // photos
        val photos = json.get("photos").asJsonArray.map {
            context.deserialize<Photo>(it, Photo::class.java)
        }.filterNotNull().toTypedArray()
        val realPhotos = RealmList<Photo>().apply { addAll(photos) }

        // section parameters
        val id = json.get("id").asLong
        val generatort = json.get("generator").asString
        // A missing or JSON null title or note becomes an empty string.
        val title = if (json.get("title") != null && !json.get("title").isJsonNull) json.get("title").asString ?: "" else ""
        val note = if (json.get("note") != null && !json.get("note").isJsonNull) json.get("note").asString ?: "" else ""
        val distance = json.get("distance").asDouble
        val duration = json.get("duration").asDouble
        // The four elevation values default to 0.0 when missing or JSON null.
        val elevationClimb = if (json.get("elevation_climb") != null && !json.get("elevation_climb").isJsonNull) json.get("elevation_climb").asDouble else 0.0
        val elevationFall = if (json.get("elevation_fall") != null && !json.get("elevation_fall").isJsonNull) json.get("elevation_fall").asDouble else 0.0
        val minElevation = if (json.get("min_elevation") != null && !json.get("min_elevation").isJsonNull) json.get("min_elevation").asDouble else 0.0
        val maxElevation = if (json.get("max_elevation") != null && !json.get("max_elevation").isJsonNull) json.get("max_elevation").asDouble else 0.0
        val coolness = json.get("coolness").asInt
        val commentsCount = json.get("comments_count").asInt
        val likesCount = json.get("likes_count").asInt
        val drivenTripsCount = json.get("driven_trips_count").asInt
        val drivenUsersCount = json.get("driven_users_count").asInt
        // This value is not read from JSON: lastSync records when this section was parsed.
        val createdOn = Date()
        // liked_by_me defaults to false when missing or JSON null.
        val likedByMe = if (json.get("liked_by_me") == null || json.get("liked_by_me").isJsonNull) false else json.get("liked_by_me").asBoolean

        val section = Section(id = id,
                generator = generatort,
                title = title,
                note = note,
                distance = distance,
                duration = duration,
                tags = tags,
                elevationClimb = elevationClimb,
                elevationFall = elevationFall,
                minElevation = minElevation,
                maxElevation = maxElevation,
                coolness = coolness,
                commentsCount = commentsCount,
                likesCount = likesCount,
                userId = userId,
                drivenTripsCount = drivenTripsCount,
                drivenUsersCount = drivenUsersCount,
                photos = realPhotos,
                countries = countries,
                likedByMe = likedByMe,
                lastSync = createdOn)

        return section
    }

    override fun serialize(section: Section?, type: Type?, context: JsonSerializationContext): JsonElement {
        // A null section is written as JSON null rather than as an empty object.
        if (section == null) return JsonNull.INSTANCE

        val json = JsonObject()
        json.addProperty("title", section.title)
        json.addProperty("note", section.note)
        json.addProperty("generator", section.generator)
        json.addProperty("distance", section.distance)
        json.addProperty("duration", section.duration)
        json.addProperty("elevation_climb", section.elevationClimb)
        json.addProperty("elevation_fall", section.elevationFall)
        json.addProperty("min_elevation", section.minElevation)
        json.addProperty("max_elevation", section.maxElevation)
        json.addProperty("coolness", section.coolness)

        // locations is written here, although deserialize never reads it, so this field only flows
        // outward.
        val locations = context.serialize(section.locations)
        json.add("locations", locations)

        //photos
        val photoIds = section.photos.map {
            it.id
        }.filter { it > -1 }
        if (photoIds.isNotEmpty()) json.add("photos", context.serialize(photoIds))

        // Empty entries from split are dropped; the "tags" key is left out when none remain.
        val tags = section.tags.split(",").filter { it.isNotEmpty() }
        if (tags.isNotEmpty()) json.add("tags", context.serialize(tags))

        return json
    }
}
