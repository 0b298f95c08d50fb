/*
 * Renders a ranking-entry Resource into the chart card, passing the animation flag through and a
 * tap handler that opens the paywall from a StatisticsActivity host.
 */
package com.ixrivik.ui.statistics

import com.ixrivik.customeview.RankingEntryView
import app.repository.Resource

/** Per-frame chart card render; forwards tap-to-paywall. */
internal class ChartUpdate(
    private val fragment: StatisticsMonthFragment
) {

    suspend fun collectChartState(state: Resource<List<RankingEntryView.RankingEntry>>, animateData: Boolean) {
        fragment.binding.chart.showState(state, animateData, ::onChartTap)
    }

    private fun onChartTap() {
        (fragment.activity as? StatisticsActivity)?.launchPaywall()
    }
}
