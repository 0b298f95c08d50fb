/*
 * Sets the second ranking's headers to a riders-in label built from the title, plus a distance
 * label. Null or empty titles are skipped.
 */
package com.ixrivik.ui.statistics

import com.ixrivik.R

internal class RankingTitleUpdater(private val fragment: StatisticsAlltimeFragment) :
    suspend (String?) -> Unit {
    override suspend fun invoke(title: String?) {
        if (!title.isNullOrEmpty()) {
            getBindingFor(fragment).rankingSecond.setHeaders(
                fragment.getString(R.string.Riders_in, title),
                fragment.getString(R.string.Distance)
            )
        }
    }
}
