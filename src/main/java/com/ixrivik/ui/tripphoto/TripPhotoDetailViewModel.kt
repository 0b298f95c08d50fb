/*
 * Holds the state for one trip's photo gallery and turns the trip's photos into TripPhoto items
 * whose flag decides whether the viewer may ask for an AI-stylized copy or share it. initTrip
 * loads the trip once, builds the items and loads the trip owner into user at the same time. The
 * UI reads photos, user, selectedPhotoId and inputEnabled as StateFlows, and follows one item
 * through collectItem. generateAiPhoto and updateAiImageConsent need the trip that initTrip sets.
 * AI generation is allowed one request at a time through inputEnabled, and its failures are
 * reported on errors.
 */
package com.ixrivik.ui.tripphoto

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.datasource.EntityRef
import app.datasource.LikeAndCommentRepository
import app.datasource.Syncable
import app.datasource.TripRepository
import app.datasource.UserRepository
import app.environment.EventTracker2
import app.environment.RiserKitEnvironment
import app.format.getLocalOrLargeUrl
import app.location2.UnitFormatter
import logging.Logger2
import com.ixrivik.riserkit.model.mapping.LikeCommentData
import com.ixrivik.riserkit.model.mapping.Trip
import com.ixrivik.riserkit.model.mapping.User
import com.ixrivik.riserkit.usertracking.userevents.SettingUserEvent
import com.ixrivik.riserkit.usertracking.userevents.TripPhotoAiCreate
import com.ixrivik.riserkit.usertracking.userevents.TripPhotoLike
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class TripPhotoGalleryViewModel(
    private val userRepository: UserRepository,
    private val tripRepository: TripRepository,
    private val likeAndCommentRepository: LikeAndCommentRepository,
    private val unitConverter: UnitFormatter
) : ViewModel() {
    /**
     * Set only after a trip has loaded, so a failed load lets a later initTrip for the same id try
     * again.
     */
    private var currentTripId: Long? = null

    private val _user = MutableStateFlow<User?>(null)
    val user: StateFlow<User?> = _user.asStateFlow()

    private val _photos = MutableStateFlow<List<TripPhoto>>(emptyList())
    val photos: StateFlow<List<TripPhoto>> = _photos.asStateFlow()

    private val _inputEnabled = MutableStateFlow(true)
    val inputEnabled: StateFlow<Boolean> = _inputEnabled.asStateFlow()

    private val _selectedPhotoId = MutableStateFlow<Long?>(null)
    val selectedPhotoId: StateFlow<Long?> = _selectedPhotoId.asStateFlow()

    /**
     * The single buffer slot lets tryEmit in generateAiPhoto hand over an error without suspending
     * while a collector is busy. With no collector and no replay, the error is dropped.
     */
    private val _errors = MutableSharedFlow<Throwable>(extraBufferCapacity = 1)
    val errors: SharedFlow<Throwable> = _errors.asSharedFlow()

    /**
     * initTrip uses NONE for photos with no action, GENERATE_AI for the owner's synced photos that
     * are not AI-made, and SHARE for AI-made photos.
     */
    enum class PhotoFlag {
        NONE, GENERATE_AI, SHARE
    }

    data class TripPhoto(
        val id: Long,
        val sourcePhotoUrl: String,
        val displayPhotoUrl: String,
        val flag: PhotoFlag,
        val isProcessing: Boolean,
        val likeCommentData: LikeCommentData
    )

    var trip: Trip? = null
        private set

    /**
     * Emits again on every change to photos, even when this item is unchanged. Emits null once the
     * item is gone, for example after it was replaced by an AI result.
     */
    fun collectItem(photoId: Long): Flow<TripPhoto?> {
        return photos.map { items -> items.firstOrNull { it.id == photoId } }
    }

    fun selectPhoto(photoId: Long) {
        _selectedPhotoId.value = photoId
    }

    /**
     * Clears only if this id is still selected, so a late call does not wipe a newer selection,
     * such as the one generateAiPhoto sets.
     */
    fun clearSelectedPhoto(photoId: Long) {
        if (_selectedPhotoId.value == photoId) {
            _selectedPhotoId.value = null
        }
    }

    fun generateAiPhoto(photoId: Long) {
        val tripSnapshot = trip ?: return
        val tripId = tripSnapshot.id
        val currentItem = _photos.value.firstOrNull { it.id == photoId }
        // Only an idle item flagged GENERATE_AI may start a request, so a tap on a processing or
        // SHARE item does nothing.
        if (currentItem == null || currentItem.isProcessing || currentItem.flag != PhotoFlag.GENERATE_AI) {
            return
        }
        // Checked and cleared before the coroutine starts, so a second call made while a request
        // runs returns here. The finally block turns input back on.
        if (!_inputEnabled.value) return
        _inputEnabled.value = false

        // Marking the item as processing at once also makes the isProcessing check above reject
        // repeat taps on this photo.
        _photos.value = _photos.value.mapPhoto(photoId) {
            it.copy(isProcessing = true)
        }

        viewModelScope.launch {
            try {
                // The same key, derived from the current unit, goes to both the repository request
                // and the tracked event.
                val userTrackKey = SettingUserEvent.getUserTrackKey(unitConverter.getUnit())
                val tripPhoto = tripRepository.createAIStylizePhoto(tripId, photoId, userTrackKey)
                EventTracker2.track(TripPhotoAiCreate(userTrackKey))
                val photoUrl = tripPhoto.getLocalOrLargeUrl()
                // A blank URL counts as a failure and goes to the catch block like any other
                // error.
                if (photoUrl.isBlank()) {
                    throw IllegalStateException("Generated AI photo url is empty")
                }
                val newItem = TripPhoto(
                    id = tripPhoto.id,
                    sourcePhotoUrl = photoUrl,
                    displayPhotoUrl = photoUrl,
                    flag = PhotoFlag.SHARE,
                    isProcessing = false,
                    likeCommentData = LikeCommentData(
                        tripPhoto.likedByMe,
                        tripPhoto.likesCount ?: 0,
                        null
                    )
                )
                _selectedPhotoId.value = tripPhoto.id
                // Reads _photos.value again rather than the list from before the request, so
                // changes made meanwhile, such as likes, are kept. The new SHARE item takes the
                // source photo's place.
                _photos.value = _photos.value.resetPhoto(photoId).replacePhoto(
                    photoId,
                    newItem
                )
            } catch (e: Exception) {
                Logger2.e(e, "Failed to create AI stylized photo for %s", photoId)
                // The source item keeps its GENERATE_AI flag, so the user can retry.
                _photos.value = _photos.value.mapPhoto(photoId) {
                    it.copy(isProcessing = false)
                }
                _errors.tryEmit(e)
            } finally {
                _inputEnabled.value = true
            }
        }
    }

    suspend fun hasAiImageConsent(): Boolean {
        // Uses the cached current user, else the trip owner. Returns false when neither is known.
        // A null consent counts as no.
        val userId = RiserKitEnvironment.current.cachedUserId ?: trip?.userId ?: return false
        val cachedUser = _user.value
        // Reuses the cached user only when the ids match. Otherwise it fetches the user and caches
        // it, and a getUser failure reaches the caller.
        if (cachedUser?.id == userId) {
            return cachedUser.aiImageConsent == true
        }
        val tripUser = userRepository.getUser(userId)
        _user.emit(tripUser)
        return tripUser.aiImageConsent == true
    }

    fun initTrip(tripId: Long) {
        // Skips only when this same trip has already loaded. Otherwise it reloads and replaces all
        // items.
        if (currentTripId == tripId && trip != null) {
            return
        }
        viewModelScope.launch {
            try {
                val trip = tripRepository.trip(tripId)
                val currentUserId = RiserKitEnvironment.current.cachedUserId
                val isOwner = currentUserId != null && trip.userId == currentUserId

                this@TripPhotoGalleryViewModel.currentTripId = tripId

                this@TripPhotoGalleryViewModel.trip = trip

                // load the trip owner concurrently with building the items
                val loadUser = async {
                    try {
                        // A failure here is only logged, so the photos still appear without an
                        // owner.
                        val user = userRepository.getUser(trip.userId)
                        _user.emit(user)
                    } catch (e: Exception) {
                        Logger2.e(e, "Failed to load trip owner")
                    }
                }

                // A missing section or photo list gives an empty gallery.
                val items = trip.section?.photos?.map { tripPhoto ->
                    val url = tripPhoto.getLocalOrLargeUrl()
                    // Example: the owner sees a synced, non-AI photo as GENERATE_AI, an AI photo
                    // as SHARE and an unsynced photo as NONE. Any other viewer gets NONE for all
                    // photos.
                    val flagState = when {
                        !isOwner -> PhotoFlag.NONE
                        tripPhoto.aiGenerated == true -> PhotoFlag.SHARE
                        tripPhoto.status == Syncable.SyncStatusHolder.SyncStatus.Synced && tripPhoto.aiGenerated != true -> PhotoFlag.GENERATE_AI
                        else -> PhotoFlag.NONE
                    }

                    TripPhoto(
                        id = tripPhoto.id,
                        sourcePhotoUrl = url,
                        displayPhotoUrl = url,
                        flag = flagState,
                        isProcessing = false,
                        likeCommentData = LikeCommentData(
                            tripPhoto.likedByMe,
                            tripPhoto.likesCount ?: 0,
                            null
                        )
                    )
                } ?: emptyList()

                _photos.emit(items)

                // wait for the user to load once the items are emitted
                loadUser.await()

            } catch (e: Exception) {
                // A failed load leaves the earlier trip, items and currentTripId as they were.
                Logger2.e(e, "Failed to init trip photo detail")
            }
        }
    }

    /**
     * Throws when there is no cached user, or when no trip is loaded or the trip belongs to
     * someone else. On success the returned user replaces user.
     */
    suspend fun updateAiImageConsent() {
        val userId = RiserKitEnvironment.current.cachedUserId
            ?: throw IllegalStateException("Current user is missing")
        val currentTrip = trip
        if (currentTrip?.userId != userId) {
            throw IllegalStateException("AI image consent can only be updated for the current user")
        }
        val user = userRepository.updateAiImageConsent(userId)
        _user.emit(user)
    }

    fun updateLike(photoId: Long, liked: Boolean, currentLikeCommentData: LikeCommentData) {
        viewModelScope.launch {
            try {
                // The local count changes only after this call returns without throwing, so a
                // failed request leaves the list as it was.
                likeAndCommentRepository.changeLikeByUser(
                    EntityRef.PhotoRef(photoId),
                    liked,
                    currentLikeCommentData
                )
                val items = _photos.value

                // If the photo has vanished meanwhile, for example replaced by an AI result,
                // nothing is emitted or tracked.
                val currentItem = items.firstOrNull { it.id == photoId } ?: return@launch

                val safeCount = currentItem.likeCommentData.likeCount
                // Example: a count of 3 becomes 4 on like; a count of 0 stays 0 on unlike, because
                // of coerceAtLeast.
                val newCount = if (liked) safeCount + 1 else (safeCount - 1).coerceAtLeast(0)

                val updatedLikeCommentData =
                    LikeCommentData(liked, newCount, null)
                val updateItem = currentItem.copy(likeCommentData = updatedLikeCommentData)

                _photos.emit(
                    items.mapPhoto(photoId) { updateItem }
                )
                EventTracker2.track(TripPhotoLike.INSTANCE)


            } catch (e: Exception) {
                Logger2.e(
                    e,
                    "Failed change like state of $photoId to $liked"
                )
            }
        }
    }

}
