/*
 * Holds one bike for a feed entry, mapped to JSON by Gson. SerializedName ties snake_case keys
 * such as likes_count to camelCase properties, and Expose on every field keeps it when Gson
 * serializes only exposed fields.
 */
package com.ixrivik.riserkit.model.mapping

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Only brandName, modelName and user lack defaults, so Kotlin callers must pass them.
 */
data class FeedBike(
    @field:Expose val id: Long = 0,
    @field:Expose @field:SerializedName("build_year") val buildYear: Int? = null,
    @field:Expose @field:SerializedName("brand_name") val brandName: String,
    @field:Expose @field:SerializedName("model_name") val modelName: String,
    @field:Expose val nickname: String? = null,
    @field:Expose val user: FeedUser,
    @field:Expose @field:SerializedName("photo_thumb_url") val photoThumbUrl: String? = null,
    @field:Expose @field:SerializedName("photo_large_url") val photoLargeUrl: String? = null,
    @field:Expose @field:SerializedName("likes_count") val likesCount: Int = 0,
    @field:Expose @field:SerializedName("comments_count") val commentsCount: Int = 0,
    @field:Expose @field:SerializedName("liked_by_me") val likedByMe: Boolean = false
)
