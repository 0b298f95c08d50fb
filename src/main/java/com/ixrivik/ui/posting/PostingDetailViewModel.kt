/*
 * Backs a posting detail screen: it loads one posting with its comments, keeps the raw content in
 * postingInfoContent, and exposes a display state built by combining that content with the current
 * posting ref and the shared like states of LikeAndCommentRepository. The full comment list lives
 * in `comments`, while the content holds only the first commentLimit of them, so adding, deleting
 * or paging comments rewrites both and recomputes hasMoreComments. Likes are owned by the
 * repository: loads and new comments seed it, and toggles go through it. fetchPostingInfo should
 * run first, since the local updates of the other methods are skipped until content has a value.
 * Mute state is fetched alongside and can only be flipped once known.
 */
package com.ixrivik.ui.posting

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.datasource.EntityRef
import app.datasource.LikeAndCommentRepository
import app.datasource.LocalImageRepository
import app.datasource.MuteNotificationRepository
import app.datasource.PostingRepository
import app.datasource.UserRepository
import app.environment.EventTracker2
import app.environment.RiserKitEnvironment
import app.format.getDisplayName
import app.format.loadProfilePhotoThumb
import app.location2.UnitFormatter
import app.repository.Resource
import com.ixrivik.riserkit.model.mapping.LikeCommentData
import com.ixrivik.riserkit.model.mapping.PostingComment
import com.ixrivik.riserkit.usertracking.userevents.PostingCommentDislike
import com.ixrivik.riserkit.usertracking.userevents.PostingCommentLike
import com.ixrivik.riserkit.usertracking.userevents.PostingDislike
import com.ixrivik.riserkit.usertracking.userevents.PostingLike
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import timber.log.Timber

