/*
 * Gson request body for creating or changing a group, with user, title, privacy and optional note
 * and homebase GeoJSON string.
 */
package com.ixrivik.riserkit.model.mapping

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class GroupMutationRequest(
    @Expose
    @SerializedName("user_id")
    val userId: Long,
    @Expose
    val title: String,
    @Expose
    val note: String? = null,
    @Expose
    val privacy: String,
    @Expose
    @SerializedName("homebase_geojson")
    val homebaseGeoJson: String? = null,
    val includeHomebaseGeoJson: Boolean = true,
)
