/*
 * Writes a GroupMutationRequest with user id, title, note and privacy always present, and
 * homebase_geojson only on request.
 */
package com.ixrivik.riserkit.model.parser

import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.ixrivik.riserkit.model.mapping.GroupMutationRequest
import java.lang.reflect.Type

class GroupMutationRequestSerializer : JsonSerializer<GroupMutationRequest> {

    override fun serialize(
        src: GroupMutationRequest,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        return JsonObject().apply {
            addProperty("user_id", src.userId)
            addProperty("title", src.title)
            // A null note is written explicitly as JSON null; otherwise the context serializes it.
            add("note", src.note?.let(context::serialize) ?: JsonNull.INSTANCE)
            addProperty("privacy", src.privacy)
            // The flag controls whether the key appears at all. When set, a null homebaseGeoJson
            // is sent as JSON null.
            if (src.includeHomebaseGeoJson) {
                add("homebase_geojson", src.homebaseGeoJson?.let(context::serialize) ?: JsonNull.INSTANCE)
            }
        }
    }
}