class PostingDetailViewModel(
    private val postingRepository: PostingRepository,
    private val localImageRepository: LocalImageRepository,
    private val likeAndCommentRepository: LikeAndCommentRepository,
    private val userRepository: UserRepository,
    private val unitConverter: UnitFormatter,
    private val muteNotificationRepository: MuteNotificationRepository
) : ViewModel() {

    /**
     * Ref of the posting last requested by fetchPostingInfo. It is null before the first fetch,
     * and in that case the mutation methods build a ref from their postingId argument.
     */
    private val postingId = MutableStateFlow<EntityRef.PostingRef?>(null)
    /**
     * Raw content behind the screen. It starts as loading with no value, and its postingComments
     * hold only the visible slice of comments.
     */
    private val postingInfoContent = MutableStateFlow<Resource<PostingInfoContent>>(
        Resource.LoadingResource(null)
    )

    /**
     * Recomputed whenever the content, the ref or any repository like state changes, so a like
     * toggled through the repository shows up without touching postingInfoContent.
     * WhileSubscribed(5000) keeps the upstream alive for five seconds after the last collector
     * leaves, so a brief gap in collection does not restart it.
     */
    private val postingInfo = combine(
        postingInfoContent,
        postingId,
        likeAndCommentRepository.likeStates
    ) { info, ref, likes ->
        info.mapCommentsState(ref, likes)
    }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), Resource.LoadingResource(null))
    /**
     * True while the full comment list is longer than commentLimit.
     */
    private val hasMoreComments = MutableStateFlow(false)

    /**
     * Number of comments shown. It grows by 5 on each showMorePostingComments call and is never
     * reset, not even by a new fetch.
     */
    private var commentLimit = 5

    /**
     * Every comment of the posting, oldest first after a fetch, with new comments appended at the
     * end. Paging and comment lookups read from this list.
     */
    private var comments: List<PostingCommentContent> = listOf()

    /**
     * Null until fetchMuteState succeeds. changeMuteState ignores calls while it is null.
     */
    private val mutableMuteState = MutableStateFlow<Boolean?>(null)

    private val muteState = mutableMuteState.asStateFlow()

    /**
     * A failure is only logged and leaves the state null, so the mute toggle stays inert.
     */
    private fun fetchMuteState(id: Long) {
        viewModelScope.launch {
            try {
                val isMuted = muteNotificationRepository.isNotificationForObjectMuted(
                    MuteNotificationRepository.MuteTarget.PostTarget(id)
                )
                mutableMuteState.emit(isMuted)
            } catch (e: Exception) {
                Timber.e(e, "Failed to fetch mute state for Post ${id.toString()}")
            }
        }
    }

    /**
     * Per-comment content that keeps the raw like data. This is the form stored in `comments` and
     * in PostingInfoContent.
     */
    data class PostingCommentContent(
        val postingId: Long,
        val commentId: Long,
        val userId: Long,
        val userName: String,
        val userType: String,
        val userImage: String?,
        val commentText: String,
        val myComment: Boolean,
        val likeCommentData: LikeCommentData,
        val createdDate: String
    )

    /**
     * A missing user yields an empty name and type and no picture. Comments carry no nested
     * comment count, so that slot of LikeCommentData is null. The function suspends because the
     * profile thumbnail is loaded through localImageRepository.
     */
    private suspend fun PostingComment.toPostingCommentInfo(postingId: Long): PostingCommentContent {
        val name = user?.let { it.getDisplayName() } ?: ""
        val accountType = user?.accountType ?: ""
        val picture = user?.loadProfilePhotoThumb(localImageRepository)
        val isMine = RiserKitEnvironment.current.isCurrentUser(userId)
        val likeCommentData = LikeCommentData(likedByMe, likesCount, null)
        val createdDate = unitConverter.formatRelativeTime(createdAt)
        return PostingCommentContent(
            postingId,
            id,
            userId,
            name,
            accountType,
            picture,
            text,
            isMine,
            likeCommentData,
            createdDate
        )
    }

    /**
     * Display form of a comment inside PostingInfo, with the like count already formatted as a
     * string.
     */
    data class PostingCommentInfo(
        val commentId: Long,
        val userId: Long,
        val userName: String,
        val userType: String,
        val userImage: String?,
        val commentText: String,
        val myComment: Boolean,
        val likeCount: String,
        val isLikedByMe: Boolean,
        val createdDate: String
    )

    /**
     * Output shape of observePostingInfo, produced by mapCommentsState from the content and the
     * repository like states.
     */
    data class PostingInfo(
        val userName: String,
        val userImage: String?,
        val userId: Long,
        val userType: String,
        val postingText: String?,
        val postingDate: String?,
        val postingImage: String?,
        val likeCount: String,
        val hasLikes: Boolean,
        val isLikedByMe: Boolean,
        val myPosting: Boolean,
        val commentCount: String,
        val postingComments: List<PostingCommentInfo>
    )

    /**
     * Internal state behind postingInfo. Its postingComments holds only the shown slice of
     * comments.
     */
    data class PostingInfoContent(
        val postingId: Long,
        val userName: String,
        val userImage: String?,
        val userId: Long,
        val userType: String,
        val postingText: String?,
        val postingDate: String?,
        val postingImage: String?,
        val likeCommentData: LikeCommentData,
        val myPosting: Boolean,
        val postingComments: List<PostingCommentContent>
    )

    /**
     * Takes no target state and flips the current one instead: false mutes and true unmutes. The
     * new state is emitted only after the repository call returns, so a failed call leaves it
     * unchanged.
     */
    fun changeMuteState(id: Long) {
        viewModelScope.launch {
            try {
                val state = observeMuteState().value ?: return@launch
                if (state == false) {
                    muteNotificationRepository.muteNotification(
                        MuteNotificationRepository.MuteTarget.PostTarget(id)
                    )
                } else {
                    muteNotificationRepository.unmuteNotification(
                        MuteNotificationRepository.MuteTarget.PostTarget(id)
                    )
                }
                mutableMuteState.emit(!state)
            } catch (e: Exception) {
                Timber.e(e, "Failed to change mute state for Post{$id}")
            }
        }
    }

    /**
     * Deletes through the repository only. Local state is not cleared here.
     */
    suspend fun deletePosting(postingId: Long) {
        postingRepository.deletePosting(postingId)
    }

    suspend fun addPostingComment(postingId: Long, commentText: String) {
        // `!!` throws when no user id is cached, before anything is saved.
        val userId = RiserKitEnvironment.current.cachedUserId!!
        val user = userRepository.getUser(userId)
        val postingComment = postingRepository.savePostingComment(postingId, commentText, user)
        // The comment is already saved at this point. The local update below runs only if the
        // content has a value.
        postingInfoContent.value.value?.let { postingInfo ->
            val posting = this@PostingDetailViewModel.postingId.value
                ?: EntityRef.PostingRef(postingId)
            val userContent = postingComment.toPostingCommentInfo(postingId)
            val commentsList = mutableListOf<PostingCommentContent>()
            commentsList.addAll(comments)
            commentsList.add(userContent)
            comments = commentsList.toList()
            // For example, with limit 5 and 5 comments before, the list now has 6, so hasMore is
            // true.
            val hasMore = commentLimit < comments.size
            // The count is taken from the full list, so it stays right even when not every comment
            // is shown.
            val likeData = postingInfo.resolveLikeDataOrDefault(
                posting,
                likeAndCommentRepository.likeStates.value
            )
                .copy(commentCount = comments.size)
            // The posting's new count and the new comment's like entry both go to the repository,
            // so the combined display state picks them up.
            likeAndCommentRepository.updateLike(posting, likeData, true)
            likeAndCommentRepository.updateLike(
                EntityRef.PostingCommentRef(
                    userContent.commentId,
                    postingId
                ),
                userContent.likeCommentData,
                true
            )
            val updatedInfo = postingInfo.copy(
                likeCommentData = likeData,
                postingComments = takeComments(comments, commentLimit)
            )
            // Keeps the current wrapper type. In an error state, `return` leaves the whole
            // function without emitting and leaves hasMoreComments as it was.
            val updated = when (postingInfoContent.value) {
                is Resource.SuccessResource -> Resource.SuccessResource(updatedInfo)
                is Resource.LoadingResource -> Resource.LoadingResource(updatedInfo)
                is Resource.ErrorResource -> return
            }
            postingInfoContent.emit(updated)
            hasMoreComments.emit(hasMore)
        }
    }

    suspend fun deletePostingComment(postingId: Long, commentId: Long) {
        // Removal goes through setPostingStatus with both ids. If that call throws, nothing local
        // changes.
        postingRepository.setPostingStatus(postingId, commentId)
        postingInfoContent.value.value?.let { postingInfo ->
            val posting = this@PostingDetailViewModel.postingId.value
                ?: EntityRef.PostingRef(postingId)
            // Filtering out an unknown id leaves the list as it is, but the count and the display
            // are still re-emitted.
            comments = comments.filter { it.commentId != commentId }
            val hasMore = commentLimit < comments.size
            val likeData = postingInfo.resolveLikeDataOrDefault(
                posting,
                likeAndCommentRepository.likeStates.value
            )
                .copy(commentCount = comments.size)
            likeAndCommentRepository.updateLike(posting, likeData, true)
            val updatedInfo = postingInfo.copy(
                likeCommentData = likeData,
                postingComments = takeComments(comments, commentLimit)
            )
            postingInfoContent.emit(postingInfoContent.value.withValue(updatedInfo))
            hasMoreComments.emit(hasMore)
        }
    }

    fun fetchPostingInfo(postingId: Long) {
        viewModelScope.launch {
            val ref = EntityRef.PostingRef(postingId)
            // Set before loading, so the mutation methods and the combined flow use this ref while
            // the request is in flight.
            this@PostingDetailViewModel.postingId.emit(ref)
            // Keeps any previous content visible while reloading.
            postingInfoContent.emit(Resource.LoadingResource(postingInfoContent.value.value))
            try {
                val posting = postingRepository.getPosting(postingId)

                val name = posting.user?.let { it.getDisplayName() } ?: ""
                val picture = posting.user?.loadProfilePhotoThumb(localImageRepository)
                val userId = posting.userId
                val accountType = posting.user?.accountType ?: ""
                val text = posting.note
                val postingDate =
                    unitConverter.formatMediumDate(posting.createdAt)
                // Only the first photo is used, and a blank URL counts as no image.
                val postingImage = posting.photos.firstOrNull()?.url?.takeUnless { it.isBlank() }
                val likeCommentData =
                    LikeCommentData(posting.likedByMe, posting.likesCount, posting.comments.size)

                val isMyPosting = RiserKitEnvironment.current.isCurrentUser(posting.userId)
                val postingContent = PostingInfoContent(
                    postingId,
                    name,
                    picture,
                    userId,
                    accountType,
                    text,
                    postingDate,
                    postingImage,
                    likeCommentData,
                    isMyPosting,
                    listOf()
                )
                // Emits the header before the comments are mapped, since mapping loads each
                // author's thumbnail.
                postingInfoContent.emit(Resource.LoadingResource(postingContent))

                // Sorted oldest first. Ties keep their original order because sortedWith is
                // stable.
                comments = posting.comments.sortedWith(CreatedAtComparator())
                    .map { it.toPostingCommentInfo(postingId) }

                val hasMore = commentLimit < comments.size
                // For example, 8 comments with limit 5 shows the oldest 5 and sets hasMore.
                val showComments = if (hasMore) comments.take(commentLimit) else comments

                // Synchronize like repository BEFORE emitting Success state
                val allLikes =
                    mutableMapOf<EntityRef, LikeCommentData>(ref to postingContent.likeCommentData)
                comments.forEach { comment ->
                    allLikes[EntityRef.PostingCommentRef(
                        comment.commentId,
                        postingId
                    )] = comment.likeCommentData
                }
                // Seeds the like states for the posting and every loaded comment in one call.
                likeAndCommentRepository.updateLikes(allLikes.toMap(), true)

                postingInfoContent.emit(
                    Resource.SuccessResource(postingContent.copy(postingComments = showComments))
                )
                hasMoreComments.emit(hasMore)
            } catch (e: Exception) {
                // Any failure, from the request or from the later steps, ends in an error state.
                // If a later step failed, `comments` may already hold the new list.
                postingInfoContent.emit(Resource.ErrorResource(e))
            }
        }

        // This launches its own coroutine, so the mute state loads alongside the posting.
        fetchMuteState(postingId)
    }

    fun observePostingInfo(): StateFlow<Resource<PostingInfo>> {
        return postingInfo
    }

    fun observeHasMoreComments(): StateFlow<Boolean> {
        return hasMoreComments.asStateFlow()
    }

    fun observeMuteState(): StateFlow<Boolean?> {
        return muteState
    }

    fun showMorePostingComments() {
        // Raised even when the content is absent or failed, so a later successful fetch shows the
        // larger slice.
        commentLimit += 5
        postingInfoContent.value.value?.let { postingInfo ->
            val postingComments = takeComments(comments, commentLimit)
            val updatedInfo = postingInfo.copy(
                postingComments = postingComments
            )

            val updated = when (postingInfoContent.value) {
                is Resource.SuccessResource -> Resource.SuccessResource(updatedInfo)
                is Resource.LoadingResource -> Resource.LoadingResource(updatedInfo)
                is Resource.ErrorResource -> return@let
            }

            // For example, with 12 comments, raising the limit from 5 to 10 gives true, and the
            // next call, at 15, gives false.
            val more = commentLimit < comments.size
            // The update is built synchronously and emitted in a coroutine, because emit suspends
            // and this function does not.
            viewModelScope.launch {
                postingInfoContent.emit(updated)
                hasMoreComments.emit(more)
            }
        }
    }

    suspend fun toggleLikeForPosting(postingId: Long) {
        postingInfoContent.value.value?.let { postingInfo ->
            val posting = this@PostingDetailViewModel.postingId.value
                ?: EntityRef.PostingRef(postingId)
            // Resolved against the repository like states, so repeated toggles flip the latest
            // value rather than the one loaded.
            val likeCommentData = postingInfo.resolveLikeDataOrDefault(
                posting,
                likeAndCommentRepository.likeStates.value
            )
            val newIsLiked = !likeCommentData.likedByMe
            // The repository applies the change, and the event is tracked after it returns.
            likeAndCommentRepository.changeLikeByUser(posting, newIsLiked, likeCommentData)
            if (newIsLiked) {
                EventTracker2.track(PostingLike.INSTANCE)
            } else {
                EventTracker2.track(PostingDislike.INSTANCE)
            }
        }
    }

    suspend fun toggleLikeForPostingComment(postingId: Long, commentId: Long) {
        postingInfoContent.value.value?.let { postingInfo ->
            val posting = EntityRef.PostingCommentRef(commentId, postingId)
            // Checks the shown slice first, then the full list. An unknown id does nothing.
            val comment = postingInfo.postingComments.firstOrNull { it.commentId == commentId }
                ?: comments.firstOrNull { it.commentId == commentId }
                ?: return@let
            val likeInfo = comment.resolveLikeState(
                likeAndCommentRepository.likeStates.value
            )
            val newIsLiked = !likeInfo.likedByMe
            likeAndCommentRepository.changeLikeByUser(posting, newIsLiked, likeInfo)
            if (newIsLiked) {
                EventTracker2.track(PostingCommentLike.INSTANCE)
            } else {
                EventTracker2.track(PostingCommentDislike.INSTANCE)
            }
        }
    }

    /**
     * Orders by createdAt.time ascending, and equal times compare as 0.
     */
    private class CreatedAtComparator : Comparator<PostingComment> {
        override fun compare(o1: PostingComment, o2: PostingComment): Int {
            return compareValues(o1.createdAt.time, o2.createdAt.time)
        }
    }

}
