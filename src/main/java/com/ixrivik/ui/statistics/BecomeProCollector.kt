package com.ixrivik.ui.statistics

import kotlinx.coroutines.flow.collectLatest

/**
 * Pro subscription state → upsell visibility
 *
 * Collects the Pro state and delegates each update to
 * BecomeProVisibility.
 */
internal class BecomeProCollector(
    private val fragment: StatisticsMonthFragment
) {

    suspend fun run() {
        // collectLatest cancels an unfinished visibility update when a newer Pro state arrives.
        fragment.viewModel.upgradePrompt.collectLatest { shareVisibility ->
            BecomeProVisibility(fragment).collectShareVisibility(shareVisibility)
        }
    }
}
