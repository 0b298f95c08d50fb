/*
 * Holds the screen state for one group posting: author, text, attachment, a paged comment list and
 * like/comment counts. fetchPostingInfo selects a posting by writing its ref into postingIdFlow,
 * then loads the posting and its first five comments. loadMoreComments and addPostingComment
 * extend that list afterwards. The comments and the paging cursor live in private vars beside
 * uiStateFlow and are reset when a different posting is chosen. Each coroutine compares
 * postingIdFlow with the ref it started with before writing results, so replies for an earlier
 * posting are dropped.
 */
package com.ixrivik.ui.group

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.datasource.EntityRef
import app.datasource.GroupRepository
import app.datasource.LikeAndCommentRepository
import app.datasource.LocalImageRepository
import app.datasource.UserRepository
import app.environment.RiserKitEnvironment
import app.group.GroupPostingCommentUi
import app.location2.UnitFormatter
import com.ixrivik.riserkit.model.mapping.LikeCommentData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.math.max

class GroupPostingDetailViewModel(
    private val groupRepository: GroupRepository,
    private val localImageRepository: LocalImageRepository,
    private val likeAndCommentRepository: LikeAndCommentRepository,
    private val userRepository: UserRepository,
    private val unitConverter: UnitFormatter
) :
    ViewModel() {


    /**
     * isRefreshing is true in the initial state, so the screen shows loading before the first
     * fetch. The default LikeCommentData is built from false, 0, 0 until a posting's counts
     * arrive.
     */
    data class GroupPostingDetailUiState(
        // General
        val postingInfo: PostingInfo? = null,
        val showMoreCommentsButton: Boolean = false,
        val likeCommentData: LikeCommentData = LikeCommentData(
            false, 0, 0
        ),
        val isRefreshing: Boolean = false,
        val isLoadingMoreComments: Boolean = false,
        val error: Throwable? = null
    )

    data class PostingInfo(
        val userName: String,
        val userImage: String?,
        val userId: Long,
        val userType: String,
        val postingText: String?,
        val postingDate: String?,
        val attachment: PostingAttachment?,
        val postingComments: List<GroupPostingCommentUi>
    ) {
        /**
         * Both shown attachment kinds carry a url, and Trip adds the id of the trip it points to.
         */
        interface PostingAttachment {
            val url: String

            data class Image(
                override val url: String
            ): PostingAttachment

            data class Trip(
                override val url: String,
                val tripId: Long
            ): PostingAttachment
        }
    }

    /**
     * after is the cursor passed to the next getPostingComments call. hasMore defaults to false,
     * so loadMoreComments does nothing until a page has been loaded.
     */
    private data class CommentsPaginationState(
        val after: String? = null,
        val hasMore: Boolean = false
    )

    private val postingIdFlow = MutableStateFlow<EntityRef.GroupPostingRef?>(null)
    private val uiStateFlow = MutableStateFlow(GroupPostingDetailUiState(isRefreshing = true))

    val uiState: StateFlow<GroupPostingDetailUiState> = uiStateFlow.asStateFlow()

    /**
     * Emits whenever the selected ref, the repository's like states or uiState change. It falls
     * back to uiState's counts when no posting is selected or the repository has no entry for it.
     * For example, a repository count of 7 wins over a uiState count of 5.
     */
    val likeCommentDataFlow: Flow<LikeCommentData> =
        combine(
            postingIdFlow,
            likeAndCommentRepository.likeStates,
            uiState
        ) { postingId, likeStates, state ->
            if (postingId == null) state.likeCommentData else likeStates[postingId] ?: state.likeCommentData
        }

    /**
     * Comments accumulated across pages, kept outside uiState so each new page or local comment is
     * added to the full list before it is copied into postingInfo.
     */
    private var postingComments: List<GroupPostingCommentUi> = emptyList()
    private var commentsPagination = CommentsPaginationState()

    fun loadMoreComments() {
        val postingId = postingIdFlow.value ?: return
        val initialPostingInfo = uiState.value.postingInfo
        if (initialPostingInfo == null) return
        // Prevents overlapping page requests and requests past the last page.
        if (uiState.value.isLoadingMoreComments || !commentsPagination.hasMore) return

        viewModelScope.launch {
            uiStateFlow.update {
                it.copy(
                    isLoadingMoreComments = true,
                    error = null
                )
            }

            try {
                // Asks for the next five comments after the stored cursor, the same page size
                // fetchPostingInfo uses for the first page.
                val response = groupRepository.getPostingComments(
                    postingId.groupId,
                    postingId.id,
                    commentsPagination.after,
                    5
                )
                // Drop the result if another posting was selected meanwhile
                if (postingIdFlow.value != postingId) return@launch

                // The new page is mapped to UI models and passed with the held comments to
                // mergeComments, and the result replaces postingComments.
                postingComments = mergeComments(
                    currentComments = postingComments,
                    newComments = response.data.map {
                        it.toPostingCommentInfo(
                            localImageRepository,
                            unitConverter
                        )
                    }
                )
                commentsPagination = CommentsPaginationState(
                    after = response.after,
                    hasMore = response.hasMore
                )

                // postingInfo is rebuilt from the copy taken before the launch, and the button
                // visibility follows the new hasMore.
                uiStateFlow.update { state ->
                    state.copy(
                        postingInfo = initialPostingInfo.copy(postingComments = postingComments),
                        showMoreCommentsButton = shouldShowMoreCommentsButton(commentsPagination.hasMore),
                        isLoadingMoreComments = false
                    )
                }
            } catch (e: Exception) {
                // The cursor is left unchanged on failure, so a retry asks for the same page.
                if (postingIdFlow.value != postingId) return@launch
                uiStateFlow.update {
                    it.copy(
                        isLoadingMoreComments = false,
                        error = e
                    )
                }
            }
        }
    }

    /**
     * There is no try here, so failures from getUser, postComment or updateLike propagate to the
     * caller's coroutine.
     */
    suspend fun addPostingComment(text: String) {
        val userId = RiserKitEnvironment.current.cachedUserId ?: return
        val postingId = postingIdFlow.value ?: return
        val user = userRepository.getUser(userId)
        val comment = likeAndCommentRepository.postComment(postingId, text)
        val comment2 = comment.toPostingCommentInfo(user, localImageRepository, unitConverter)
        val currentLikeCommentData = likeCommentDataFlow.first()
        // Drop the local update if another posting was selected meanwhile
        if (postingIdFlow.value != postingId) return
        val postingInfo = uiState.value.postingInfo ?: return
        // The count must cover the new comment and never fall below the listed comments. For
        // example, a count of 3 with 5 listed gives max(4, 5) = 5, and a count of 10 with 6 listed
        // gives 11.
        val actualCommentCount = currentLikeCommentData.commentCount ?: 0

        // The new comment is appended at the end, which matches the oldest-first order of the
        // first page.
        postingComments = buildList {
            addAll(postingComments)
            add(comment2)
        }

        val showMoreCommentsButton = shouldShowMoreCommentsButton(commentsPagination.hasMore)
        val likeCommentData = currentLikeCommentData.copy(
            commentCount = max(actualCommentCount + 1, postingComments.size)
        )

        // Writes the new counts into the repository's like state, which likeCommentDataFlow reads
        // for this posting.
        likeAndCommentRepository.updateLike(postingId, likeCommentData, true)

        uiStateFlow.emit(
            uiState.value.copy(
                postingInfo = postingInfo.copy(postingComments = postingComments),
                showMoreCommentsButton = showMoreCommentsButton,
                likeCommentData = likeCommentData
            )
        )
    }

    /**
     * The ref is published before any network call so that requests still running for an older
     * posting see the mismatch and drop their results.
     */
    fun fetchPostingInfo(postingId: Long, groupId: Long) {
        viewModelScope.launch {
            val ref = EntityRef.GroupPostingRef(postingId, groupId)
            // This must be computed before the emit, because afterwards the current value always
            // equals ref.
            val isDifferentTarget = postingIdFlow.value.isDifferentTarget(ref)
            postingIdFlow.emit(ref)

            // A different posting clears the comments, cursor and whole state so the old posting's
            // content is not shown. Refreshing the same posting keeps its content visible and only
            // clears the error.
            if (isDifferentTarget) {
                postingComments = emptyList()
                commentsPagination = CommentsPaginationState()
                uiStateFlow.emit(GroupPostingDetailUiState(isRefreshing = true))
            } else {
                uiStateFlow.emit(
                    uiState.value.copy(
                        isRefreshing = true,
                        isLoadingMoreComments = false,
                        error = null
                    )
                )
            }

            try {
                // The posting and its first comment page are fetched one after the other, and a
                // failure in either lands in the catch.
                val posting = groupRepository.getGroupPosting(groupId, postingId)
                val firstPageComments = groupRepository.getPostingComments(
                    groupId,
                    postingId,
                    after = null,
                    size = 5
                )
                // Drop the result if another posting was selected meanwhile
                if (postingIdFlow.value != ref) return@launch

                val postingInfo = posting.toPostingInfo(localImageRepository, unitConverter)
                // Comments are sorted oldest first by createdAt. They replace, rather than merge
                // with, pages loaded earlier, so a refresh starts again from the first page.
                postingComments = firstPageComments.data
                    .sortedBy { it.createdAt.time }
                    .map { it.toPostingCommentInfo(localImageRepository, unitConverter) }
                commentsPagination = CommentsPaginationState(
                    after = firstPageComments.after,
                    hasMore = firstPageComments.hasMore
                )
                val showMoreCommentsButton = shouldShowMoreCommentsButton(commentsPagination.hasMore)
                // Counts from the posting response replace any counts held locally.
                val likeCommentData = LikeCommentData(
                    posting.likedByMe,
                    posting.likesCount,
                    posting.commentsCount
                )

                uiStateFlow.emit(
                    uiState.value.copy(
                        postingInfo = postingInfo.copy(postingComments = postingComments),
                        showMoreCommentsButton = showMoreCommentsButton,
                        likeCommentData = likeCommentData,
                        isRefreshing = false,
                        error = null
                    )
                )
            } catch (e: Exception) {
                if (postingIdFlow.value != ref) return@launch
                uiStateFlow.emit(
                    uiState.value.copy(
                        isRefreshing = false,
                        isLoadingMoreComments = false,
                        error = e
                    )
                )
            }
        }
    }
}
