/*
 * Backs a helmet detail screen: update(helmetId) records the id, fetches the helmet and its
 * comments in parallel on the IO dispatcher, and reports progress through updateFlow, while the
 * mute flag is loaded in a separate coroutine. The screen list is derived by combining the helmet,
 * per-helmet like and comment counts observed from the like repository, and a locally held comment
 * list into one header item, one like row and one item per comment. The like, comment, delete and
 * mute actions read the stored helmet id, so they return early, or fail and log, until update has
 * set it. Adding or deleting a comment edits the local list first and then pushes an adjusted
 * comment count to the like repository.
 */
package com.ixrivik.ui.helmet

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.datasource.GarageHelmetRepository
import app.datasource.LikeAndCommentRepository
import app.datasource.LocalImageRepository
import app.datasource.MuteNotificationRepository
import app.datasource.MuteNotificationRepository.MuteTarget
import app.datasource.EntityRef
import app.datasource.EntityType
import app.datasource.UserRepository
import app.environment.EventTracker2
import app.environment.RiserKitEnvironment
import app.format.getDisplayName
import app.format.loadProfilePhotoThumb
import app.location2.UnitFormatter
import logging.Logger2
import app.repository.Resource
import com.ixrivik.riserkit.usertracking.userevents.GarageHelmetLike
import app.ui.garage.getHelmetIconRes
import com.ixrivik.riserkit.model.mapping.Helmet
import com.ixrivik.riserkit.model.mapping.LikeCommentData
import com.ixrivik.riserkit.model.mapping.getType
import com.ixrivik.riserkit.model.mapping.largeImageWithLocalStorage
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

