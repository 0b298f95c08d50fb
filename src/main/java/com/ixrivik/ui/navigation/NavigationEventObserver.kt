/*
 * Passes each remaining-info update to the instruction view, and ignores null events so the view
 * keeps its last values.
 */
package com.ixrivik.ui.navigation

import kotlinx.coroutines.flow.collectLatest

class NavigationEventObserver(
    private val activity: RiserTurnByTurnNavigationActivity
) {
    suspend fun observe() {
        activity.navigationViewModel.remainingInfo.collectLatest { navigationEvent ->
            if (navigationEvent != null) {
                activity.binding.instructionView.applyRemainingInfo(navigationEvent)
            }
        }
    }
}
