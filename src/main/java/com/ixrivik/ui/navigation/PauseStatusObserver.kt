/*
 * Toggles the pause status view from the view model's paused flow, and observe suspends for as
 * long as collection runs.
 */
package com.ixrivik.ui.navigation

import kotlinx.coroutines.flow.collectLatest

class PauseStatusObserver(
    private val activity: RiserTurnByTurnNavigationActivity
) {
    suspend fun observe() {
        val collector = PauseStatusCollector(activity)
        activity.navigationViewModel.paused.collectLatest(collector::emitBoolean)
    }
}
