/*
 * Renders a ranking-entry Resource into the homebase ranking card, forwarding the animation flag
 * and a tap handler that opens the paywall when hosted by a StatisticsActivity.
 */
package com.ixrivik.ui.statistics

import com.ixrivik.customeview.RankingEntryView
import app.repository.Resource

/** Per-frame ranking card render; forwards tap-to-paywall. */
internal class RankingUpdate(
    private val fragment: StatisticsMonthFragment
) {

    suspend fun collectRankingState(state: Resource<List<RankingEntryView.RankingEntry>>, animateData: Boolean) {
        fragment.binding.homebaseRanking.showState(state, animateData, ::onRankingTap)
    }

    private fun onRankingTap() {
        (fragment.activity as? StatisticsActivity)?.launchPaywall()
    }
}