class HelmetViewModel(
    private val userRepository: UserRepository,
    private val garageHelmetRepository: GarageHelmetRepository,
    private val localImageRepository: LocalImageRepository,
    private val likeAndCommentRepository: LikeAndCommentRepository,
    private val unitConverter: UnitFormatter,
    private val muteNotificationRepository: MuteNotificationRepository,
) : ViewModel() {

    /**
     * Null means the mute flag has not loaded yet or its fetch failed; changeMuteState ignores
     * toggles while it is null.
     */
    private val muteNotificationState = MutableStateFlow<Boolean?>(null)

    val muteStateFlow: StateFlow<Boolean?> = muteNotificationState
        .asStateFlow()

    private val helmetState = MutableStateFlow<Helmet?>(null)

    /**
     * Written only by update; every action reads it and does nothing useful while it is still
     * null.
     */
    private var helmetId: Long? = null

    /**
     * Starts as loading even before update is called, so observers never see an idle state.
     */
    private val updateState = MutableStateFlow<Resource<Unit>>(Resource.LoadingResource(null))

    val updateFlow: StateFlow<Resource<Unit>>
        get() = updateState.asStateFlow()

    private val helmet: StateFlow<Helmet?> = helmetState
        .asStateFlow()

    val helmetFlow: StateFlow<Helmet?>
        get() = helmet

    /**
     * The map has a side effect: it writes ownedByCurrentUser, so isOwnedByCurrentUser stays false
     * until something collects this flow and a helmet arrives.
     */
    val baseInfoFlow: Flow<BaseInfo> = helmetFlow
        .map {
            // A missing helmet or a helmet without a user counts as not owned.
            ownedByCurrentUser = it?.user?.let { user ->
                RiserKitEnvironment.current.isCurrentUser(user.id)
            } ?: false

            BaseInfo(
                brand = it?.brand?.name.orEmpty(),
                model = it?.model.orEmpty(),
                belongsToCurrentUser = ownedByCurrentUser,
            )
        }

    /**
     * Collected eagerly from construction, so the map of counts is already current when a helmet
     * arrives; it is looked up by helmet id below.
     */
    private val likeCommentsByHelmet = likeAndCommentRepository.observeLikesByType(EntityType.HELMET)
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyMap())

    /**
     * Prefers the repository entry for this helmet and falls back to the counts carried on the
     * helmet itself. It emits null while no helmet is loaded, which makes addComment and
     * deleteComment return and changeLikedByUser fail.
     */
    private val likeCommentData =
        helmet.combine(likeCommentsByHelmet) { helmet, likes ->
            helmet?.let { helmet ->
                likes[helmet.id] ?: LikeCommentData(
                    helmet.likedByMe,
                    helmet.likesCount,
                    helmet.commentsCount,
                )
            }
        }

    private val commentsState = MutableStateFlow<List<HelmetListItem.CommentInfo>>(emptyList())

    /**
     * All three inputs have a value from the start, so the list emits before the helmet loads,
     * with helmet id 0 and empty fields in the header.
     */
    private val items: Flow<List<HelmetListItem>> =
        combine(helmet, likeCommentData, commentsState) { helmet, likeCommentData, comments ->
            val helmetDetail = HelmetListItem.HelmetDetail(
                helmetId = helmet?.id ?: 0,
                coverPhoto = helmet?.largeImageWithLocalStorage(localImageRepository),
                purchaseYear = helmet?.purchaseYear?.toString().orEmpty(),
                icon = helmet?.getType()?.getHelmetIconRes(),
            )

            // Zero counts and not liked stand in until a helmet is loaded.
            val likedDetail = HelmetListItem.LikedDetail(
                likeCommentData = likeCommentData ?: LikeCommentData(
                    false,
                    0,
                    0,
                ),
            )

            // The order is fixed: header, like row, then comments in list order.
            buildList<HelmetListItem> {
                add(helmetDetail)
                add(likedDetail)
                addAll(comments)
            }
        }

    val itemsFlow: Flow<List<HelmetListItem>>
        get() = items

    /**
     * Written only inside the baseInfoFlow mapping.
     */
    private var ownedByCurrentUser = false

    val isOwnedByCurrentUser: Boolean
        get() = ownedByCurrentUser

    /**
     * On failure the flag stays null, which keeps mute toggling disabled.
     */
    private fun fetchMuteState(helmetId: Long) {
        viewModelScope.launch {
            try {
                val muted = muteNotificationRepository
                    .isNotificationForObjectMuted(MuteTarget.HelmetTarget(helmetId))
                muteNotificationState.emit(muted)
            } catch (e: Exception) {
                Logger2.e(e, "Failed to fetch mute state for helmet $helmetId")
            }
        }
    }

    /**
     * Runs in the caller's coroutine, so a failing postComment propagates to the caller; a failed
     * author lookup only leaves the name, type and image blank.
     */
    suspend fun addComment(text: String) {
        val helmetId = helmetId ?: return
        // The counts are read before posting, so the new count is based on that snapshot; for
        // example a commentCount of 3 becomes 4, and null becomes 1.
        val currentLikeCommentData = likeCommentData.first() ?: return
        val comment = likeAndCommentRepository.postComment(EntityRef.HelmetRef(helmetId), text)

        val user = try {
            userRepository.getUser(comment.userId)
        } catch (e: Exception) {
            null
        }

        val listItem = HelmetListItem.CommentInfo(
            commentId = comment.id,
            userId = comment.userId,
            userName = user?.getDisplayName().orEmpty(),
            userType = user?.accountType.orEmpty(),
            userImage = user?.loadProfilePhotoThumb(localImageRepository),
            commentText = comment.text,
            isMyComment = RiserKitEnvironment.current.isCurrentUser(comment.userId),
            createdDate = unitConverter.formatRelativeTime(comment.timestamp)
        )

        // The new comment is appended after the existing ones, matching the list order built by
        // update.
        commentsState.emit(buildList {
            addAll(commentsState.value)
            add(listItem)
        })

        likeAndCommentRepository.updateLike(
            EntityRef.HelmetRef(helmetId),
            currentLikeCommentData.copy(
                commentCount = (currentLikeCommentData.commentCount ?: 0) + 1
            ),
        )
    }

    /**
     * The argument is the current like state and shouldLike is its negation: passing true unlikes
     * and passing false likes, and only a like is tracked.
     */
    fun changeLikedByUser(likedByUser: Boolean) {
        viewModelScope.launch {
            try {
                // Throws before update has set an id or before a helmet has loaded; the catch
                // below logs it and nothing changes.
                val helmetId = helmetId!!
                val currentLikeCommentData = likeCommentData.first()!!
                likeAndCommentRepository.changeLikeByUser(
                    ref = EntityRef.HelmetRef(helmetId),
                    shouldLike = !likedByUser,
                    model = currentLikeCommentData,
                )

                if (!likedByUser) EventTracker2.track(GarageHelmetLike.INSTANCE)
            } catch (e: Exception) {
                Logger2.e(e, "Failed to change helmet like from $helmetId to ${!likedByUser}")
            }
        }
    }

    /**
     * The local flag flips only after the repository call succeeds, so a failure keeps the old
     * state.
     */
    fun changeMuteState() {
        viewModelScope.launch {
            try {
                val helmetId = helmetId!!
                // Toggling is ignored while the current state is unknown.
                val muted = muteStateFlow.value ?: return@launch
                if (!muted) {
                    muteNotificationRepository
                        .muteNotification(MuteTarget.HelmetTarget(helmetId))
                } else {
                    muteNotificationRepository
                        .unmuteNotification(MuteTarget.HelmetTarget(helmetId))
                }
                muteNotificationState.emit(!muted)
            } catch (e: Exception) {
                Logger2.e(e, "Failed to change mute state for helmet{$helmetId}")
            }
        }
    }

    /**
     * Deletes the helmet; does nothing before update has set a helmet id.
     */
    suspend fun refreshHelmet() {
        // Neither helmetState nor helmetId is cleared here, so the flows keep showing the last
        // loaded helmet.
        helmetId
            ?.let { garageHelmetRepository.deleteHelmet(it) }
    }

    data class BaseInfo(
        val brand: String,
        val model: String,
        val belongsToCurrentUser: Boolean,
    )

    /**
     * Filters on id, which for a comment item equals its comment id; the count is decremented from
     * a snapshot, so 4 becomes 3 and null becomes 0.
     */
    suspend fun deleteComment(commentId: Long) {
        val helmetId = helmetId ?: return
        val likeCommentData = likeCommentData.first() ?: return
        likeAndCommentRepository.deleteComment(commentId)

        commentsState.emit(
            commentsState.value.filter { it.id != commentId }
        )

        likeAndCommentRepository.updateLike(
            EntityRef.HelmetRef(helmetId),
            likeCommentData.copy(commentCount = likeCommentData.commentCount?.minus(1) ?: 0),
        )
    }

    /**
     * Returns at once; the helmet and comments load on IO, and the mute flag is fetched in its own
     * coroutine started right after.
     */
    fun update(
        helmetId: Long,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Set inside the coroutine, so the id may not be stored yet when update returns.
                this@HelmetViewModel.helmetId = helmetId

                // Each call resets to loading, so repeated calls show a fresh loading phase.
                updateState.emit(Resource.LoadingResource(null))

                // Both calls hand back their failure instead of throwing, so each one runs to the end
                val helmetResultDef = async {
                    try {
                        val helmet = garageHelmetRepository
                            .fetchHelmet(helmetId)
                        // Emitted as soon as it arrives, without waiting for the comments.
                        helmetState.emit(helmet)
                        null
                    } catch (e: Exception) {
                        e
                    }
                }

                // Author lookups run one after another per comment; a failed lookup only blanks
                // that comment's author fields.
                val commentsResultDef = async {
                    try {
                        likeAndCommentRepository.comments(EntityRef.HelmetRef(helmetId))
                            .map { comment ->
                                val user = try {
                                    userRepository.getUser(comment.userId)
                                } catch (e: Exception) {
                                    null
                                }

                                HelmetListItem.CommentInfo(
                                    commentId = comment.id,
                                    userId = comment.userId,
                                    userName = user?.getDisplayName().orEmpty(),
                                    userType = user?.accountType.orEmpty(),
                                    userImage = user?.loadProfilePhotoThumb(localImageRepository),
                                    commentText = comment.text,
                                    isMyComment = RiserKitEnvironment.current.isCurrentUser(comment.userId),
                                    createdDate = unitConverter.formatRelativeTime(comment.timestamp)
                                )
                            }
                            .let {
                                // Replaces the whole local list, dropping comments added through
                                // addComment before this reload.
                                commentsState.emit(it)
                            }
                        null
                    } catch (e: Exception) {
                        e
                    }
                }

                (awaitAll(helmetResultDef, commentsResultDef)
                    .firstNotNullOfOrNull { it })
                    ?.let { throw it }

                // Reached only when both tasks returned null; otherwise the helmet error, or else
                // the comments error, is rethrown and reported as an error, while whatever the
                // other task emitted stays in place.
                updateState.emit(Resource.SuccessResource(null))
            } catch (e: Exception) {
                Logger2.e(e, "Failed to update bike page")
                updateState.emit(Resource.ErrorResource(e))
            }
        }

        fetchMuteState(helmetId)
    }

    /**
     * The id gives each row a distinct key: -1 for the header, -2 for the like row, and the
     * comment id for each comment.
     */
    sealed interface HelmetListItem {
        val id: Long

        data class HelmetDetail(
            val helmetId: Long,
            val coverPhoto: String?,
            val purchaseYear: String,
            val icon: Int?,
        ) : HelmetListItem {
            override val id: Long = -1
        }

        data class LikedDetail(
            val likeCommentData: LikeCommentData
        ) : HelmetListItem {
            override val id: Long = -2
        }

        data class CommentInfo(
            val commentId: Long,
            val userId: Long,
            val userName: String,
            val userType: String,
            val userImage: String?,
            val commentText: String,
            val isMyComment: Boolean,
            val createdDate: String,
        ) : HelmetListItem {
            override val id: Long = commentId
        }
    }
}
