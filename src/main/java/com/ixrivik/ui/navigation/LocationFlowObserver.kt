/*
 * Feeds each location from the navigation view model into quanoMexViewModel's lookup of nearby
 * pack rides.
 */
package com.ixrivik.ui.navigation

import android.location.Location
import kotlinx.coroutines.flow.collectLatest

class LocationFlowObserver(
    private val activity: RiserTurnByTurnNavigationActivity,
) {
    suspend fun observe() {
        activity.navigationViewModel.location.collectLatest { locationReceived: Location? ->
            if (locationReceived != null) {
                activity.quanoMexViewModel.loadPackRidesNear(locationReceived)
            }
        }
    }
}
