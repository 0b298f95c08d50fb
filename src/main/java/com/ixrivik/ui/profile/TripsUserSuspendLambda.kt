package com.ixrivik.ui.profile

import app.environment.RiserKitEnvironment
import com.ixrivik.riserkit.model.mapping.Trip
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.collectLatest

/**
 * The per-user step of TripsFetchContinuation: sends the trips of one user id to the collector,
 * as ProfileViewModel.trips does.
 */
class TripsUserSuspendLambda(private val collector: ProducerScope<List<Trip>>,
                             private val viewModel: ProfileViewModel) {

    suspend operator fun invoke(userId: Long?) {
        when {
            userId == null -> collector.send(emptyList())
            RiserKitEnvironment.current.isCurrentUser(userId) ->
                viewModel.tripRepository.observeTrips(userId).collectLatest { collector.send(it) }
            else -> viewModel.tripsState.collectLatest { collector.send(it) }
        }
    }
}
