/*
 * Holds one posting as read from JSON by Gson, with its author, photos, comments and trips nested
 * inside. Every parameter has a default, so Kotlin adds a no-argument constructor, and keys
 * missing from a response keep these defaults.
 */
package com.ixrivik.riserkit.model.mapping

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.Date

data class Posting(
    @Expose val id: Long = 0,
    @Expose val note: String = "",
    @Expose
    @SerializedName("user_id")
    val userId: Long = 0,
    @Expose
    @SerializedName("user")
    val user: User? = null,
    @Expose
    @SerializedName("likes_count")
    val likesCount: Int = 0,
    @Expose
    @SerializedName("comments_count")
    val commentsCount: Int = 0,
    @Expose
    @SerializedName("created_at")
    val createdAt: Date = Date(),
    @Expose
    @SerializedName("updated_at")
    val updatedAt: Date = Date(),
    @Expose val photos: List<PostingPhoto> = emptyList(),
    @Expose val comments: List<PostingComment> = emptyList(),
    @Expose val trips: List<Trip> = emptyList(),
    @Expose
    @SerializedName("liked_by_me")
    val likedByMe: Boolean = false
)
