/*
 * Gson model for a group's details: descriptive text, member counts, photo URLs, location and
 * activity totals. Only id is required, and every other field defaults to null when its key is
 * missing. The raw privacy string is kept as received, and the mappedPrivacy property turns it
 * into a GetawayVisibility when read.
 */
package com.ixrivik.riserkit.model.mapping

import com.google.gson.JsonElement
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import app.datasource.GetawayVisibility

/**
 * The homebase GeoJSON is kept as an untyped JsonElement tree, while GroupMutationRequest sends it
 * as a String, so a caller converts between the two.
 */
data class GroupDetail(
    @Expose
    val id: Long,
    @Expose
    @SerializedName("title")
    val title: String? = null,
    @Expose
    val note: String? = null,
    @Expose
    val privacy: String? = null,
    @Expose
    @SerializedName("members_count")
    val membersCount: Int? = null,
    @Expose
    @SerializedName("user_id")
    val userId: Long? = null,
    @Expose
    @SerializedName("sample_members")
    val sampleMembers: List<Long>? = null,
    @Expose
    @SerializedName("cover_photo_url")
    val coverPhotoUrl: String? = null,
    @Expose
    @SerializedName("profile_photo_url")
    val profilePhotoUrl: String? = null,
    @Expose
    @SerializedName("homebase_geojson")
    val homebaseGeoJson: JsonElement? = null,
    @Expose
    val location: GroupLocation? = null,
    @Expose
    @SerializedName("total_distance")
    val totalDistance: Double? = null,
    @Expose
    @SerializedName("total_climb")
    val totalClimb: Double? = null,
    @Expose
    @SerializedName("total_time")
    val totalTime: Double? = null,
) {

    /**
     * Has no backing field, so Gson neither reads nor writes it; fromApiValue is called again on
     * each access, and the result may be null.
     */
    val mappedPrivacy: GetawayVisibility?
        get() = GetawayVisibility.fromApiValue(privacy)
}
