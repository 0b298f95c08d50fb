package com.ixrivik.ui.statistics

import kotlinx.coroutines.flow.collectLatest

/**
 * Ranking region → "Riders in …" title
 *
 * Collects the region and delegates each update to
 * RidersTitleUpdate.
 */
internal class RidersTitleCollector(
    private val fragment: StatisticsMonthFragment
) {

    suspend fun run() {
        // Emitted regions are handed over one by one; a newer region cancels a pending update.
        fragment.rankingViewModel.rankingRegion().collectLatest { riders ->
            RidersTitleUpdate(fragment).updateRidersTitle(riders)
        }
    }
}
