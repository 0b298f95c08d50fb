/*
 * Feeds each country name from the social view model to a RankingTitleUpdater for this fragment,
 * and drops unfinished handling when a newer name arrives.
 */
package com.ixrivik.ui.statistics

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class AlltimeObserver6Collector(
    private val fragment: StatisticsAlltimeFragment,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        getSocialViewModelFor(fragment).getCountryName().collectLatest(RankingTitleUpdater(fragment))
    }
}
