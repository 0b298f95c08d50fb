/*
 * Converts a GroupPosting into the GroupPostingUi for one group feed item. Author details get
 * fallbacks when the user is missing, and the date is formatted by the caller's function. The
 * attachment is the first trip's rendered path, or else the first non-blank photo URL. At most
 * commentsLimit preview comments are kept, each flagged when written by the current user.
 */
package app.group

import app.format.getDisplayName
import app.location2.UnitFormatter
import app.ui.social.SocialActorUi
import com.ixrivik.riserkit.model.mapping.GroupPosting
import com.ixrivik.riserkit.model.mapping.LikeCommentData
import java.util.Date

/**
 * Preview comments are sorted oldest first by createdAt and then cut to commentsLimit, so with
 * five comments and the default 3 the three oldest remain. totalCommentsCount still carries the
 * full commentsCount.
 */
internal fun GroupPosting.toPostingItem(
    groupId: Long,
    currentUserId: Long?,
    formatDate: (Date) -> String,
    commentsLimit: Int = 3
): GroupPostingUi {
    // Copying user into a local lets every fallback below check one value.
    val user = this.user
    // The actor name becomes "Unknown" when the user is null or its display name is blank. The
    // user id falls back to the posting's userId. A missing followers count is formatted as 0.
    // isCurrentUser is false whenever currentUserId is null.
    return GroupPostingUi(
        postingId = id,
        groupId = groupId,
        actor = SocialActorUi(
            userId = user?.id ?: userId,
            name = user?.getDisplayName()?.ifBlank { "Unknown" } ?: "Unknown",
            userType = user?.accountType.orEmpty(),
            followersCount = UnitFormatter.formatCompactCount(
                user?.followersCount?.toLong() ?: 0L
            ),
            avatarUrl = user?.photoUrlThumb
        ),
        createdAtText = formatDate(createdAt),
        note = note.takeIf { it.isNotBlank() },
        // The first trip's rendered path wins; photos are only used when there is no trip
        attachmentUrl = trips.firstOrNull().let { trip ->
            if (trip != null) trip.renderedPathUrl
            else photos.firstOrNull()?.url?.takeIf { it.isNotBlank() }
        },
        engagement = LikeCommentData(
            likedByMe = likedByMe,
            likeCount = likesCount,
            commentCount = commentsCount
        ),
        commentsPreview = commentsPreview
            .sortedBy { it.createdAt.time }
            .take(commentsLimit)
            .map { comment ->
                GroupPostingCommentUi(
                    id = comment.id,
                    userId = comment.userId,
                    userName = comment.user?.getDisplayName().orEmpty(),
                    userType = comment.user?.accountType.orEmpty(),
                    userAvatarUrl = comment.user?.photoUrlThumb,
                    text = comment.text,
                    isCurrentUser = currentUserId != null && comment.userId == currentUserId,
                    sortTimestampMillis = comment.createdAt.time
                )
            },
        totalCommentsCount = commentsCount
    )
}
