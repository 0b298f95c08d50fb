/*
 * Pushes every street-name value from the navigation view model into the instruction view
 * unchanged, with no null check.
 */
package com.ixrivik.ui.navigation

import kotlinx.coroutines.flow.collectLatest

class NavigationTextObserver(
    private val activity: RiserTurnByTurnNavigationActivity
) {
    suspend fun observe() {
        activity.navigationViewModel.streetName.collectLatest { streetName ->
            activity.binding.instructionView.setStreetName(streetName)
        }
    }
}
