/*
 * Builds a user's garage intercom list by merging fetched intercoms with like and comment counts
 * observed from a shared repository. fetchIntercom stores the fetched list in a private state flow
 * and pushes each intercom's counts into that repository. The combined intercoms flow then
 * overrides an intercom's counts with whatever the repository holds for its id. The loading state
 * drives isEmpty, and repository change callbacks are forwarded to one optional listener,
 * registered in init and removed in onCleared.
 */
package com.ixrivik.ui.garage

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixrivik.riserkit.model.mapping.Intercom
import com.ixrivik.riserkit.model.mapping.LikeCommentData
import com.ixrivik.riserkit.model.mapping.largeImageWithLocalStorage
import app.datasource.EntityRef
import app.datasource.EntityType
import app.datasource.GarageIntercomRepository
import app.datasource.LikeAndCommentRepository
import app.datasource.LocalImageRepository
import app.environment.RiserKitEnvironment
import app.environment.EventTracker2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import logging.Logger2
import com.ixrivik.riserkit.usertracking.userevents.GarageIntercomLike

class GarageIntercomViewModel(
    private val intercomRepository: GarageIntercomRepository,
    private val localImageRepository: LocalImageRepository,
    private val likeAndCommentRepository: LikeAndCommentRepository
) : ViewModel(), GarageIntercomRepository.Listener {

    /**
     * Invoked for every created, updated or deleted intercom the repository reports; while null,
     * those changes are ignored.
     */
    private var onChanged: (() -> Unit)? = null
    /**
     * Set before the fetch completes to whether the requested user is the current user, and left
     * as is if the fetch fails.
     */
    var isFetching = false
        private set

    init {
        intercomRepository.addCallback(this)
    }

    private val intercomsState by lazy { MutableStateFlow<List<Intercom>>(emptyList()) }

    /**
     * Started eagerly so like data is already held before anyone collects intercoms; until the
     * repository's first emission the map is empty, so intercoms keep their fetched counts.
     */
    private val likeCommentState = likeAndCommentRepository.observeLikesByType(EntityType.INTERCOM)
        .stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            emptyMap()
        )

    val intercoms: Flow<List<IntercomItem>> = combine(
        intercomsState,
        likeCommentState
    ) { intercoms: List<Intercom>, likeComments: Map<Long, LikeCommentData> ->
        intercoms.map {
            // Repository data wins over fetched counts; a null commentCount becomes 0, so
            // likeCount 5 with commentCount null gives likesCount 5 and commentsCount 0.
            val updatedIntercom = likeComments[it.id]?.let { likeData ->
                it.copy(
                    commentsCount = likeData.commentCount ?: 0,
                    likesCount = likeData.likeCount,
                    likedByMe = likeData.likedByMe
                )
            } ?: it

            val photoUrl = updatedIntercom.largeImageWithLocalStorage(localImageRepository)
            IntercomItem(
                id = updatedIntercom.id,
                brand = updatedIntercom.brand?.name ?: "",
                model = updatedIntercom.model?.name ?: "",
                coverPhoto = photoUrl,
                purchaseYear = updatedIntercom.purchaseYear,
                likeCommentData = LikeCommentData(
                    updatedIntercom.likedByMe,
                    updatedIntercom.likesCount,
                    updatedIntercom.commentsCount
                )
            )
        }
    }

    /**
     * Starts true so isEmpty reports false until the first fetch finishes, rather than briefly
     * showing an empty garage.
     */
    private val loadingState = MutableStateFlow(true)
    val loading: StateFlow<Boolean> = loadingState.asStateFlow()

    // A new value counts as unchanged whenever it is true, so only the first loading state passes through
    val isEmpty: Flow<Boolean> = combine(
        loading.distinctUntilChanged { _, new -> new },
        intercoms
    ) { isIntercomsLoading, intercoms ->
        !isIntercomsLoading && intercoms.isEmpty()
    }

    data class IntercomItem(
        val id: Long,
        val brand: String,
        val model: String,
        val coverPhoto: String?,
        val purchaseYear: Int?,
        val likeCommentData: LikeCommentData
    )

    fun setOnChanged(callback: (() -> Unit)?) {
        onChanged = callback
    }

    override fun onIntercomDeleted() {
        onChanged?.invoke()
    }

    override fun onIntercomUpdated(intercom: Intercom) {
        onChanged?.invoke()
    }

    override fun onIntercomCreated(intercom: Intercom) {
        onChanged?.invoke()
    }

    override fun onCleared() {
        super.onCleared()
        intercomRepository.removeCallback(this)
    }

    /**
     * likedByMe is the state before the tap, so the repository is asked for the opposite. The like
     * event is tracked only when going from not liked to liked. Failures are logged and swallowed,
     * so the shown state is whatever the repository last emitted.
     */
    fun changeIntercomLikeByUser(id: Long, likedByMe: Boolean, currentLikeCommentData: LikeCommentData) {
        viewModelScope.launch {
            try {
                likeAndCommentRepository.changeLikeByUser(
                    EntityRef.IntercomRef(id), !likedByMe, currentLikeCommentData
                )
                if (!likedByMe) EventTracker2.track(GarageIntercomLike.INSTANCE)
            } catch (e: Exception) {
                Logger2.e(e, "Failed to change intercom like from $id to ${!likedByMe}")
            }
        }
    }

    fun fetchIntercom(userId: Long) {
        viewModelScope.launch {
            // Set for each fetch and cleared in finally, whether the fetch returned or threw.
            loadingState.emit(true)
            isFetching = RiserKitEnvironment.current.isCurrentUser(userId)
            try {
                val intercoms = intercomRepository.fetchIntercoms(userId)
                // Emitted before updateLikes, so the list first appears with fetched counts and
                // combine emits again once the repository's map changes.
                intercomsState.emit(intercoms)
                // Keyed by IntercomRef, so if two intercoms share an id, associate keeps the
                // counts of the later one.
                likeAndCommentRepository.updateLikes(intercoms.associate { intercom ->
                    EntityRef.IntercomRef(intercom.id) to LikeCommentData(
                        intercom.likedByMe,
                        intercom.likesCount,
                        intercom.commentsCount
                    )
                })
            } catch (e: Exception) {
                Logger2.e(e, "Failed to fetch intercoms")
            } finally {
                loadingState.emit(false)
            }
        }
    }
}
