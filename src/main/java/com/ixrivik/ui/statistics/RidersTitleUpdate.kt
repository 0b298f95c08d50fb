package com.ixrivik.ui.statistics

import com.ixrivik.R

/** Updates the "Riders in …" header of the ranking card. */
internal class RidersTitleUpdate(
    private val fragment: StatisticsMonthFragment
) {

    suspend fun updateRidersTitle(riders: String?) {
        // Null or empty regions leave the existing headers unchanged, rather than showing an empty
        // "Riders in" title.
        if (!riders.isNullOrEmpty()) {
            fragment.binding.ranking.setHeaders(
                fragment.getString(R.string.Riders_in, riders),
                fragment.getString(R.string.Distance)
            )
        }
    }
}
