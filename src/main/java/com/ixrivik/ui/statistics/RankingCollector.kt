/*
 * Shows a ranking resource in the ranking view with the access flag. When the view fires its
 * callback, it asks the hosting statistics activity to open its paywall.
 */
package com.ixrivik.ui.statistics

import app.repository.Resource
import com.ixrivik.customeview.RankingEntryView

internal class RankingCollector(private val fragment: StatisticsAlltimeFragment) :
    suspend (Resource<List<RankingEntryView.RankingEntry>>, Boolean) -> Unit {
    override suspend fun invoke(entries: Resource<List<RankingEntryView.RankingEntry>>, canAccess: Boolean) {
        getBindingFor(fragment).ranking.showState(entries, canAccess) {
            notifyStatisticsActivity()
        }
    }

    /**
     * Nothing happens when the fragment has no activity or another activity type, since the as?
     * cast then yields null.
     */
    private fun notifyStatisticsActivity() {
        (fragment.activity as? StatisticsActivity)?.launchPaywall()
    }
}
