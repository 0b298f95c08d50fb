/*
 * Converts bike JSON into a Bike and a Bike back into a smaller request body. deserialize reads
 * required ids and counters directly, optional scalars through a null check, and nested user,
 * brand, model and photo objects through the Gson context. That lets whichever adapters are
 * registered for those types do the work. serialize writes only the editable fields (model,
 * nickname, build year, horsepower, next service). Ids, counters, photos and nested objects are
 * never sent back.
 */
package com.ixrivik.riserkit.model.parser

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.ixrivik.riserkit.model.mapping.Bike
import com.ixrivik.riserkit.model.mapping.BrandModelInfo
import com.ixrivik.riserkit.model.mapping.Photo
import com.ixrivik.riserkit.model.mapping.User
import app.location2.Clock
import io.realm.RealmList
import java.lang.reflect.Type
import java.util.Date

class Bikedeserializer : JsonDeserializer<Bike>, JsonSerializer<Bike> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): Bike {
        // The element must be a JSON object; asJsonObject throws for arrays, primitives or JSON
        // null.
        val obj = json.asJsonObject

        // user_id and model_id are read without a null check, so the payload must carry them as
        // numbers.
        val user = obj["user_id"].asLong
        val model = obj["model_id"].asLong
        // created_at may be absent or JSON null, in which case createdAt is null.
        val createdAt = obj["created_at"]?.takeUnless { it.isJsonNull }?.asString?.let { Clock.parseDate(it) }
        // Each nested object is read only when its key exists and goes through the context, so the
        // registered User or BrandModelInfo adapter decides the result.
        val userObj: User? =
            if (obj.has("user")) context.deserialize(obj["user"], User::class.java) else null
        val brandObj: BrandModelInfo? =
            if (obj.has("brand")) context.deserialize(obj["brand"], BrandModelInfo::class.java) else null
        val modelObj: BrandModelInfo? =
            if (obj.has("model")) context.deserialize(obj["model"], BrandModelInfo::class.java) else null

        // A missing additional_photos key gives an empty list, and entries the context turns into
        // null are dropped by mapNotNull.
        val additionalPhotosArray: Array<Photo> = if (obj.has("additional_photos")) {
            val photosJson = obj["additional_photos"].asJsonArray
            photosJson
                .mapNotNull { context.deserialize<Photo>(it, Photo::class.java) }
                .toTypedArray()
        } else {
            arrayOf<Photo>()
        }

        // The photos are copied into a RealmList because that is the collection type Bike takes
        // for additionalPhotos.
        val additionalPhotos = RealmList<Photo>()
        additionalPhotos.addAll(additionalPhotosArray)

        // Optional fields become Kotlin null when missing or JSON null; distance and time default
        // to 0 and the flags to false. The three counts have no fallback and must be present.
        // lastSync is stamped with the parse time.
        val bike = Bike(
            id = obj["id"].asLong,
            nickname = obj["nickname"]?.takeUnless { it.isJsonNull }?.asString,
            buildYear = obj["build_year"]?.takeUnless { it.isJsonNull }?.asInt,
            hp = obj["hp"]?.takeUnless { it.isJsonNull }?.asInt,
            totalDistance = obj["total_distance"]?.takeUnless { it.isJsonNull }?.asLong ?: 0L,
            totalTime = obj["total_time"]?.takeUnless { it.isJsonNull }?.asLong ?: 0L,
            commentsCount = obj["comments_count"].asInt,
            tripsCount = obj["trips_count"].asInt,
            likesCount = obj["likes_count"].asInt,
            userId = user,
            user = userObj,
            modelId = model,
            createdAt = createdAt,
            photoThumbUrl = obj["photo_thumb_url"]?.takeUnless { it.isJsonNull }?.asString,
            photoLargeUrl = obj["photo_large_url"]?.takeUnless { it.isJsonNull }?.asString,
            likedByMe = obj["liked_by_me"]?.takeUnless { it.isJsonNull }?.asBoolean ?: false,
            sold = obj["sold"]?.takeUnless { it.isJsonNull }?.asBoolean ?: false,
            nextService = obj["next_service"]?.takeUnless { it.isJsonNull }?.asInt,
            additionalPhotos = additionalPhotos,
            lastSync = Date(),
            brand = brandObj,
            model = modelObj
        )

        return bike
    }

    /**
     * A null bike serializes to JSON null instead of an empty object.
     */
    override fun serialize(bike: Bike?, type: Type?, context: JsonSerializationContext?): JsonElement {
        bike ?: return JsonNull.INSTANCE
        val json = JsonObject()
        json.addProperty("model_id", bike.modelId)
        // addProperty stores a null nickname, build_year or hp as JSON null.
        json.addProperty("nickname", bike.nickname)
        json.addProperty("build_year", bike.buildYear)
        json.addProperty("hp", bike.hp)
        // next_service is left out entirely when null, unlike the three fields above.
        bike.nextService?.let { json.addProperty("next_service", it) }
        return json
    }
}
