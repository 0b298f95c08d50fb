/*
 * Models a helmet shown in the feed: its photos, brand and model, purchase year, owning user, and
 * the like and comment counts with the liked-by-me flag.
 */
package com.ixrivik.riserkit.model.mapping

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class FeedHelmet(
        @Expose val id: Long = 0L,
        @Expose @SerializedName("photo_thumb_url") val photoThumbUrl: String? = null,
        @Expose @SerializedName("photo_large_url") val photoLargeUrl: String? = null,
        @Expose @SerializedName("purchase_year") val purchaseYear: Int? = null,
        @Expose @SerializedName("brand_name") val brandName: String,
        @Expose @SerializedName("model_name") val modelName: String,
        @Expose val user: FeedUser,
        @Expose @SerializedName("likes_count") val likesCount: Int = 0,
        @Expose @SerializedName("comments_count") val commentsCount: Int = 0,
        @Expose @SerializedName("liked_by_me") val likedByMe: Boolean = false
)
