/*
 * Backs the screen for one garage bike. init stores the bike id, refreshes the bike and its
 * comments from the network and reads the notification mute setting. bikeItems combines the stored
 * bike, the local comment list and the shared like/comment counts into an ordered list of rows,
 * and the same pass publishes a BaseInfo header summary. update reports its progress through
 * pageStateFlow. The comment, like and delete actions read the id from bikeIdState and return
 * without effect until init has set it.
 */
package com.ixrivik.ui.bike

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.datasource.EntityRef
import app.datasource.EntityType
import app.datasource.GarageBikeRepository
import app.datasource.LikeAndCommentRepository
import app.datasource.LocalImageRepository
import app.datasource.MuteNotificationRepository
import app.datasource.UserRepository
import app.environment.RiserKitEnvironment
import app.environment.track
import com.ixrivik.riserkit.usertracking.userevents.GarageBikeLike
import app.format.getBrandModelName
import app.format.getCoverPhotoUrl
import app.format.getDisplayName
import app.format.getPhotoLargeUrls
import app.format.isServiceOverdue
import app.format.loadProfilePhotoThumb
import app.location2.UnitFormatter
import logging.Logger2
import app.repository.Resource.ErrorResource
import app.repository.Resource.LoadingResource
import app.repository.Resource
import app.repository.Resource.SuccessResource
import com.ixrivik.riserkit.model.mapping.Bike
import com.ixrivik.riserkit.model.mapping.Comment
import com.ixrivik.riserkit.model.mapping.LikeCommentData
import com.ixrivik.riserkit.usertracking.userevents.GarageBikeMarkSold
import com.ixrivik.riserkit.usertracking.userevents.GarageBikeRevokeSold
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * The repositories supply stored data, network calls and shared like counts, and UnitFormatter
 * turns raw numbers into display strings; all coroutines run in viewModelScope.
 */
