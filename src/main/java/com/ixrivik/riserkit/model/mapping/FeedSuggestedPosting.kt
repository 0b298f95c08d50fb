package com.ixrivik.riserkit.model.mapping

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Model representing a suggested posting in the feed.
 *
 * @property gid entity uuid
 * @property id entity id
 * @property photos photos of the posting
 * @property likesCount total number of likes
 * @property commentsCount total number of comments
 */
data class FeedSuggestedPosting(
    @Expose val gid: String = "",
    @Expose val id: Long = 0L,
    @Expose val user: FeedUser,
    @Expose val title: String? = null,
    @Expose val photos: List<FeedPostingPhoto> = emptyList(),
    @SerializedName("likes_count") @Expose val likesCount: Int = 0,
    @SerializedName("comments_count") @Expose val commentsCount: Int = 0,
    @SerializedName("liked_by_me") @Expose val likedByMe: Boolean? = null
)
