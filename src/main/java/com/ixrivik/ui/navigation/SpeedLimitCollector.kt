package com.ixrivik.ui.navigation

class SpeedLimitCollector(
    private val activity: RiserTurnByTurnNavigationActivity
) {
    /**
     * Every speed limit update goes straight to the activity, which owns the display logic.
     */
    suspend fun emit(speedLimitInfo: RiserTurnByTurnNavigationViewModel.SpeedLimitInfo) {
        // Call the direct method on the activity instance
        activity.updateMaxSpeed(speedLimitInfo)
    }
}
