package com.ixrivik.ui.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.datasource.EntityRef
import app.datasource.LikeAndCommentRepository
import app.environment.EventTracker2
import app.environment.RiserKitEnvironment
import app.format.getDisplayName
import logging.Logger2
import com.ixrivik.riserkit.model.mapping.LikeCommentData
import com.ixrivik.riserkit.model.mapping.Trip
import com.ixrivik.riserkit.model.mapping.User
import com.ixrivik.riserkit.usertracking.userevents.TripLike
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@HiltViewModel
class ProfileViewModel @Inject constructor(
    private val userRepository: UserRepository,
    private val tripRepository: TripRepository,
    private val likeAndCommentRepository: LikeAndCommentRepository
): ViewModel() {

    data class FollowRequest(val name: String?, val userIcon: String?)

    private var currentUser: User? = null

    val userIdState = MutableStateFlow<Long?>(null)

    private val tripsState = MutableStateFlow<List<Trip>>(emptyList())

    val userFlow = channelFlow<User?> {
        launch {
            userIdState.collectLatest { id ->
                if (id == null) {
                    // A null id clears currentUser but sends nothing, so userFlow subscribers keep
                    // the last user they saw.
                    setCurrentUser(null)
                } else {
                    // collectLatest cancels the previous user's observation when the id changes,
                    // so a late emission for an old id is never sent.
                    userRepository.observeUser(id).collectLatest {
                        setCurrentUser(it)
                        send(it)
                    }
                }
            }
        }
    }

    /**
     * Collects userFlow separately, so each subscriber starts its own user observation.
     */
    val showFollowRequest = channelFlow<FollowRequest?> {
        launch {
            userFlow.collectLatest {
                // Null is sent, not skipped, so a follow request banner for a previous user is
                // cleared.
                if (it == null || !it.hasFollowRequestToMe) {
                    send(null)
                } else {
                    send(FollowRequest(name = it.getDisplayName(), userIcon = it.photoUrlThumb))
                }
            }
        }
    }

    val trips = channelFlow<List<Trip>> {
        launch {
            userIdState.collectLatest {
                when {
                    // User equals null
                    it == null -> send(emptyList())
                    // User is the current user
                    RiserKitEnvironment.current.isCurrentUser(it) -> {
                        tripRepository.observeTrips(it).collectLatest { trips ->
                            send(trips)
                        }
                    }
                    // User is not the current user
                    else -> {
                        // For another user's id, trips come from tripsState, which this class only
                        // ever initializes to an empty list, so this branch sends an empty list.
                        tripsState.collectLatest { tripsState ->
                            send(tripsState)
                        }
                    }
                }
            }
        }
    }

    private fun setCurrentUser(user: User?) {
        currentUser = user
    }

    fun changeTripLikeByUser(data: LikeCommentData, tripId: Long) {
        viewModelScope.launch {
            val oldLikeState = data
            // The like is toggled from the state the caller passed in; oldLikeState is also handed
            // to the repository.
            val newLikeState = !oldLikeState.likedByMe
            try {
                likeAndCommentRepository.changeLike(EntityRef.TripRef(tripId),newLikeState, data = oldLikeState)
                // Only a new like is tracked; unlikes are not.
                if (newLikeState) {
                    EventTracker2.track(TripLike)
                }
            } catch (e: Exception) {
                Logger2.e(e, "Failed to change trip like from $tripId to $newLikeState")
            }
        }
    }
}