class BikeViewModel(
    private val userRepository: UserRepository,
    internal val garageBikeRepository: GarageBikeRepository,
    private val localImageRepository: LocalImageRepository,
    internal val likeAndCommentRepository: LikeAndCommentRepository,
    private val unitConverter: UnitFormatter,
    private val muteNotificationRepository: MuteNotificationRepository
) : ViewModel() {
    /**
     * Starts as loading before any refresh; update moves it to SuccessResource or ErrorResource.
     */
    private val pageState = MutableStateFlow<Resource<Unit>>(LoadingResource(null))

    /**
     * Stays null until init; the filterNotNull in localBike keeps the bike pipeline idle until
     * then.
     */
    private val bikeIdState = MutableStateFlow<Long?>(null)

    /**
     * Forwards each value emitted by the repository's stored-bike flow for the current id,
     * including nulls, into the combine below; nothing is emitted before an id is set.
     */
    private val localBike: Flow<Bike?> = channelFlow<Bike?> {
        launch {
            bikeIdState.filterNotNull().collect { bikeId ->
                garageBikeRepository.bikeFlow(bikeId).collect {
                    send(it)
                }
            }
        }
    }

    /**
     * Null means the mute setting is not known yet; changeMuteState does nothing while it is null.
     */
    private val muteState = MutableStateFlow<Boolean?>(null)
    val muteStateFlow = muteState.asStateFlow()

    /**
     * Replaced by update, appended to by addComment and filtered by deleteComment; each change
     * re-runs the bikeItems combine.
     */
    internal val commentsState = MutableStateFlow<List<Comment>>(emptyList())

    /**
     * Written only from inside the bikeItems combine, so baseInfoFlow changes only while something
     * collects bikeItems.
     */
    private val baseInfoState = MutableStateFlow<BaseInfo?>(null)

    /**
     * Shared eagerly from construction, so count changes made by like, comment or delete calls are
     * seen even before bikeItems is collected; keyed by bike id.
     */
    private val likeCommentDataMap: StateFlow<Map<Long, LikeCommentData>> =
        likeAndCommentRepository.observeLikesByType(EntityType.BIKE)
            .stateIn(viewModelScope, SharingStarted.Eagerly, emptyMap())

    /**
     * Rows come out in a fixed order: images, stats, an optional service row, then one row per
     * comment in list order. For example, the viewer's own unsold bike with a next service and two
     * comments gives five rows: BikeImages, BikeState, ServiceInfo and two CommentInfo.
     */
    val bikeItems: Flow<List<BikeListItem>> = combine(
        localBike,
        commentsState,
        likeCommentDataMap
    ) { bike, comments, likeMap ->
        if (bike == null) {
            // A missing bike clears the header as well as the list.
            baseInfoState.emit(null)
            emptyList()
        } else {
            // A blank cover URL is dropped so that it does not add an empty image; the cover comes
            // first, then the large photos.
            val imageUrl = bike.getCoverPhotoUrl(localImageRepository)?.takeIf { it.isNotBlank() }
            val images = listOfNotNull(imageUrl) + bike.getPhotoLargeUrls(localImageRepository)
            val totalDistance = unitConverter.formatDistance(bike.totalDistance)
            val totalTime = unitConverter.formatDuration(bike.totalTime.toDouble())

            // The repository's live counts take priority; the counts stored on the bike record are
            // used only when the map has no entry for this id.
            val likeCommentData = likeMap[bike.id] ?: LikeCommentData(
                likedByMe = bike.likedByMe,
                likeCount = bike.likesCount,
                commentCount = bike.commentsCount
            )

            val bikeState = BikeListItem.BikeState(
                bike.id,
                bike.nickname,
                brandModelName = bike.getBrandModelName(),
                bike.buildYear,
                bike.hp,
                totalDistance,
                totalTime,
                bike.tripsCount.toString(),
                likeCommentData
            )

            // Missing user name, account type or creation date become empty strings rather than
            // nulls.
            val baseInfo = BaseInfo(
                userId = bike.userId,
                userName = bike.user?.getDisplayName() ?: "",
                userImage = bike.user?.photoUrlThumb,
                userType = bike.user?.accountType ?: "",
                nickName = bike.nickname,
                brandAndModelName = bike.getBrandModelName(),
                currentUserBike = RiserKitEnvironment.current.isCurrentUser(otherId = bike.userId),
                hasServiceInterval = bike.nextService != null,
                sold = bike.sold,
                hasImage = images.isNotEmpty(),
                createdDate = bike.createdAt?.let { unitConverter.formatMediumDate(it) }
                    ?: "",
                likeCommentData = likeCommentData
            )

            // Only the current user's own bike can get a service row.
            val bikeSpec =
                buildBikeState(
                    bike,
                    baseInfo.currentUserBike
                )
            baseInfoState.emit(baseInfo)

            // Authors are looked up one after another inside the combine. A failed lookup gives a
            // comment with a blank name and no image instead of failing the whole list.
            val comment = comments.map { comment ->
                val user = try {
                    userRepository.getUser(id = comment.userId)
                } catch (e: Exception) {
                    null
                }

                BikeListItem.CommentInfo(
                    commentId = comment.id,
                    userId = comment.userId,
                    userName = user?.getDisplayName() ?: "",
                    userType = user?.accountType ?: "",
                    userImage = user?.loadProfilePhotoThumb(localImageRepository),
                    commentText = comment.text,
                    isMyComment = RiserKitEnvironment.current.isCurrentUser(otherId = comment.userId),
                    createdDate = unitConverter.formatRelativeTime(comment.timestamp)
                )
            }

            listOf(
                BikeListItem.BikeImages(
                    images,
                    bike.sold
                ),
                bikeState
            ).run {
                // The service row sits between the stats and the comments only when buildBikeState
                // returned one.
                if (bikeSpec != null) {
                    plus(bikeSpec)
                } else {
                    this
                }
            }.plus(comment)
        }
    }

    /**
     * Returns null for another user's bike or for a sold bike. Otherwise it returns ServiceInfo
     * with the formatted next-service distance when one is set, or an AddService prompt when none
     * is set.
     */
    private fun buildBikeState(
        bike: Bike,
        showsServiceInfo: Boolean
    ): BikeListItem? = if (showsServiceInfo && !bike.sold) {
        bike.nextService?.run {
            BikeListItem.ServiceInfo(
                unitConverter.formatDistance(this),
                bike.isServiceOverdue(),
                bike.id
            )
        } ?: BikeListItem.AddService(bike.id)
    } else null

    private fun fetchMuteState(bikeId: Long) {
        // Negative ids skip the lookup, which leaves muteState null and the mute toggle inert.
        if (bikeId < 0) return
        viewModelScope.launch {
            try {
                val muted = muteNotificationRepository.isNotificationForObjectMuted(MuteNotificationRepository.MuteTarget.BikeTarget(bikeId))
                muteState.emit(muted)
            } catch (e: Exception) {
                // On failure muteState keeps its previous value.
                Logger2.e(e, "Failed to fetch mute state for bike $bikeId")
            }
        }
    }

    /**
     * Appends the comment returned by the server to the local list instead of refetching. It then
     * raises the shared count by one, for example 3 to 4, or to 1 when the count is null or the
     * header is not built yet.
     */
    suspend fun addComment(text: String) {
        val bikeId = bikeIdState.value ?: return
        val currentLikeData: LikeCommentData
        likeAndCommentRepository.postComment(EntityRef.BikeRef(bikeId), text).run {
            val localList = commentsState.value.toMutableList()
            localList += this
            commentsState.emit(localList)
            currentLikeData = baseInfoState.value?.likeCommentData ?: LikeCommentData(false, 0, 0)
            val commentCount = currentLikeData.commentCount?.let { it + 1 } ?: 1
            likeAndCommentRepository.updateLike(
                entityRef = EntityRef.BikeRef(bikeId),
                data = currentLikeData.copy(commentCount = commentCount)
            )
        }
    }

    /**
     * likedByUser is the current state, so the repository is asked for the opposite. The like
     * event is tracked only when a like is being added.
     */
    suspend fun changeLikedByUser(likedByUser: Boolean, likeCommentData: LikeCommentData) {
        val bikeId = bikeIdState.value ?: return
        likeAndCommentRepository.changeLikeByUser(
            ref = EntityRef.BikeRef(bikeId),
            shouldLike = !likedByUser,
            model = likeCommentData
        )
        if (!likedByUser) GarageBikeLike.INSTANCE.track()
    }

    /**
     * Flips the current value: muted calls unmute and unmuted calls mute. The new value is emitted
     * only after the repository call returns, and any failure is logged with the state unchanged.
     */
    fun changeMuteState() {
        viewModelScope.launch {
            try {
                val bikeId = bikeIdState.value!!
                val currentState = muteStateFlow.value
                if (currentState != null) {
                    val target = MuteNotificationRepository.MuteTarget.BikeTarget(bikeId)
                    if (!currentState) {
                        muteNotificationRepository.muteNotification(target)
                    } else {
                        muteNotificationRepository.unmuteNotification(target)
                    }
                    muteState.emit(!currentState)
                }
            } catch (e: Exception) {
                Logger2.e(e, "Failed to change mute state for bike{${bikeIdState.value}}")
            }
        }
    }

    suspend fun deleteBike() {
        val bikeId = bikeIdState.value ?: return
        garageBikeRepository.deleteBike(bikeId)
    }

    /**
     * Removes the comment locally and lowers the shared count by one, for example 4 to 3, or sets
     * it to 0 when the count is null.
     */
    suspend fun deleteComment(commentId: Long) {
        val bikeId = bikeIdState.value ?: return
        likeAndCommentRepository.deleteComment(commentId)
        val newList = commentsState.value.filterNot {
            it.id == commentId
        }
        commentsState.emit(newList)
        val likeCommentData = baseInfoState.value?.likeCommentData ?: LikeCommentData(false, 0, 0)
        val commentCount = likeCommentData.commentCount?.let { it - 1 } ?: 0
        likeAndCommentRepository.updateLike(
            entityRef = EntityRef.BikeRef(bikeId),
            data = likeCommentData.copy(commentCount = commentCount)
        )
    }

    /**
     * Runs on the IO dispatcher. The bike and comment fetches run at the same time and are
     * reported to the UI as one page state.
     */
    fun update() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                pageState.emit(LoadingResource(null))

                // error throws IllegalStateException, which the outer catch turns into
                // ErrorResource.
                val bikeId = bikeIdState.value ?: error("no bike id set")

                // Each async block returns its exception instead of throwing, so a failure in one
                // fetch does not cancel the other.
                val bikeFetched = async {
                    try {
                        // The fetched bike is stored; the stored copy reaches the screen through
                        // bikeFlow.
                        garageBikeRepository.saveBike(garageBikeRepository.fetchBike(bikeId))
                        null
                    } catch (e: Exception) {
                        e
                    }
                }

                val commentFetched = async {
                    try {
                        val comments = likeAndCommentRepository.comments(EntityRef.BikeRef(bikeId))
                        commentsState.emit(comments)
                        null
                    } catch (e: Exception) {
                        e
                    }
                }

                // awaitAll keeps argument order, so when both fetches fail, the bike error is the
                // one rethrown.
                awaitAll(bikeFetched, commentFetched).filterNotNull().firstOrNull()?.let {
                    throw it
                }

                pageState.emit(SuccessResource(null))
            } catch (e: Exception) {
                Logger2.e(e, "Failed to update bike page")
                pageState.emit(ErrorResource(e))
            }
        }
    }

    /**
     * Saves the bike returned by the server so the stored-bike flow, and with it bikeItems,
     * reflects the new sold flag. Analytics are tracked only after that save succeeds.
     */
    fun updateSold(bikeId: Long, sold: Boolean) {
        viewModelScope.launch {
            try {
                garageBikeRepository.updateSoldStatus(bikeId, sold).let {
                    garageBikeRepository.saveBike(it)
                }
                if (sold) {
                    GarageBikeMarkSold.INSTANCE.track()
                } else {
                    GarageBikeRevokeSold.INSTANCE.track()
                }
            } catch (e: Exception) {
                Logger2.e(e, "Failed to update sold status")
            }
        }
    }

    /**
     * The id is emitted and update is called in the same coroutine, so update always sees the new
     * id.
     */
    fun init(bikeId: Long) {
        // Store the bikeId
        viewModelScope.launch {
            bikeIdState.emit(bikeId)
            update()
        }

        // Observe changes of the stored bike
        viewModelScope.launch {
            garageBikeRepository.bikeFlow(bikeId)
                .distinctUntilChanged()
                .collect { bike ->
                }
        }

        // Fetch mute state for this bike
        fetchMuteState(bikeId)
    }

    /**
     * Each row exposes id as a stable key. The single rows use fixed negative constants, and
     * comment rows reuse their comment id.
     */
    sealed interface BikeListItem {

        val id: Long

        data class BikeImages(val images: List<String>, val sold: Boolean) : BikeListItem {
            override val id: Long = -1L
        }

        data class BikeState(
            val bikeId: Long,
            val nickname: String?,
            val brandModelName: String,
            val buildYear: Int?,
            val horsePower: Int?,
            val distance: String,
            val duration: String,
            val trips: String,
            val likeCommentData: LikeCommentData
        ) : BikeListItem {
            override val id: Long = -2L
        }

        data class ServiceInfo(
            val nextService: String,
            val isOverDue: Boolean,
            val bikeId: Long
        ) : BikeListItem {
            override val id: Long = -3L
        }

        data class AddService(val bikeId: Long) : BikeListItem {
            override val id: Long = -4L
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
        ) : BikeListItem {
            override val id: Long = commentId
        }
    }

    /**
     * Header summary built in the same pass as bikeItems; currentUserBike decides whether
     * owner-only rows appear.
     */
    data class BaseInfo(
        val userId: Long,
        val userName: String,
        val userImage: String?,
        val userType: String,
        val nickName: String?,
        val brandAndModelName: String,
        val currentUserBike: Boolean,
        val hasServiceInterval: Boolean,
        val sold: Boolean,
        val hasImage: Boolean,
        val createdDate: String,
        val likeCommentData: LikeCommentData
    )

    /**
     * Read-only views over the private mutable state; a new wrapper is returned on each access.
     */
    val pageStateFlow: StateFlow<Resource<Unit>>
        get() = pageState.asStateFlow()

    val baseInfoFlow: StateFlow<BaseInfo?>
        get() = baseInfoState.asStateFlow()
}
