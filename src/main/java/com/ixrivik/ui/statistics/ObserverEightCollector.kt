/*
 * Keeps the fragment's basic social panel bound to ranking statistics and the pro flag, rebinding
 * whenever either flow emits.
 */
package com.ixrivik.ui.statistics

import app.repository.Resource
import app.statistics.bindUserStatistics
import app.ui.showFragmentThrowable
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine

class ObserverEightCollector(
    private val fragment: StatisticsMonthFragment,
) {
    /**
     * `rankingViewModel.rankingStatsState` and `statisticsViewModel.proState` binding for [StatisticsMonthFragment].
     */
    suspend operator fun invoke() {
        // combine waits until both flows have emitted once and then re-runs this lambda on each
        // new value of either; all the work happens here, so the empty collectLatest only drives
        // collection.
        combine(
            fragment.rankingViewModel.rankingStatsState,
            fragment.viewModel.upgradePrompt,
        ) { resource, isPro ->
            when (resource) {
                is Resource.ErrorResource -> {
                    fragment.showFragmentThrowable(resource.throwable)
                }
                is Resource.LoadingResource, is Resource.SuccessResource -> {
                }
            }
            // Any resource that carries a value is bound, including loading and error ones.
            resource.value?.let { stats ->
                bindUserStatistics(
                    binding = fragment.binding.basicSocial,
                    statistics = stats,
                    isProUser = isPro,
                ) { closeStatisticsActivity() }
            }
        }.collectLatest { }
    }

    /**
     * Launches the paywall only when the host activity is a StatisticsActivity; otherwise it does
     * nothing.
     */
    private fun closeStatisticsActivity() {
        (fragment.activity as? StatisticsActivity)?.launchPaywall()
    }
}
