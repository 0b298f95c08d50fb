/*
 * Feeds each user emission into UserCollector. collectLatest cancels an unfinished binding when a
 * newer user arrives.
 */
package com.ixrivik.ui.statistics

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class UserFlowLoader(private val fragment: StatisticsAlltimeFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        getStatsViewModelFor(fragment).user.collectLatest(UserCollector(fragment))
    }
}
