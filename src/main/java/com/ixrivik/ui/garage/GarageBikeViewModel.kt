/*
 * Turns a user's garage bikes into display items that carry like and comment counts. Bikes of the
 * current user are stored through the repository and read back from its flow, while other users'
 * bikes live only in an in-memory state flow. fetchBikes loads the bikes, stores them in the
 * matching place and pushes their like data into the like repository, toggling the loading flag
 * around the work. init returns the flow of items, which combines the chosen bike source with the
 * observed like interactions, so fetchBikes must run for the items to appear.
 */
package com.ixrivik.ui.garage

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.datasource.EntityRef
import app.datasource.EntityType
import app.datasource.GarageBikeRepository
import app.datasource.LikeAndCommentRepository
import app.datasource.LocalImageRepository
import app.environment.EventTracker2
import app.environment.RiserKitEnvironment
import app.format.getBrandModelName
import app.format.getCoverPhotoUrl
import app.format.getPhotoLargeUrls
import app.format.getTotalDistanceFormatted
import app.location2.UnitFormatter
import com.ixrivik.riserkit.usertracking.userevents.GarageBikeLike
import com.ixrivik.riserkit.model.mapping.Bike
import com.ixrivik.riserkit.model.mapping.LikeCommentData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import timber.log.Timber

class GarageBikeViewModel(
    private val garageBikeRepository: GarageBikeRepository,
    private val unitConverter: UnitFormatter,
    private val localImageRepository: LocalImageRepository,
    private val likeAndCommentRepository: LikeAndCommentRepository
) : ViewModel() {

    // Bikes of other users are only kept in memory
    private val _bikesState by lazy { MutableStateFlow<List<Bike>>(emptyList()) }

    /**
     * Started eagerly so the like map is already being collected before init combines it; until it
     * emits, the empty map makes every item fall back to the bike's own like fields.
     */
    private val likeInteractions = likeAndCommentRepository
        .observeLikesByType(EntityType.BIKE)
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyMap())

    /**
     * Starts true so the screen shows loading before the first fetch runs.
     */
    private val _isLoading = MutableStateFlow(true)

    data class BikeItem(
        val bikeId: Long,
        val brandAndModelInfo: String,
        val allPhotos: List<String>,
        val coverPhotoThumb: String?,
        val nickName: String?,
        val trips: String,
        val distance: String,
        val buildYear: String?,
        val sold: Boolean,
        val isLikedByMe: Boolean,
        val likesCount: Int,
        val commentsCount: Int
    )

    /**
     * isLiked is the current state, so the repository receives the opposite; for example, isLiked
     * = true sends false and tracks no event, because only adding a like is tracked.
     */
    fun changeBikeLikeByUser(bikeId: Long, isLiked: Boolean, currentLikeCommentData: LikeCommentData) {
        viewModelScope.launch {
            try {
                likeAndCommentRepository.changeLikeByUser(EntityRef.BikeRef(bikeId), !isLiked, currentLikeCommentData)
                if (!isLiked) EventTracker2.track(GarageBikeLike.INSTANCE)
            } catch (e: Exception) {
                Timber.e(e, "Failed to change bike like from $bikeId to ${!isLiked}")
            }
        }
    }

    fun fetchBikes(bikeId: Long) {
        viewModelScope.launch {
            _isLoading.emit(true)
            // This check must give the same answer as the one in init for the same id, or fetched
            // bikes land in a source that the items flow is not reading.
            val isCurrentUser = RiserKitEnvironment.current.isCurrentUser(bikeId)
            try {
                val bikeList = garageBikeRepository.fetchBikes(bikeId)
                if (isCurrentUser) {
                    // Store to table
                    garageBikeRepository.replaceBikes(bikeId, bikeList)
                } else {
                    // Store to state
                    _bikesState.emit(bikeList)
                }
                // Copies the fetched counts into the like repository so that likeInteractions
                // emits them; a bike with id 5 and 3 likes becomes BikeRef(5) mapped to a
                // likeCount of 3.
                val likes: Map<EntityRef, LikeCommentData> = bikeList.associate { bike ->
                    EntityRef.BikeRef(bike.id) to LikeCommentData(
                        likedByMe = bike.likedByMe,
                        likeCount = bike.likesCount,
                        commentCount = bike.commentsCount
                    )
                }
                likeAndCommentRepository.updateLikes(likes = likes)
            } catch (e: Exception) {
                Timber.e(e, "Failed to fetch bikes")
            } finally {
                // Runs on failure too, so a failed fetch still clears the loading flag.
                _isLoading.emit(false)
            }
        }
    }

    fun observeIsLoading(): StateFlow<Boolean> {
        return _isLoading.asStateFlow()
    }

    fun init(bikeId: Long): Flow<List<BikeItem>> {
        val isCurrentUser = RiserKitEnvironment.current.isCurrentUser(bikeId)
        val bikesFlow: Flow<List<Bike>> = if (isCurrentUser) garageBikeRepository.bikesFlow(bikeId) else _bikesState
        // Bikes are sorted newest first by createdAt, and an unchanged sorted list is not passed
        // on again, so only a changed list or a like update rebuilds the items.
        return bikesFlow
            .map { bikes -> bikes.sortedByDescending { it.createdAt } }
            .distinctUntilChanged()
            .combine(likeInteractions) { bikes, likes ->
                bikes.map { bike ->
                    val coverPhotoUrl = bike.getCoverPhotoUrl(localImageRepository).takeUnless { it.isNullOrBlank() }
                    val photoUrls = bike.getPhotoLargeUrls(localImageRepository)
                    // The cover photo is put first only when it is not blank; cover a with photos
                    // [b, c] gives [a, b, c], and a blank cover gives [b, c].
                    val allPhotos = buildList {
                        if (!coverPhotoUrl.isNullOrBlank()) add(coverPhotoUrl)
                        addAll(photoUrls)
                    }

                    // When the like map has no entry for this key, each like field falls back to
                    // the value carried on the Bike itself.
                    val likeData = likes[bike.id]

                    BikeItem(
                        bikeId = bike.id,
                        brandAndModelInfo = bike.getBrandModelName(),
                        allPhotos = allPhotos,
                        coverPhotoThumb = bike.photoThumbUrl,
                        nickName = bike.nickname,
                        trips = bike.tripsCount.toString(),
                        distance = bike.getTotalDistanceFormatted(unitConverter),
                        buildYear = bike.buildYear?.toString(),
                        sold = bike.sold,
                        isLikedByMe = likeData?.likedByMe ?: bike.likedByMe,
                        likesCount = likeData?.likeCount ?: bike.likesCount,
                        commentsCount = likeData?.commentCount ?: bike.commentsCount
                    )
                }
            }
    }
}
