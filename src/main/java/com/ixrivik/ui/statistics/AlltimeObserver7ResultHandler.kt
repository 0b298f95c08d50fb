/*
 * Renders a ranking result and a boolean flag into the binding's second ranking view, passing a
 * callback that asks the hosting StatisticsActivity to open its paywall.
 */
package com.ixrivik.ui.statistics

import app.repository.Resource
import com.ixrivik.customeview.RankingEntryView

class AlltimeObserver7ResultHandler(
    private val fragment: StatisticsAlltimeFragment,
) {
    suspend fun collectAndRefresh(collectedItems: Resource<List<RankingEntryView.RankingEntry>>, isLoading: Boolean) {
        getBindingFor(fragment).rankingSecond.showState(collectedItems, isLoading) {
            notifyActivityUpdated(fragment)
        }
    }

    /**
     * The safe cast yields null when the fragment has no activity or a different one, so nothing
     * is launched then.
     */
    private fun notifyActivityUpdated(fragment: StatisticsAlltimeFragment) {
        (fragment.activity as? StatisticsActivity)?.launchPaywall()
    }
}
