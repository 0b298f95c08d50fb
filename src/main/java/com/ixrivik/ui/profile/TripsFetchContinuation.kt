/*
 * Collects the view model's user id state and runs TripsUserSuspendLambda with the producer scope
 * for each value; collectLatest cancels a run once a newer id arrives.
 */
package com.ixrivik.ui.profile

import com.ixrivik.riserkit.model.mapping.Trip
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.collectLatest

class TripsFetchContinuation(private val viewModel: ProfileViewModel,
                             private val collector: ProducerScope<List<Trip>>) {

    suspend fun run() {
        viewModel.userIdState.collectLatest {
            TripsUserSuspendLambda(collector, viewModel).invoke(it)
        }
    }

}
