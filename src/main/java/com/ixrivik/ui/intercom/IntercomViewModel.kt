/*
 * Backs a screen for one garage intercom: `update` records the chosen id and loads the intercom
 * and its comments in parallel. It also reads the notification mute state and reports overall
 * progress through `bikePageFlow`. `details` merges the loaded intercom, its like and comment
 * counts and the comment list into one ordered list of items. Like, mute and comment actions all
 * act on the id stored by `update`, so they have no effect, or fail and get logged, before it
 * runs. Comment changes update the local list and then push a new comment count to the like
 * repository.
 */
package com.ixrivik.ui.intercom

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.datasource.EntityRef
import app.datasource.EntityType
import app.datasource.GarageIntercomRepository
import app.datasource.LikeAndCommentRepository
import app.datasource.LocalImageRepository
import app.datasource.MuteNotificationRepository
import app.datasource.UserRepository
import app.environment.EventTracker2
import app.environment.RiserKitEnvironment
import app.format.getDisplayName
import app.format.loadProfilePhotoThumb
import app.location2.UnitFormatter
import app.repository.Resource
import com.ixrivik.riserkit.model.mapping.Intercom
import com.ixrivik.riserkit.model.mapping.LikeCommentData
import com.ixrivik.riserkit.model.mapping.largeImageWithLocalStorage
import com.ixrivik.riserkit.usertracking.userevents.GarageIntercomLike
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import logging.Logger2

