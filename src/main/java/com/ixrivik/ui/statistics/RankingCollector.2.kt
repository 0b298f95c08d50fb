package com.ixrivik.ui.statistics

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine

/**
 * RankingViewModel + Pro state → ranking/leaderboard card
 *
 * Combines both flows and delegates each update to
 * RankingUpdate.
 */
internal class RankingCollector(
    private val fragment: StatisticsMonthFragment
) {

    /**
     * The Pro state is used as the animate flag, so each Pro change re-renders the ranking card.
     */
    suspend fun run() {
        combine(
            fragment.rankingViewModel.ranking(),
            fragment.statisticsViewModel.isPro()
        ) { state, animateData ->
            RankingUpdate(fragment).collectRankingState(state, animateData)
        }.collectLatest { }
    }
}
