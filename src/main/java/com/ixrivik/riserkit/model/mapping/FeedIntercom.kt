/*
 * Gson-mapped intercom item shown in a feed, with photo URLs, purchase year, brand and model, its
 * FeedUser, and like and comment state; @SerializedName maps each snake_case JSON key to its
 * camelCase property.
 */
package com.ixrivik.riserkit.model.mapping

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * brandName and user are the only constructor parameters without defaults, so Kotlin callers must
 * always supply them.
 */
data class FeedIntercom(
  @Expose
  val id: Long = 0,

  @SerializedName("photo_thumb_url")
  @Expose
  val photoThumbUrl: String? = null,

  @SerializedName("photo_large_url")
  @Expose
  val photoLargeUrl: String? = null,

  @SerializedName("purchase_year")
  @Expose
  val purchaseYear: Int? = null,

  @SerializedName("brand_name")
  @Expose
  val brandName: String,

  @SerializedName("model_name")
  @Expose
  val modelName: String? = null,

  @Expose
  val user: FeedUser,

  @SerializedName("likes_count")
  @Expose
  val likesCount: Int = 0,

  @SerializedName("comments_count")
  @Expose
  val commentsCount: Int = 0,

  @SerializedName("liked_by_me")
  @Expose
  val likedByMe: Boolean = false
)
