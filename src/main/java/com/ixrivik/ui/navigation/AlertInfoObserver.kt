/*
 * Passes each alert state to alertInfoHandler; collectLatest cancels an unfinished handler call
 * when a newer value arrives.
 */
package com.ixrivik.ui.navigation

import kotlinx.coroutines.flow.collectLatest

internal suspend fun alertInfoObserver(activity: RiserTurnByTurnNavigationActivity) {
  activity.quanoMexViewModel.alertFlow.collectLatest {
    alertInfoHandler(it, activity)
  }
}
