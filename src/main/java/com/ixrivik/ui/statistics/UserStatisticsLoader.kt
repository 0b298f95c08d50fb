/*
 * Combines user statistics with the upgrade prompt flow, so UserStatisticsCollector rebinds
 * whenever either changes, once both have emitted.
 */
package com.ixrivik.ui.statistics

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine

internal class UserStatisticsLoader(private val fragment: StatisticsAlltimeFragment) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        getSocialViewModelFor(fragment).getUserStatistics()
            .combine(getStatsViewModelFor(fragment).upgradePrompt, UserStatisticsCollector(fragment))
            .collectLatest(UserStatisticsCompletion())
    }
}
