/*
 * Shows a week's statistics by combining view-model flows with the shared loading flag and pushing
 * each result into a view of the binding. Rendering happens inside the combine transforms, so the
 * trailing collectLatest blocks are empty and only keep collection running. Paywall callbacks
 * reach the host only when it is a StatisticsActivity.
 */
package com.ixrivik.ui.statistics

import app.statistics.bindFollowersStatistic
import com.ixrivik.R
import com.ixrivik.riserkit.model.mapping.User
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine

class StatisticsWeekFragment : BaseStatisticsPeriodFragment() {

    private suspend fun observerFirstLaunch() {
        combine(
            userViewModel.statisticsResult(),
            userViewModel.isLoading()
        ) { result, isLoading ->
            result?.let {
                val week = result.getStatsPerWeek()
                onTripsChanged(week, isLoading)
            }
        }.collectLatest { }
    }

    private suspend fun observerSecondLaunch() {
        combine(
            statisticsViewModel.summary(),
            userViewModel.isLoading()
        ) { summary, isLoading ->
            binding.statTwo.showState(summary, isLoading) {
                (activity as? StatisticsActivity)?.launchPaywall()
            }
        }.collectLatest { }
    }

    private suspend fun observerThirdLaunch() {
        statisticsViewModel.rankingArea().collectLatest {
            // A null or empty area leaves the previous headers in place.
            if (!it.isNullOrEmpty()) {
                binding.statTwo.setHeaders(getString(R.string.Riders_in, it), getString(R.string.Distance))
            }
        }
    }

    private suspend fun observerFourthLaunch() {
        combine(
            statisticsViewModel.socialRanking(),
            userViewModel.isLoading()
        ) { social, isLoading ->
            binding.statFour.showState(social, isLoading) {
                (activity as? StatisticsActivity)?.launchPaywall()
            }
        }.collectLatest { }
    }

    private suspend fun observerFifthLaunch(loggedUser: User?) {
        loggedUser?.let {
            // Loading is read once here, not observed, so later loading changes do not rebind this
            // view.
            binding.basicSocial.bindFollowersStatistic(loggedUser, userViewModel.isLoading().value) {
                (activity as? StatisticsActivity)?.launchPaywall()
            }
        }
    }

}
