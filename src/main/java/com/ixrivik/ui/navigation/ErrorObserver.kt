/*
 * Feeds the view model's errors into an ErrorCollector so they are displayed.
 */
package com.ixrivik.ui.navigation

import kotlinx.coroutines.flow.collectLatest

class ErrorObserver(
    private val activity: RiserTurnByTurnNavigationActivity
) {
    suspend fun observe() {
        val collector = ErrorCollector(activity)
        // collectLatest cancels an unfinished emit when a newer error arrives.
        activity.navigationViewModel.errors.collectLatest(collector::emit)
    }
}
