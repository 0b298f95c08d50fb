/*
 * Intercom data as Gson reads it: @SerializedName maps snake_case keys onto properties, and brand
 * and model each arrive as nested BrandModelInfo objects.
 */
package com.ixrivik.riserkit.model.mapping

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Unlike Helmet, model is a BrandModelInfo rather than a string and there is no type field; absent
 * counts stay 0 and likedByMe stays false.
 */
data class Intercom(
    @Expose val id: Long = 0,
    @SerializedName("model_id") @Expose val modelId: Long = 0,
    @SerializedName("user") @Expose val user: User? = null,
    @SerializedName("photo_thumb_url") @Expose val photoThumbUrl: String? = null,
    @SerializedName("photo_large_url") @Expose val photoLargeUrl: String? = null,
    @SerializedName("purchase_year") @Expose val purchaseYear: Int = 0,
    @SerializedName("comments_count") @Expose val commentsCount: Int = 0,
    @SerializedName("likes_count") @Expose val likesCount: Int = 0,
    @SerializedName("liked_by_me") @Expose val likedByMe: Boolean = false,
    @Expose val brand: BrandModelInfo? = null,
    @Expose val model: BrandModelInfo? = null
)
