package com.ixrivik.ui.posting

import com.ixrivik.riserkit.model.mapping.LikeCommentData
import app.datasource.EntityRef
import app.repository.Resource

/**
 * @param value updated potential value for the resource.
 * @return [Resource] with value replaced by [value].
 */
fun <T> Resource<T?>.withValue(value: T): Resource<T> = when (this) {
    is Resource.ErrorResource -> Resource.ErrorResource(throwable, value)
    is Resource.LoadingResource -> Resource.LoadingResource(value)
    is Resource.SuccessResource -> Resource.SuccessResource(value)
}

/**
 * @param likeState mapping of entities to their like states.
 * @return like data from [likeState], or the comment's own like data if there is none.
 */
fun PostingDetailViewModel.PostingCommentContent.resolveLikeState(
    likeState: Map<EntityRef, LikeCommentData>,
): LikeCommentData {
    // The lookup key needs both the comment ID and the posting ID. With no entry, the comment's
    // own like data is used.
    return likeState[EntityRef.PostingCommentRef(commentId, postingId)] ?: likeCommentData
}

/**
 * @param postingRef EntityRef for this posting info.
 * @param likeState mapping of entities to their like states.
 * @return like data from [likeState], or the posting's own like data if there is none.
 */
fun PostingDetailViewModel.PostingInfoContent.resolveLikeDataOrDefault(
    postingRef: EntityRef.PostingRef?,
    likeState: Map<EntityRef, LikeCommentData>,
): LikeCommentData = postingRef?.let { likeState[postingRef] } ?: likeCommentData

/**
 * @param postingRef EntityRef for this posting info.
 * @param likeState mapping of entities to their like states.
 * @return resource with the mapped posting info; its value is `null` if the receiver's data is null.
 */
fun Resource<PostingDetailViewModel.PostingInfoContent?>.mapCommentsState(
    postingRef: EntityRef.PostingRef?,
    likeState: Map<EntityRef, LikeCommentData>,
): Resource<PostingDetailViewModel.PostingInfo> {
    // Mapping happens once before the branch, so every state carries the same value. Null data
    // gives a null value in each case.
    val mappedData = value?.toPostingItem(postingRef, likeState)
    return when (this) {
        is Resource.ErrorResource -> Resource.ErrorResource(throwable, mappedData)
        is Resource.LoadingResource -> Resource.LoadingResource(mappedData)
        is Resource.SuccessResource -> Resource.SuccessResource(mappedData)
    }
}

/**
 * @param likeState mapping of entities to their like states.
 * @return PostingCommentInfo data shown to UI for this comment.
 */
fun PostingDetailViewModel.PostingCommentContent.toCommentItem(
    likeState: Map<EntityRef, LikeCommentData>,
): PostingDetailViewModel.PostingCommentInfo {
    val likeData = resolveLikeState(likeState)

    // Counts are turned into strings here, so a like count of 3 is shown as "3".
    return PostingDetailViewModel.PostingCommentInfo(
        commentId = commentId,
        userId = userId,
        userName = userName,
        userType = userType,
        userImage = userImage,
        commentText = commentText,
        myComment = myComment,
        likeCount = likeData.likeCount.toString(),
        isLikedByMe = likeData.likedByMe,
        createdDate = createdDate,
    )
}

/**
 * @param postingRef EntityRef for this posting info.
 * @param likeState mapping of entities to their like states.
 * @return PostingInfo data shown to UI for this posting.
 */
fun PostingDetailViewModel.PostingInfoContent.toPostingItem(
    postingRef: EntityRef.PostingRef?,
    likeState: Map<EntityRef, LikeCommentData>,
): PostingDetailViewModel.PostingInfo {
    // A null postingRef skips the likeState lookup and uses the posting's own like data.
    val likeData = resolveLikeDataOrDefault(postingRef, likeState)
    // The comment count prefers the resolved data, then the posting's own, then 0. For example, a
    // resolved null with an own value of 4 gives "4".
    val commentCount = likeData.commentCount ?: likeCommentData.commentCount ?: 0

    // isLikeHighlighted follows the count, not likedByMe, so a posting liked only by others is
    // still highlighted.
    return PostingDetailViewModel.PostingInfo(
        userName = userName,
        userImage = userImage,
        userId = userId,
        userType = userType,
        postingText = postingText,
        postingDate = postingDate,
        postingImage = postingImage,
        likeCount = likeData.likeCount.toString(),
        hasLikes = likeData.likeCount > 0,
        isLikedByMe = likeData.likedByMe,
        myPosting = myPosting,
        commentCount = commentCount.toString(),
        postingComments = postingComments.map { it.toCommentItem(likeState) },
    )
}

/**
 * @param comments comments to take from.
 * @param count number of comments to take.
 * @return list containing at most the first [count] entries of [comments].
 */
fun takeComments(
    comments: List<PostingDetailViewModel.PostingCommentContent>,
    count: Int,
): List<PostingDetailViewModel.PostingCommentContent> = comments.take(count)
