package com.ixrivik.ui.navigation

import kotlinx.coroutines.flow.collectLatest

class SpeedLimitObserver(
    private val activity: RiserTurnByTurnNavigationActivity
) {
    suspend fun observe() {
        // Create the inner collector, passing the activity reference
        val collector = SpeedLimitCollector(activity)
        // Never returns on its own, so launch it in a coroutine tied to the activity lifecycle.
        activity.navigationViewModel.speedLimitInfo.collectLatest(collector::emit)
    }
}
