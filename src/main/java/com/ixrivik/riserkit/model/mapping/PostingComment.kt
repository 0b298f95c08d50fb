/*
 * Holds one comment on a posting as read from JSON, with its own like state and attached photos.
 */
package com.ixrivik.riserkit.model.mapping

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.Date

data class PostingComment(
    @Expose val id: Long = 0,
    @Expose
    @SerializedName("created_at")
    val createdAt: Date = Date(),
    @Expose
    @SerializedName("updated_at")
    val updatedAt: Date = Date(),
    @Expose
    @SerializedName("user_id")
    val userId: Long = 0,
    @Expose
    @SerializedName("user")
    var user: User? = null,
    @Expose val text: String = "",
    @Expose
    @SerializedName("likes_count")
    val likesCount: Int = 0,
    @Expose
    @SerializedName("liked_by_me")
    val likedByMe: Boolean = false,
    @Expose val photos: List<PostingPhoto> = emptyList()
)
