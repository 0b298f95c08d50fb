/*
 * Drives the instruction view's highlight indicators from the view model's highlightSwipe flow,
 * and observe suspends while collecting.
 */
package com.ixrivik.ui.navigation

import kotlinx.coroutines.flow.collectLatest

class HighlightSwipeObserver(
    private val activity: RiserTurnByTurnNavigationActivity
) {
    suspend fun observe() {
        val collector = HighlightSwipeCollector(activity)
        activity.navigationViewModel.highlightSwipe.collectLatest(collector::emit)
    }
}
