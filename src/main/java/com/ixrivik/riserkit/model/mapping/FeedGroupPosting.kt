/*
 * Describes one post made in a group, with its group, author, optional title, attached trips and
 * photos, like and comment counts, and whether it was liked by the requesting user.
 */
package com.ixrivik.riserkit.model.mapping

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * trips and photos may be null rather than empty, so callers must handle both cases.
 */
data class FeedGroupPosting(

	@Expose
	val group: FeedGroup,

	@Expose
	val id: Long,

	@Expose
	val user: FeedUser,

	@Expose
	val title: String? = null,

	@Expose
	val trips: List<FeedTrip>? = null,

	@Expose
	val photos: List<FeedPostingPhoto>? = null,

	@Expose
	@SerializedName("likes_count")
	val likesCount: Int,

	@Expose
	@SerializedName("comments_count")
	val commentsCount: Int,

	@Expose
	@SerializedName("liked_by_me")
	val likedByMe: Boolean
)
