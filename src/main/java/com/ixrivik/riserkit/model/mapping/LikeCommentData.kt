/*
 * An immutable like and comment summary; the comment count may be null.
 */
package com.ixrivik.riserkit.model.mapping

data class LikeCommentData(
    val likedByMe: Boolean,
    val likeCount: Int,
    val commentCount: Int?,
)
