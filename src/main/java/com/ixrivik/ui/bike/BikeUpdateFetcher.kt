/*
 * Refetches a bike by id and stores it through the same garage repository, returning any failure
 * as a value.
 */
package com.ixrivik.ui.bike

import kotlinx.coroutines.CoroutineScope

/**
 * Fetcher for update()
 */
private class BikeUpdateFetcher(private val viewModel: BikeViewModel, private val id: Long) {

    suspend operator fun invoke(scope: CoroutineScope): Exception? {
        try {
            val bike = viewModel.garageBikeRepository.fetchBike(id)
            // Saving runs only if the fetch returned.
            viewModel.garageBikeRepository.saveBike(bike)
        } catch (e: Exception) {
            return e
        }
        return null
    }
}
