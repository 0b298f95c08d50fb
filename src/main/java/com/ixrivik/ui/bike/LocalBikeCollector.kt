/*
 * Forwards the bike for the current bikeIdState id into a producer channel, following id changes.
 */
package com.ixrivik.ui.bike

import com.ixrivik.riserkit.model.mapping.Bike
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.collectLatest

/**
 * Collector for localBike
 */
private class LocalBikeCollector(
    private val viewModel: BikeViewModel,
    private val collector: ProducerScope<Bike>
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // A new id cancels the observation of the previous one, and a null id leaves nothing
        // observed until the next id arrives.
        viewModel.bikeIdState.collectLatest { id ->
            id ?: return@collectLatest
            viewModel.garageBikeRepository.observeBike(id).collectLatest { bike ->
                collector.send(bike)
            }
        }
    }
}
