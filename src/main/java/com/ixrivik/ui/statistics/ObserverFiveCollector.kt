/*
 * Feeds each pairing of ranking state and pro flag through ChartUpdate.collectChartState, then
 * hands the result to ChartCompletion.
 */
package com.ixrivik.ui.statistics

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine

class ObserverFiveCollector(
    private val fragment: StatisticsMonthFragment,
) {
    /**
     * `rankingViewModel.rankingState` and `statisticsViewModel.proState` binding for [StatisticsMonthFragment].
     */
    suspend operator fun invoke() {
        // collectLatest cancels a still-running collect block once a newer combined state arrives.
        combine(
            fragment.rankingViewModel.rankingState,
            fragment.viewModel.upgradePrompt,
        ) { resource, isPro ->
            ChartUpdate(fragment).collectChartState(resource, isPro)
        }.collectLatest { state ->
            ChartCompletion().invoke(state)
        }
    }
}
