package com.ixrivik.ui.statistics

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine

class AlltimeObserver7Collector(
    private val fragment: StatisticsAlltimeFragment,
) {
    /**
     * combine waits until both flows have emitted once, then re-runs the handler whenever either
     * emits; collectLatest drops a stale emission if a newer one arrives.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        // Merges the ranking entries with the flag from the statistics view model and refreshes the view on each change
        combine(
            getSocialViewModelFor(fragment).getCountryRanking(),
            getStatsViewModelFor(fragment).upgradePrompt,
            AlltimeObserver7ResultHandler(fragment)::collectAndRefresh
        )
            .collectLatest(AlltimeObserver7Finisher()::invoke)
    }
}
