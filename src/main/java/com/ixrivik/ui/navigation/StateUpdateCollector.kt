/*
 * Passes each collected state straight to updateCountDownState on the view model.
 */
package com.ixrivik.ui.navigation

import app.location.CurrentStatsCommunicator

internal suspend fun RiserTurnByTurnNavigationViewModel.collectState(state: CurrentStatsCommunicator.State) {
    updateCountDownState(state)
}
