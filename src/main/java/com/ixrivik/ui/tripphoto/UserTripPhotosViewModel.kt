/*
 * Turns a user id into a user stream, a display-ready list of trips that have photos, and a load
 * status. init stores the id in _userIdFlow and then calls update, which fetches trips and reports
 * Loading, Success or Error through updateState. Both public flows restart whenever the id
 * changes, because collectLatest cancels the previous inner collection. For the current user,
 * trips are read from tripRepository.observeTrips and fetched trips go to updateLocalUserTrips.
 * For any other user, fetched trips go into _trips, which the trips flow reads instead.
 */
package com.ixrivik.ui.tripphoto

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.datasource.TripRepository
import app.datasource.UserRepository
import app.environment.RiserKitEnvironment
import app.format.formatDate
import app.location2.UnitFormatter
import app.repository.Resource
import com.ixrivik.riserkit.model.mapping.Photo
import com.ixrivik.riserkit.model.mapping.Trip
import com.ixrivik.riserkit.model.mapping.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import logging.Logger2 as Logger

class UserTripPhotosViewModel(
    private val tripRepository: TripRepository,
    private val userRepository: UserRepository,
    private val unitConverter: UnitFormatter,
) : ViewModel() {
    /**
     * Starts as Loading so observers see a pending state before the first update finishes.
     */
    private val updateState = MutableStateFlow<Resource<Unit>>(Resource.LoadingResource(null))

    private val _userIdFlow = MutableStateFlow<Long?>(null)
    /**
     * Filled only for users other than the current one; stays empty for the current user.
     */
    private val _trips = MutableStateFlow<List<Trip>>(emptyList())

    data class TripWithPhotos(
        val tripId: Long, val tripTitle: String, val tripDate: String, val photos: List<List<Photo>>
    )

    val user: Flow<User?> = channelFlow {
        launch {
            _userIdFlow.collectLatest {
                if (it == null) {
                    send(null)
                    return@collectLatest
                }
                userRepository.observeUser(it).collectLatest { user -> send(user) }
            }
        }
    }

    val trips: Flow<List<TripWithPhotos>> = channelFlow {
        launch {
            _userIdFlow.collectLatest {
                // A null id emits an empty list, so no trips show until init supplies an id.
                if (it == null) {
                    send(emptyList())
                    return@collectLatest
                }
                tripRepository.let { tripRepo ->
                    val trips = if (RiserKitEnvironment.current.isCurrentUser(it)) tripRepo.observeTrips(it) else _trips
                    trips.collectLatest { trips -> send(trips.toTripsWithPhotos()) }
                }
            }
        }
    }

    fun getUpdateState(): StateFlow<Resource<Unit>> = updateState.asStateFlow()

    fun init(userId: Long) {
        viewModelScope.launch {
            // The id is emitted before update runs because update reads _userIdFlow.value.
            _userIdFlow.emit(userId)
            update()
        }
    }

    fun update() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                updateState.emit(Resource.LoadingResource(null))

                // Throws if update runs before init; the catch below turns this into an
                // ErrorResource.
                val userId = _userIdFlow.value ?: error("no user id set")
                updateTrips(userId)

                updateState.emit(Resource.SuccessResource(null))
            } catch (ex: Exception) {
                Logger.e(ex, "Failed to update profile page")

                updateState.emit(Resource.ErrorResource(ex))
            }
        }
    }

    private suspend fun updateTrips(userId: Long) {
        val isCurrentUser = RiserKitEnvironment.current.isCurrentUser(userId)
        tripRepository.fetchTrips(userId).also {
            if (isCurrentUser) tripRepository.updateLocalUserTrips(userId, it)
            else _trips.emit(it)
        }
    }

    /**
     * Sorts newest trips first and drops trips whose section is null or has no photos. Photos are
     * split into rows of four, so 10 photos become rows of 4, 4 and 2.
     */
    private fun List<Trip>.toTripsWithPhotos() = sortedByDescending { it.date.time }.mapNotNull {
        val photos = it.section?.photos
        if (photos.isNullOrEmpty()) return@mapNotNull null
        TripWithPhotos(
            tripId = it.id,
            tripTitle = it.title,
            tripDate = it.formatDate(unitConverter),
            photos = photos.chunked(4)
        ).also { photos.size }
    }
}
