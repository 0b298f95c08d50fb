/*
 * Exposes a user's garage helmets as display items whose like and comment figures come from the
 * live like repository. fetchHelmet pushes fetched helmets into helmetsState and seeds the like
 * repository with their counts, and the helmets flow merges that list with the per-helmet like
 * reports. isEmpty is derived from the loading flag and the merged list. The ViewModel registers
 * itself as a repository callback on creation and unregisters in onCleared, passing each create,
 * update or delete on to one optional no-argument listener.
 */
package com.ixrivik.ui.garage

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.datasource.EntityRef
import app.datasource.EntityType
import app.datasource.GarageHelmetRepository
import app.datasource.LikeAndCommentRepository
import app.datasource.LocalImageRepository
import app.environment.EventTracker2 as EventTracker
import app.environment.RiserKitEnvironment
import com.ixrivik.riserkit.model.mapping.Helmet
import com.ixrivik.riserkit.model.mapping.LikeCommentData
import com.ixrivik.riserkit.model.mapping.largeImageWithLocalStorage
import com.ixrivik.riserkit.model.mapping.getType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import timber.log.Timber
import com.ixrivik.riserkit.usertracking.userevents.GarageHelmetLike

class GarageHelmetViewModel(
    private val garageHelmetRepository: GarageHelmetRepository,
    private val localImageRepository: LocalImageRepository,
    private val likeAndCommentRepository: LikeAndCommentRepository
) : ViewModel(), GarageHelmetRepository.Callback {

    private var onChangeListener: (() -> Unit)? = null

    /**
     * Set by fetchHelmet to whether the requested user is the current user; it is separate from
     * loadingFlow and does not track fetch progress.
     */
    var loading: Boolean = false
        private set

    private val helmetsState by lazy {
        createEmptyHelmets()
    }

    init {
        garageHelmetRepository.addCallback(this)
    }

    /**
     * This must be declared above helmets, because property initializers run in order and helmets
     * reads it while being built. Eager sharing starts collecting at construction, and the empty
     * initial map leaves each helmet's own counts in place until reports arrive.
     */
    private val likeCommentsFlow = likeAndCommentRepository.observeLikesByType(EntityType.HELMET)
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = emptyMap()
        )

    val helmets: Flow<List<HelmetItem>> = helmetsState.combine(likeCommentsFlow) { helmets, comments ->
        helmets.map { helmet ->
            val commentReport = comments[helmet.id]?.let { report ->
                helmet.copy(
                    commentsCount = report.commentCount ?: 0,
                    likesCount = report.likeCount,
                    likedByMe = report.likedByMe
                )
            } ?: helmet
            HelmetItem(
                id = commentReport.id,
                brand = commentReport.brand?.name.orEmpty(),
                model = commentReport.model,
                coverPhoto = commentReport.largeImageWithLocalStorage(localImageRepository),
                type = commentReport.getType(),
                purchaseYear = commentReport.purchaseYear,
                likeCommentData = LikeCommentData(
                    likedByMe = commentReport.likedByMe,
                    likeCount = commentReport.likesCount,
                    commentCount = commentReport.commentsCount
                )
            )
        }
    }

    /**
     * Starts true, so isEmpty stays false until the first fetch finishes.
     */
    internal val loadingFlow = MutableStateFlow(true)

    val isLoading: StateFlow<Boolean>
        get() = loadingFlow.asStateFlow()

    // A new 'true' counts as a repeat, so only values that end loading pass through
    val isEmpty: Flow<Boolean> = isLoading
        .distinctUntilChanged { _, new -> new }
        .combine(helmets) { isLoading, items ->
            !isLoading && items.isEmpty()
        }

    private fun createEmptyHelmets() = MutableStateFlow(emptyList<Helmet>())

    fun setOnChangeListener(listener: (() -> Unit)?) {
        onChangeListener = listener
    }

    /**
     * The repository's helmet argument is not passed on, and nothing happens if no listener is
     * set.
     */
    override fun onDeleted() {
        onChangeListener?.invoke()
    }

    override fun onUpdated(helmet: Helmet) {
        onChangeListener?.invoke()
    }

    override fun onCreated(helmet: Helmet) {
        onChangeListener?.invoke()
    }

    override fun onCleared() {
        super.onCleared()
        // Undoes the registration made in init, so the repository no longer holds this cleared
        // ViewModel.
        garageHelmetRepository.removeCallback(this)
    }

    fun changeHelmetLikeByUser(
        helmetId: Long,
        isLiked: Boolean,
        currentLikeCommentData: LikeCommentData
    ) {
        viewModelScope.launch {
            try {
                // isLiked is the state before the tap, so shouldLike asks for the opposite state.
                likeAndCommentRepository.changeLikeByUser(
                    ref = EntityRef.HelmetRef(helmetId),
                    shouldLike = !isLiked,
                    model = currentLikeCommentData
                )
                // Only a new like is tracked, not an unlike. A failure on either path is only
                // logged and never reaches the caller.
                if (!isLiked) EventTracker.track(GarageHelmetLike.INSTANCE)
            } catch (ex: Exception) {
                Timber.e(ex, "Failed to change helmet like from $helmetId to ${!isLiked}")
            }
        }
    }

    fun fetchHelmet(userId: Long) {
        viewModelScope.launch {
            loading = RiserKitEnvironment.current.isCurrentUser(userId)
            loadingFlow.emit(true)
            try {
                // If this throws, helmetsState keeps its previous list and updateLikes is skipped.
                val helmets = garageHelmetRepository.fetchHelmets(userId)
                helmetsState.emit(helmets)
                // Seeds the like repository with the fetched counts, keyed by helmet reference, so
                // the like flow has an entry for each helmet.
                likeAndCommentRepository.updateLikes(
                    helmets.associate<Helmet, EntityRef, LikeCommentData> { helmet ->
                        EntityRef.HelmetRef(helmet.id) to
                                LikeCommentData(
                                    likedByMe = helmet.likedByMe,
                                    likeCount = helmet.likesCount,
                                    commentCount = helmet.commentsCount
                                )
                    }
                )
            } catch (ex: Exception) {
                Timber.e(ex, "Failed to fetch helmets")
            } finally {
                // Runs on success and on failure, so isEmpty can resolve even after an error.
                loadingFlow.emit(false)
            }
        }
    }

    /**
     * Display model built by helmets; brand is an empty string when the helmet has no brand.
     */
    data class HelmetItem(
        val id: Long,
        val brand: String,
        val model: String,
        val coverPhoto: String?,
        val type: Helmet.Companion.HelmetType,
        val purchaseYear: Int?,
        val likeCommentData: LikeCommentData
    )
}
