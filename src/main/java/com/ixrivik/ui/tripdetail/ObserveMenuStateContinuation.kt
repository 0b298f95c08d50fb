/*
 * Rebuilds the menu on each mute-state emission, suspending until the collecting coroutine is
 * cancelled or the flow ends.
 */
package com.ixrivik.ui.tripdetail

import kotlinx.coroutines.flow.collectLatest

suspend fun observeMenuStateContinuation(activity: TripActivity) {
    activity.tripViewModel.muteStateFlow.collectLatest(
        { isMuted -> invalidateMenuContinuation(activity, isMuted) },
    )
}
