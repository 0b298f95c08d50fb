/*
 * Combines the social ranking flow with the upgrade prompt flow, so RankingCollector redraws the
 * ranking whenever either flow emits.
 */
package com.ixrivik.ui.statistics

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine

internal class RankingLoader(private val fragment: StatisticsAlltimeFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // combine emits only after both flows have produced a value. After that, it pairs the
        // latest value of each.
        getSocialViewModelFor(fragment).getSocialRanking()
            .combine(
                getStatsViewModelFor(fragment).upgradePrompt,
                RankingCollector(fragment)
            ).collectLatest(RankingCompletion())
    }
}