class IntercomViewModel(
    private val userRepository: UserRepository,
    private val garageIntercomRepository: GarageIntercomRepository,
    private val localImageRepository: LocalImageRepository,
    private val likeAndCommentRepository: LikeAndCommentRepository,
    private val unitConverter: UnitFormatter,
    private val muteNotificationRepository: MuteNotificationRepository,
) : ViewModel() {


    // ---------- Unified UI item list (detail + comments) ----------
    sealed interface DetailItem {
        /**
         * Item key for list rendering; the header and like block use fixed negative values, and
         * comments reuse their comment id.
         */
        val id: Long

        data class IntercomDetail(
            val intercomId: Long,
            val coverPhoto: String?,
            val purchaseYear: String
        ) : DetailItem {
            override val id: Long = -1
        }

        data class CommentInfo(
            val commentId: Long,
            val userId: Long,
            val userName: String,
            val userType: String,
            val userImage: String?,
            val commentText: String,
            val isMyComment: Boolean,
            val createdDate: String
        ) : DetailItem {
            override val id: Long = commentId
        }

        data class LikedDetail(
            val likeCommentData: LikeCommentData
        ) : DetailItem {
            override val id: Long = -2
        }
    }

    data class BaseInfo(
        val brand: String,
        val model: String,
        private val belongsToCurrentUser: Boolean,
    )


    /**
     * Starts as loading so the screen shows progress before `update` is first called.
     */
    private val _bikePageState = MutableStateFlow<Resource<Unit>>(Resource.LoadingResource(null))
    private val _intercom = MutableStateFlow<Intercom?>(null)
    val intercom = _intercom.asStateFlow()
    /**
     * Recomputed on each intercom emission; brand and model fall back to empty strings while no
     * intercom is loaded.
     */
    val baseInfo: Flow<BaseInfo> = intercom.map {
        val brand = it?.brand?.name ?: ""
        val model = it?.model?.name ?: ""
        /**
         * Stores whether the intercom's user is the current user in `_isUserMuted`, which
         * `isUserMuted()` then returns; it is false when the intercom or its user is null.
         */
        val isUserMuted = it?.user?.let {
            RiserKitEnvironment.current.isCurrentUser(it.id)
        } ?: false
        setUserMuted(isUserMuted)
        BaseInfo(brand, model, isUserMuted())
    }

    private var _isUserMuted = false
    private fun setUserMuted(isMuted: Boolean) {
        _isUserMuted = isMuted
    }

    fun isUserMuted(): Boolean {
        return _isUserMuted
    }

    /**
     * Null until `fetchMuteState` succeeds, and `changeMuteState` does nothing while it is null.
     */
    private val _muted = MutableStateFlow<Boolean?>(null)
    val muted = _muted.asStateFlow()

    /**
     * Eager sharing starts collecting as soon as the view model is created, so the map is already
     * current when a like is toggled.
     */
    private val likeCommentDataById: StateFlow<Map<Long, LikeCommentData>> =
        likeAndCommentRepository
            .observeLikesByType(EntityType.INTERCOM)
            .stateIn(viewModelScope, SharingStarted.Eagerly, emptyMap())


    /**
     * Emits null unless the loaded intercom matches `currentIntercomId`, which hides a previous
     * intercom while a new one loads. When the repository map has no entry, the counts come from
     * the intercom itself.
     */
    private val likeCommentData: Flow<LikeCommentData?> =
        combine(_intercom, likeCommentDataById) { intercom, likeMap ->
            intercom?.takeIf { it.id == currentIntercomId }?.let {
                likeMap[it.id]
                    ?: LikeCommentData(
                        it.likedByMe,
                        it.likesCount,
                        it.commentsCount
                    )
            }
        }

    private val _comments = MutableStateFlow<List<DetailItem.CommentInfo>>(emptyList())

    // ---------------------------------------------------------------------
    // Details for current intercom
    // ---------------------------------------------------------------------
    internal val details: Flow<List<DetailItem>> = combine(
        _intercom,
        likeCommentData,
        _comments
    ) { intercom: Intercom?,
        likeCommentData: LikeCommentData?,
        comments: List<DetailItem.CommentInfo> ->
        val all = mutableListOf<DetailItem>()
        // header
        all += DetailItem.IntercomDetail(
            intercom?.let { intercom.id } ?: 0,
            coverPhoto = intercom?.let { intercom.largeImageWithLocalStorage(localImageRepository) },
            purchaseYear = intercom?.let { intercom.purchaseYear.toString() } ?: ""
        )
        // like block
        all += DetailItem.LikedDetail(likeCommentData ?: LikeCommentData(false, 0, 0))
        // comments
        all += comments
        all
    }

    fun update(intercomId: Long) {
        // Runs on the IO dispatcher and stores the id before loading, so `likeCommentData` accepts
        // only the intercom that matches it.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                currentIntercomId = intercomId
                _bikePageState.emit(Resource.LoadingResource(null))

                // Both loaders return their exception instead of throwing it, so one failing does
                // not cancel the other and both run to completion.
                val results = awaitAll(
                    async { loadIntercom(intercomId) },
                    async { loadComments(intercomId) }
                )
                // Rethrows the first failure, giving the intercom error priority over the comments
                // error, so the catch below sets the error state.
                results.firstOrNull { it -> it != null }?.let { throw it }

                _bikePageState.emit(Resource.SuccessResource(null))
            } catch (e: Exception) {
                Logger2.logger.e(e, "Failed to update bike page")
                _bikePageState.emit(Resource.ErrorResource(e))
            }
        }

        // Called outside the coroutine, so the mute lookup starts at once and runs alongside the
        // loads.
        fetchMuteState(intercomId)
    }

    val bikePageFlow: StateFlow<Resource<Unit>>
        get() = _bikePageState.asStateFlow()
    private var currentIntercomId: Long? = null

    fun getDetails() = details

    /**
     * `likedByUser` is the current state and the repository receives its inverse. For example,
     * passing false likes the intercom and records a tracking event, while passing true unlikes it
     * without one. Calling this before any intercom is loaded makes `!!` throw, and the error is
     * only logged.
     */
    fun changeLikedByUser(likedByUser: Boolean) {
        viewModelScope.launch {
            try {
                val intercomId = currentIntercomId!!
                val likeCommentData = likeCommentData.first()!!

                likeAndCommentRepository.changeLikeByUser(
                    EntityRef.IntercomRef(intercomId),
                    !likedByUser,
                    likeCommentData
                )

                if (!likedByUser) EventTracker2.track(GarageIntercomLike.INSTANCE)
            } catch (e: Exception) {
                Logger2.logger.e(
                    e,
                    "Failed to change intercom like from $currentIntercomId to ${!likedByUser}"
                )
            }
        }
    }

    /**
     * The local flag is flipped only after the repository call succeeds. A failure is logged and
     * leaves `muted` unchanged.
     */
    fun changeMuteState() {
        viewModelScope.launch {
            try {
                val intercomId = currentIntercomId!!
                val muted = _muted.value ?: return@launch
                if (!muted) {
                    muteNotificationRepository.muteNotification(
                        MuteNotificationRepository.MuteTarget.IntercomTarget(intercomId)
                    )
                } else {
                    muteNotificationRepository.unmuteNotification(
                        MuteNotificationRepository.MuteTarget.IntercomTarget(intercomId)
                    )
                }
                _muted.emit(!muted)
            } catch (e: Exception) {
                Logger2.logger.e(e, "Failed to change mute state for intercom{${currentIntercomId}}")

            }
        }
    }

    /**
     * Errors from posting the comment reach the caller. A failed user lookup only leaves the
     * author's name and type blank and the photo null.
     */
    suspend fun addComment(commentText: String) {
        val intercomId = currentIntercomId ?: return
        val likeCommentData = likeCommentData.first() ?: return
        val newComment =
            likeAndCommentRepository.postComment(EntityRef.IntercomRef(intercomId), commentText)

        val commentUser = try {
            userRepository.getUser(newComment.userId)
        } catch (_: Exception) {
            null
        }

        val commentUiData = DetailItem.CommentInfo(
            newComment.id,
            newComment.userId,
            commentUser?.getDisplayName() ?: "",
            commentUser?.accountType ?: "",
            commentUser?.loadProfilePhotoThumb(localImageRepository),
            newComment.text,
            RiserKitEnvironment.current.isCurrentUser(newComment.userId),
            unitConverter.formatDateTime(newComment.timestamp)
        )
        _comments.value = _comments.value + commentUiData

        // A null count is treated as zero before adding one, so 4 becomes 5 and null becomes 1.
        val newCommentCount = likeCommentData.commentCount?.plus(1) ?: 1
        updateLike(
            intercomId, likeCommentData, newCommentCount
        )
    }

    suspend fun deleteComment(commentId: Long) {
        // `user` holds the current intercom id.
        val user = currentIntercomId ?: return
        val likeCommentData = likeCommentData.first() ?: return

        likeAndCommentRepository.deleteComment(commentId)

        _comments.value = _comments.value.filterNot { it.id == commentId }
        // A null count is treated as one before subtracting, so 4 becomes 3 and null becomes 0.
        val newCommentCount = (likeCommentData.commentCount ?: 1) - 1

        updateLike(
            user, likeCommentData, newCommentCount
        )
    }

    suspend fun refreshIntercom() {
        // Passes the current intercom id to the repository's delete method and does nothing when
        // no id is set. It does not reload anything itself.
        currentIntercomId?.also { garageIntercomRepository.deleteIntercom(it) }
    }

    // ------------------------------------------------------------  PRIVATE SECTION
    private suspend fun updateLike(
        intercomId: Long,
        likeCommentData: LikeCommentData,
        newCommentCount: Int
    ) {
        // Keeps the liked flag and like count from the given snapshot and changes only the comment
        // count.
        likeAndCommentRepository.updateLike(
            EntityRef.IntercomRef(intercomId),
            likeCommentData.copy(commentCount = newCommentCount)
        )
    }

    /**
     * Returns the exception instead of throwing it so that `update` can inspect both results
     * together.
     */
    private suspend fun loadIntercom(intercomId: Long): Exception? = try {
        _intercom.value = garageIntercomRepository.fetchIntercom(intercomId)
        null
    } catch (e: Exception) {
        e
    }

    private suspend fun loadComments(intercomId: Long) = try {
        val all = likeAndCommentRepository.comments(EntityRef.IntercomRef(intercomId))
        val comments = mutableListOf<DetailItem.CommentInfo>()
        // User lookups run one after another, one per comment, and each one that fails only blanks
        // that comment's author fields.
        all.forEach { comment ->
            val commentUser = try {
                userRepository.getUser(comment.userId)
            } catch (_: Exception) {
                null
            }
            comments += DetailItem.CommentInfo(
                comment.id,
                comment.userId,
                commentUser?.getDisplayName() ?: "",
                commentUser?.accountType ?: "",
                commentUser?.loadProfilePhotoThumb(localImageRepository),
                comment.text,
                RiserKitEnvironment.current.isCurrentUser(comment.userId),
                unitConverter.formatDateTime(comment.timestamp)
            )
        }
        // The list is replaced only after every comment is built, so a failure keeps the previous
        // comments on screen.
        _comments.value = comments
        null
    } catch (e: Exception) {
        e
    }

    private fun fetchMuteState(intercomId: Long) {
        // Negative ids skip the lookup, which leaves `muted` at its previous value.
        if (intercomId < 0) return
        viewModelScope.launch {
            try {
                val mute = muteNotificationRepository.isNotificationForObjectMuted(
                    MuteNotificationRepository.MuteTarget.IntercomTarget(
                        intercomId
                    )
                )
                _muted.emit(mute)
            } catch (e: Exception) {
                Logger2.logger.e(e, "Failed to fetch mute state for intercom ${intercomId}")

            }
        }
    }
}
