/*
 * Rebinds the followers statistic in the basic social panel on every user emission and skips null
 * users.
 */
package com.ixrivik.ui.statistics

import app.statistics.bindFollowersStatistic
import kotlinx.coroutines.flow.collectLatest

class ObserverSixCollector(
    private val fragment: StatisticsMonthFragment,
) {
    /**
     * `statisticsViewModel.userState` binding for [StatisticsMonthFragment].
     */
    suspend operator fun invoke() {
        // The pro flag comes from upgradePrompt.value at the moment a user arrives, so a change to
        // the pro flag alone does not rebind here.
        fragment.viewModel.user.collectLatest { user ->
            user?.let { currentUser ->
                bindFollowersStatistic(
                    binding = fragment.binding.basicSocial,
                    user = currentUser,
                    isProUser = fragment.viewModel.upgradePrompt.value,
                ) { closeStatisticsActivity() }
            }
        }
    }

    private fun closeStatisticsActivity() {
        (fragment.activity as? StatisticsActivity)?.launchPaywall()
    }
}
