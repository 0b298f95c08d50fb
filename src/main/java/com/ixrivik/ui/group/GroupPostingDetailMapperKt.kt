/*
 * Converts group posting and comment models into UI state for the posting detail screen. Each
 * public suspend extension hands off to a private builder. The builders suspend because avatar
 * thumbnails are loaded through LocalImageRepository, and they mark the viewer's own comments by
 * asking the current environment. mergeComments combines batches of comments into one ordered list
 * without duplicates.
 */
package com.ixrivik.ui.group

import app.datasource.EntityRef
import app.datasource.LocalImageRepository
import app.environment.RiserKitEnvironment
import app.format.getDisplayName
import app.format.loadProfilePhotoThumb
import app.group.GroupPostingCommentUi
import app.location2.UnitFormatter
import com.ixrivik.riserkit.model.mapping.Comment
import com.ixrivik.riserkit.model.mapping.GroupPosting
import com.ixrivik.riserkit.model.mapping.PostingComment
import com.ixrivik.riserkit.model.mapping.User
import com.ixrivik.ui.group.GroupPostingDetailViewModel.PostingInfo
import com.ixrivik.ui.group.GroupPostingDetailViewModel.PostingInfo.PostingAttachment

/**
 * The author comes from a separate User argument because this comment type does not carry one.
 */
suspend fun Comment.toPostingCommentInfo(
    user: User,
    localImageRepository: LocalImageRepository,
    unitFormatter: UnitFormatter,
): GroupPostingCommentUi =
    buildCommentInfo(
        comment = this,
        user = user,
        localImageRepository = localImageRepository,
        unitFormatter = unitFormatter,
    )

/**
 * This comment type carries its own, possibly null, user.
 */
suspend fun PostingComment.toPostingCommentInfo(
    localImageRepository: LocalImageRepository,
    unitFormatter: UnitFormatter,
): GroupPostingCommentUi =
    buildPostingCommentInfo(
        comment = this,
        localImageRepository = localImageRepository,
        unitFormatter = unitFormatter,
    )

suspend fun GroupPosting.toPostingInfo(
    localImageRepository: LocalImageRepository,
    unitFormatter: UnitFormatter,
): PostingInfo =
    buildPostingInfo(
        posting = this,
        localImageRepository = localImageRepository,
        unitFormatter = unitFormatter,
    )

/**
 * Merges comments by id, keeping the first copy, so an entry already in currentComments beats a
 * new one with the same id. It then sorts them in ascending order of time; the sort is stable, so
 * ties keep their order. For example, current [a@10, b@30] and new [b@30, c@20] give [a, c, b],
 * and b is the current copy.
 */
fun mergeComments(
    currentComments: List<GroupPostingCommentUi>,
    newComments: List<GroupPostingCommentUi>,
): List<GroupPostingCommentUi> {
    val merged = (currentComments + newComments)
        .distinctBy { it.id }
        .sortedBy { it.sortTimestampMillis }
    return merged
}

/**
 * Uses equality against the target; a null receiver always counts as different because the target
 * is non-null.
 */
fun EntityRef.GroupPostingRef?.isDifferentTarget(target: EntityRef.GroupPostingRef): Boolean {
    return this != target
}

fun Boolean.asBoolean(): Boolean = this

/**
 * Another page of comments exists only when the server reported more.
 */
fun shouldShowMoreCommentsButton(hasMore: Boolean): Boolean = hasMore

/**
 * Name, type and avatar come from the given user; the id, text and time come from the comment. The
 * raw timestamp is kept in milliseconds so that mergeComments can sort by it.
 */
private suspend fun buildCommentInfo(
    comment: Comment,
    user: User,
    localImageRepository: LocalImageRepository,
    unitFormatter: UnitFormatter,
): GroupPostingCommentUi =
    GroupPostingCommentUi(
        id = comment.id,
        userId = comment.userId,
        userName = user.getDisplayName(),
        userType = user.accountType,
        userAvatarUrl = user.loadProfilePhotoThumb(localImageRepository),
        text = comment.text,
        isCurrentUser = RiserKitEnvironment.current.isCurrentUser(comment.userId),
        sortTimestampMillis = comment.timestamp.time,
        createdAtText = unitFormatter.formatRelativeTime(comment.timestamp),
    )

/**
 * With no user attached, the name and type become empty strings and the avatar is null, so the
 * comment still renders.
 */
private suspend fun buildPostingCommentInfo(
    comment: PostingComment,
    localImageRepository: LocalImageRepository,
    unitFormatter: UnitFormatter,
): GroupPostingCommentUi =
    GroupPostingCommentUi(
        id = comment.id,
        userId = comment.userId,
        userName = comment.user?.getDisplayName().orEmpty(),
        userType = comment.user?.accountType.orEmpty(),
        userAvatarUrl = comment.user?.loadProfilePhotoThumb(localImageRepository),
        text = comment.text,
        isCurrentUser = RiserKitEnvironment.current.isCurrentUser(comment.userId),
        sortTimestampMillis = comment.createdAt.time,
        createdAtText = unitFormatter.formatRelativeTime(comment.createdAt),
    )

/**
 * Builds the posting header and takes the author fields from posting.user, but userId always comes
 * from the posting itself.
 */
private suspend fun buildPostingInfo(
    posting: GroupPosting,
    localImageRepository: LocalImageRepository,
    unitFormatter: UnitFormatter,
): PostingInfo {
    val user = posting.user
    val trip = posting.trips.firstOrNull()
    val photo = posting.photos.firstOrNull()
    // Only the first trip or the first photo becomes the attachment, and a trip wins over a photo.
    // A posting with neither has no attachment.
    val attachment = when {
        trip != null -> {
            // A trip with no rendered path still becomes an attachment, with an empty URL.
            PostingAttachment.Trip(trip.renderedPathUrl.orEmpty(), trip.id)
        }

        photo != null -> PostingAttachment.Image(photo.url)
        else -> null
    }
    // The header starts with an empty comment list.
    return PostingInfo(
        userName = user?.getDisplayName().orEmpty(),
        userImage = user?.loadProfilePhotoThumb(localImageRepository),
        userId = posting.userId,
        userType = user?.accountType.orEmpty(),
        postingText = posting.note,
        postingDate = unitFormatter.formatMediumDate(posting.createdAt),
        attachment = attachment,
        postingComments = emptyList(),
    )
}
