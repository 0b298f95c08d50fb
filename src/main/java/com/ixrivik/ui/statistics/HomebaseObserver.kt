/*
 * Collects the stats view model's user flow and passes a user to HomebaseCollector only when its
 * homebase differs from the previous one.
 */
package com.ixrivik.ui.statistics

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

internal class HomebaseObserver(private val fragment: StatisticsAlltimeFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val uniqueUserFlow = getStatsViewModelFor(fragment).user
            .distinctUntilChanged { old, new -> old?.homebase == new?.homebase }
        // collectLatest cancels an unfinished reload when a newer homebase arrives.
        uniqueUserFlow.collectLatest(HomebaseCollector(fragment))
    }
}
