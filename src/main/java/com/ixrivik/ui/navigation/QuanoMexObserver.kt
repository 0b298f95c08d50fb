/*
 * Passes each pack id to quanoMexIdHandler; collectLatest cancels an unfinished handler call when
 * a newer id arrives.
 */
package com.ixrivik.ui.navigation

import kotlinx.coroutines.flow.collectLatest

internal suspend fun quanoMexObserver(
  activity: RiserTurnByTurnNavigationActivity
) {
  activity.quanoMexViewModel.quanoMexIdFlow.collectLatest {
    quanoMexIdHandler(it, activity)
  }
}
