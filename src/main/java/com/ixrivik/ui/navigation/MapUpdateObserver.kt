/*
 * Sends each banner instruction from the navigation view model to mapUpdateHandler; a newer value
 * cancels an unfinished call.
 */
package com.ixrivik.ui.navigation

import kotlinx.coroutines.flow.collectLatest

internal suspend fun mapUpdateObserver(
  activity: RiserTurnByTurnNavigationActivity
) {
  activity.navigationViewModel.bannerInstruction.collectLatest {
    mapUpdateHandler(it, activity)
  }
}
