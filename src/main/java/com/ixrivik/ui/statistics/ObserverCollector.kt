/*
 * Binds a non-null all-time statistics result to the fragment with the access flag; a null result
 * leaves the view as it is.
 */
package com.ixrivik.ui.statistics

import app.calendar.model.StatisticsCalculator

internal class ObserverCollector(private val fragment: StatisticsAlltimeFragment) :
    suspend (StatisticsCalculator.StatisticsResult?, Boolean) -> Unit {
    override suspend fun invoke(result: StatisticsCalculator.StatisticsResult?, canAccess: Boolean) {
        result?.let { bindAllTimeStats(fragment, it, canAccess) }
    }
}
