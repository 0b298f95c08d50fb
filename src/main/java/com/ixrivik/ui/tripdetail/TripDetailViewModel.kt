/*
 * Drives a trip detail screen. initTrip picks a trip by numeric id or by token. The chosen trip is
 * loaded into private flows, and tripFlow combines the locally observed trip, the fetched trip and
 * the repository's like map into one trip with current counts. Side fetches fill the sections,
 * comments and mute-state flows. tripId and likeCommentData are set as side effects of initTrip
 * and of collecting tripFlow, so the like, mute and comment-count calls only work after those have
 * run. exportGpx turns a list of locations into a GPX file in the cache and returns a shareable
 * URI.
 */
package com.ixrivik.ui.tripdetail

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.datasource.EntityRef
import app.datasource.EntityType
import app.datasource.LikeAndCommentRepository
import app.datasource.MuteNotificationRepository
import app.datasource.Syncable.SyncStatusHolder.SyncStatus
import app.datasource.TripRepository
import app.datasource.UserRepository
import app.environment.EventTracker2 as EventTracker
import app.environment.RiserKitEnvironment
import app.format.getDisplayName
import app.gpx.Gpx
import app.gpx.GPXWriter
import app.gpx.Metadata
import app.gpx.Route
import app.gpx.RoutePoint
import app.gpx.Track
import app.gpx.TrackPoint
import app.gpx.TrackSegment
import logging.Logger2 as Logger
import app.repository.Resource
import com.ixrivik.R
import com.ixrivik.riserkit.model.mapping.Comment
import com.ixrivik.riserkit.model.mapping.LikeCommentData
import com.ixrivik.riserkit.model.mapping.Location
import com.ixrivik.riserkit.model.mapping.Photo
import com.ixrivik.riserkit.model.mapping.Section
import com.ixrivik.riserkit.model.mapping.Trip
import com.ixrivik.riserkit.usertracking.userevents.TripLike
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class TripDetailViewModel (
    private val tripRepository: TripRepository,
    private val userRepository: UserRepository,
    private val likeAndCommentRepository: LikeAndCommentRepository,
    private val muteNotificationRepository: MuteNotificationRepository
) : ViewModel() {

    /**
     * An id trip is both observed in the repository and fetched remotely. A token trip is only
     * fetched with fetchTripByCode.
     */
    sealed class TripIdentifier {
        data class TripWithId(val id: Long): TripIdentifier()
        data class TripWithToken(val token: String): TripIdentifier()
    }

    /**
     * Snapshot of likedByMe, likes and comments, taken in tripFlow's transform. It stays null
     * until tripFlow has produced a non-null trip, and updateCommentCount throws while it is null.
     */
    private var likeCommentData: LikeCommentData? = null
    /**
     * Starts as loading and is reset to loading by initTrip. The fetch paths then set it to
     * success or error.
     */
    private val tripState = MutableStateFlow<Resource<Unit>?>(Resource.LoadingResource(null))
    /**
     * Null means the mute state is not known yet, and changeMuteState does nothing while it is
     * null.
     */
    private val muteStateMutable = MutableStateFlow<Boolean?>(null)
    val muteStateFlow = muteStateMutable.asStateFlow()
    private val tripIdentifierState = MutableStateFlow<TripIdentifier?>(null)
    /**
     * Holds the fetched trip, which mergeTrips receives as remoteTrip.
     */
    private val localTripState = MutableStateFlow<Trip?>(null)
    private val sectionsState = MutableStateFlow(emptyList<Section>())
    private val sectionsFlow : StateFlow<List<Section>> = sectionsState.asStateFlow()
    private val commentsState = MutableStateFlow(emptyList<com.ixrivik.riserkit.model.mapping.Comment>())
    private val commentsFlow : StateFlow<List<com.ixrivik.riserkit.model.mapping.Comment>> = commentsState.asStateFlow()

    val comments: StateFlow<List<com.ixrivik.riserkit.model.mapping.Comment>>
        get() = commentsFlow

    val sections: StateFlow<List<Section>>
        get() = sectionsFlow

    @OptIn(ExperimentalCoroutinesApi::class)
    private val localTrip = channelFlow<com.ixrivik.riserkit.model.mapping.Trip?> {
        launch {
            this@TripDetailViewModel.tripIdentifierState.collectLatest { tripIdentifier ->
                if (tripIdentifier == null) {
                    send(null)
                } else if (tripIdentifier is TripIdentifier.TripWithId) {
                    // This collect runs until a new identifier arrives and replaces it.
                    tripRepository.observeTrip(tripIdentifier.id).collect {
                        send(it)
                    }
                }
            }
        }
    }

    /**
     * Collected eagerly with an empty map as the start value, so tripFlow never waits on it. When
     * a trip has no entry, the trip's own counts stand.
     */
    private val likeCommentDataMap = likeAndCommentRepository
        .observeLikesByType(EntityType.TRIP).stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            emptyMap()
        )

    /**
     * Mutates the merged trip in place. For example, a trip with 3 likes and a map entry with
     * likeCount 5 and commentCount null comes out with 5 likes and 0 comments.
     */
    val tripFlow = combine(this@TripDetailViewModel.localTrip, localTripState, likeCommentDataMap) { localTrip, remoteTrip, commentMap ->
            mergeTrips(localTrip, remoteTrip)?.let { trip ->
                likeCommentData = LikeCommentData(trip.likedByMe, trip.likesCount, trip.commentsCount)
                val remoteLikeCommentData = commentMap[trip.id]
                remoteLikeCommentData?.let {
                    trip.likedByMe = it.likedByMe
                    trip.likesCount = it.likeCount
                    trip.commentsCount = it.commentCount ?: 0
                    likeCommentData = LikeCommentData(trip.likedByMe, trip.likesCount, trip.commentsCount)
                }
                trip
            }
        }

    // region public
    fun initTrip(tripIdentifier: TripIdentifier) {
        // The status and the fetched trip are cleared before the new identifier is published.
        // Otherwise tripFlow could pair the previous trip's fetched copy with the new identifier.
        viewModelScope.launch {
            tripState.emit(Resource.LoadingResource(null))
            localTripState.emit(null)
            tripIdentifierState.emit(tripIdentifier)

            when (tripIdentifier) {
                is TripIdentifier.TripWithId -> {
                    fetchTripWithId(tripIdentifier.id)
                }
                is TripIdentifier.TripWithToken -> {
                    fetchTripWithToken(tripIdentifier.token)
                }
            }
        }
    }

    /**
     * Calls mute or unmute based on the last known state, and flips muteStateFlow only after the
     * repository call returns. Any failure is logged and leaves the state unchanged, including the
     * exception from a tripId that is not set yet.
     */
    fun changeMuteState() {
        viewModelScope.launch {
            try {
                val tripId = tripId!!
                val currentMuteState = muteStateFlow.value ?: return@launch
                if (!currentMuteState) {
                    muteNotificationRepository.muteNotification(MuteNotificationRepository.MuteTarget.TripTarget(tripId))
                } else {
                    muteNotificationRepository.unmuteNotification(MuteNotificationRepository.MuteTarget.TripTarget(tripId))
                }
                muteStateMutable.emit(!currentMuteState)
            } catch (e: Exception) {
                Logger.e(e, "Failed to change mute state for trip{${tripIdentifierState.value}}")
            }
        }
    }

    /**
     * Set by fetchTripWithId, even for ids <= 0, and by fetchTripWithToken after a successful
     * fetch.
     */
    var tripId: Long? = null

    /**
     * The event is tracked only for a like, not an unlike, and only after the repository call
     * returned without throwing.
     */
    fun changeTripLikeByUser(like: Boolean, currentLikeCommentData: LikeCommentData) {
        viewModelScope.launch {
            try {
                val tripId = tripId!!
                likeAndCommentRepository.changeLikeByUser(EntityRef.TripRef(tripId), like, currentLikeCommentData)

                if (like) {
                    EventTracker.track(TripLike.INSTANCE)
                }
            } catch (e: Exception) {
                Logger.e(e, "Failed to change trip like to $like")
            }
        }
    }

    /**
     * Deletes remotely first; if that throws, nothing else runs and the exception reaches the
     * caller. The filter works on a copy, so the caller's list is untouched. For example, 4
     * comments with one matching id leaves 3, and 3 is pushed as the new count.
     */
    suspend fun deleteComment(commentId: Long, comments: List<com.ixrivik.riserkit.model.mapping.Comment>): List<com.ixrivik.riserkit.model.mapping.Comment> {
        likeAndCommentRepository.deleteComment(commentId)
        val newComments = comments.toMutableList().also {
            it.removeAll { comment ->
                comment.id == commentId
            }
        }
        updateCommentCount(newComments.count())
        return newComments
    }

    suspend fun deletePhoto(photo: Photo) {
        tripRepository.deleteTrip(photo.id)
    }

    /**
     * A missing user id, or a failed user lookup, gives null as the metadata author. isTrack
     * chooses one track with a single segment or one route. Both map each location to latitude,
     * longitude, timestamp in milliseconds and altitude as a double.
     */
    suspend fun exportGpx(context: Context, fileName: String, isTrack: Boolean, trip: Trip, trackPoints: List<Location>): Uri {
        val userId = RiserKitEnvironment.current.cachedUserId
        val userName = userId?.let {
            try {
                userRepository.getUser(it).getDisplayName()
            } catch (e: Exception) {
                Logger.e(e, "Failed to fetch user name")
                null
            }
        }

        val searchUrl = "https://tourapp.example"

        val gpx : Gpx
        if (isTrack) {
            val trackPoints = trackPoints.map {
                TrackPoint(it.latitude, it.longitude, it.timestamp.time, it.altitude.toDouble())
            }

            val segment = TrackSegment(trackPoints)

            val track = Track(listOf(segment), "Tour App Track")

            val metadata = Metadata(fileName, trip.title, userName, searchUrl)

            gpx = Gpx("Tour App GPX export ($searchUrl)", metadata, tracks = listOf(track))
        } else {
            val list = trackPoints.map {
                RoutePoint(it.latitude, it.longitude, it.timestamp.time, it.altitude.toDouble())
            }

            val route = Route("Tour App Route", points = list)


            val metadata = Metadata(fileName, trip.title, userName, searchUrl)

            gpx = Gpx("Tour App GPX export ($searchUrl)", metadata, routes = listOf(route))
        }

        // mkdirs makes the first export work when the folder is missing. The file is named from
        // fileName, so a later export with the same name overwrites it.
        val imagePath = File(context.cacheDir, "images")
        imagePath.mkdirs()

        val file = File(imagePath, "$fileName.gpx")

        val fos = FileOutputStream(file)

        val writer = fos.writer()

        GPXWriter.write(writer, gpx)

        // The authority comes from a string resource, so it must match the FileProvider declared
        // for the app.
        return FileProvider.getUriForFile(context, context.getString(R.string.fileprovider), file)
    }

    /**
     * Only the comment count changes. The like fields come from the last snapshot made in
     * tripFlow.
     */
    suspend fun updateCommentCount(count: Int) {
        val tripId = tripId ?: throw IllegalStateException("trip was null")
        val currentLikeData = likeCommentData ?: throw IllegalStateException("currentLikeData was null")

        val updatedLikeData = currentLikeData.copy(commentCount = count)
        likeAndCommentRepository.updateLike(EntityRef.TripRef(tripId), updatedLikeData)
    }
    // endregion

    // region private
    private suspend fun fetchComments(tripId: Long) {
        // Negative ids are skipped. This check matters for the token path, which does not filter
        // ids itself.
        if (tripId < 0) {
            return
        }

        try {
            // On failure, whatever list was there before is kept.
            commentsState.value = likeAndCommentRepository.comments(EntityRef.TripRef(tripId))
        } catch (e: Exception) {
            Logger.e(e, "Failed to fetch comments")
        }
    }

    private suspend fun fetchMatchingSections(tripId: Long) {
        if (tripId < 0) {
            return
        }

        try {
            sectionsState.value = tripRepository.fetchTripSections(tripId)
        } catch (e: Exception) {
            Logger.e(e, "Failed to fetch matching sections")
        }
    }

    private fun fetchMuteState(tripId: Long) {
        if (tripId < 0) {
            return
        }

        // Launched on its own so the sections and comments fetches, which run one after another,
        // do not wait for it.
        viewModelScope.launch {
            try {
                val isMuted = muteNotificationRepository.isNotificationForObjectMuted(MuteNotificationRepository.MuteTarget.TripTarget(tripId))
                muteStateMutable.emit(isMuted)
            } catch (e: Exception) {
                Logger.e(e, "Failed to fetch mute state for trip $tripId")
            }
        }
    }

    /**
     * Ids <= 0 are marked as success without any fetch. Otherwise the order is the remote trip,
     * then mute state (launched separately), sections and comments.
     */
    private suspend fun fetchTripWithId(tripId: Long) {
        this.tripId = tripId
        if (tripId <= 0) {
            tripState.emit(Resource.SuccessResource(null))
            return
        }

        this.updateRemoteTrip(tripId)
        this.fetchMuteState(tripId)
        this.fetchMatchingSections(tripId)
        this.fetchComments(tripId)
    }

    /**
     * Only a failed fetchTripByCode or emit leads to the error status. The section and comment
     * fetches catch their own errors, so success is still emitted. Mute state is not fetched on
     * this path.
     */
    private suspend fun fetchTripWithToken(token: String) {
        try {
            val tripFetchResult = tripRepository.fetchTripByCode(token)
            localTripState.emit(tripFetchResult)
            this.tripId = tripFetchResult.id
            this.fetchMatchingSections(tripFetchResult.id)
            this.fetchComments(tripFetchResult.id)
            tripState.emit(Resource.SuccessResource(null))
        } catch (e: Exception) {
            Logger.e(e, "Failed to fetch trip with token $token")
            tripState.emit(Resource.ErrorResource(e))
        }
    }

    /**
     * Examples: a synced local trip with id 7 and a fetched trip with id 7 gives the fetched one.
     * An unsynced local trip gives the local one. A local trip with a different id from the
     * fetched one also gives the local one. No local trip gives the fetched trip, or null.
     */
    private fun mergeTrips(localTrip: Trip?, remoteTrip: Trip?): Trip? {
        // A synced local trip gives way to the fetched trip with the same id
        if (localTrip != null &&
            localTrip.syncStatus == SyncStatus.Synced.flag &&
            remoteTrip?.id == localTrip.id) {
            return remoteTrip
        }

        if (localTrip == null) {
            return if (remoteTrip == null) {
                null
            } else {
                remoteTrip
            }
        } else {
            return localTrip
        }
    }

    /**
     * The trip is emitted before saveTripIfSynced. If the save throws, the trip is already shown
     * but the status becomes an error.
     */
    private suspend fun updateRemoteTrip(tripId: Long) {
        try {
            val trip = tripRepository.fetchTrip(tripId)
            localTripState.emit(trip)
            tripRepository.saveTripIfSynced(trip)
            tripState.emit(Resource.SuccessResource(null))
        } catch (exception: Exception) {
            tripState.emit(Resource.ErrorResource(exception))
        }
    }
    // endregion
}
