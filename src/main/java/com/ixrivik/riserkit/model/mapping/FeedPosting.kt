/*
 * Gson-mapped feed posting by a FeedUser, with an optional title, a photo list that defaults to
 * empty, and like and comment counters.
 */
package com.ixrivik.riserkit.model.mapping

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Unlike FeedIntercom, likedByMe has no default here, so Kotlin callers must pass it along with
 * user.
 */
data class FeedPosting(
  @Expose
  val id: Long = 0L,

  @Expose
  val user: FeedUser,

  @Expose
  val title: String? = null,

  @Expose
  val photos: List<FeedPostingPhoto> = emptyList(),

  @SerializedName("likes_count")
  @Expose
  val likesCount: Int = 0,

  @SerializedName("comments_count")
  @Expose
  val commentsCount: Int = 0,

  @SerializedName("liked_by_me")
  @Expose
  val likedByMe: Boolean
)
