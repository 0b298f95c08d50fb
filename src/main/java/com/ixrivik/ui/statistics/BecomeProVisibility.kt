/*
 * Shows or hides the share button and binds both upsell items from one Boolean; upsell clicks open
 * the paywall only when the host activity is a StatisticsActivity.
 */
package com.ixrivik.ui.statistics

import android.view.View
import extensions.bindProUpsell

/** Per-frame upsell visibility update when Pro state changes. */
internal class BecomeProVisibility(
    private val fragment: StatisticsMonthFragment
) {

    suspend fun collectShareVisibility(shareVisibility: Boolean) {
        val binding = fragment.binding
        binding.share.visibility = if (shareVisibility) View.VISIBLE else View.GONE
        binding.becomeProItem.bindProUpsell(shareVisibility, ::onBecomeProClick)
        binding.becomeProItemTwo.bindProUpsell(shareVisibility, ::onBecomeProTwoClick)
    }

    /**
     * With as?, a tap does nothing when activity is null or not a StatisticsActivity.
     */
    private fun onBecomeProClick() {
        (fragment.activity as? StatisticsActivity)?.launchPaywall()
    }

    private fun onBecomeProTwoClick() {
        (fragment.activity as? StatisticsActivity)?.launchPaywall()
    }
}
