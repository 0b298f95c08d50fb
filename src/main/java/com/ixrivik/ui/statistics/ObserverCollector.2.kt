package com.ixrivik.ui.statistics

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine

/**
 * StatisticsViewModel result + Pro state → month statistics
 *
 * Combines both flows and delegates each update to
 * ObserverSelectionUpdate.
 */
internal class ObserverCollector(
    private val fragment: StatisticsMonthFragment
) {

    /**
     * Suspends until cancelled. The combined flow emits nothing until both the statistics result
     * and the Pro state have produced a value.
     */
    suspend fun run() {
        combine(
            fragment.statisticsViewModel.statisticsResult(),
            fragment.statisticsViewModel.isPro()
        ) { result, animateData ->
            ObserverSelectionUpdate(fragment).collectSelection(result, animateData)
        }.collectLatest { }
    }
}
