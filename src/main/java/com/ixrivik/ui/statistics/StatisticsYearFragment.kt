/*
 * Binds the year statistics screen to view-model flows. Each launcher pairs a data flow with the
 * membership flow through combine, so a change in either flow re-runs the rendering inside the
 * combine transform, while the empty collectLatest only keeps collection running. Each launcher
 * suspends while it collects, so each one needs its own coroutine. Upsell taps and ranking
 * callbacks go to the hosting activity's paywall.
 */
package com.ixrivik.ui.statistics

import android.view.View
import app.calendar.model.filterByYear
import app.repository.Resource
import app.statistics.bindProUpsell
import com.ixrivik.R
import com.ixrivik.customeview.RankingEntryView.RankingEntry
import com.ixrivik.customeview.StatisticRanking
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine

private suspend fun StatisticsYearFragment.yearSelectionLauncher() {
    combine(
        userViewModel.x(),
        userViewModel.B(),
    ) { selection, isMember ->
        selection?.let {
            // A null selection skips all three refresh calls, so the views keep whatever they last
            // showed.
            val allMonths = it.statsPerMonth
            // Only the months that belong to yearSelection are passed to the three refresh calls
            // below.
            val currentItems = allMonths.filterByYear(yearSelection)
            // The comparison year is optional; without it the previous values are empty.
            val previousItems = previousYearSelection?.let { prev -> allMonths.filterByYear(prev) } ?: emptyList()
            refreshYearStatistics(currentItems, previousItems, isMember)
            refreshTripsPerMonth(currentItems, isMember)
            refreshTripDistribution(currentItems, it.emptyDistribution, isMember)
        }
    }.collectLatest { }
}

private suspend fun StatisticsYearFragment.becomeProVisibilityLauncher() {
    userViewModel.B().collectLatest { isMember ->
        collectVisibility(isMember)
    }
}

private fun StatisticsYearFragment.collectVisibility(isMember: Boolean) {
    // Only members see sharing. For non-members the view is GONE, so it takes up no layout space.
    binding.share.visibility = if (isMember) View.VISIBLE else View.GONE
    binding.becomeProItem.bindProUpsell(isMember) { openSubscriptionFromShare() }
    binding.becomeProItemTwo.bindProUpsell(isMember) { openSubscriptionFromTwo() }
}

/**
 * If the host is not a StatisticsActivity, the as? cast yields null and the tap does nothing.
 */
private fun StatisticsYearFragment.openSubscriptionFromShare() {
    (activity as? StatisticsActivity)?.launchPaywall()
}

private fun StatisticsYearFragment.openSubscriptionFromTwo() {
    (activity as? StatisticsActivity)?.launchPaywall()
}

private suspend fun StatisticsYearFragment.rankingLauncher() {
    combine(
        yearViewModel.x(),
        userViewModel.B(),
    ) { resource, isMember ->
        collectRankings(binding.ranking, resource, isMember)
    }.collectLatest { }
}

private suspend fun StatisticsYearFragment.secondRankingLauncher() {
    // This pairs the A() flow with membership in the same way as rankingLauncher, but renders into
    // the second ranking view.
    yearViewModel.A().combine(
        userViewModel.B(),
    ) { resource, isMember ->
        collectRankings(binding.secondRanking, resource, isMember)
    }.collectLatest { }
}

private fun StatisticsYearFragment.collectRankings(
    ranking: StatisticRanking,
    resource: Resource<List<RankingEntry>>,
    isPro: Boolean,
) {
    // The lambda opens the paywall whenever showState invokes it.
    ranking.showState(resource, isPro) { showActivityMessage() }
}

private fun StatisticsYearFragment.showActivityMessage() {
    (activity as? StatisticsActivity)?.launchPaywall()
}

private fun StatisticsYearFragment.collectRidersText(text: String?) {
    // Null or empty text leaves the current headers unchanged.
    if (!text.isNullOrEmpty()) {
        binding.ranking.setHeaders(
            getString(R.string.Riders_in, text),
            getString(R.string.Distance),
        )
    }
}
