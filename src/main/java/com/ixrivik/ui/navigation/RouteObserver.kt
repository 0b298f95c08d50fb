/*
 * Sends each route from the navigation view model to routeHandler, letting a newer route cancel an
 * unfinished call.
 */
package com.ixrivik.ui.navigation

import kotlinx.coroutines.flow.collectLatest

internal suspend fun routeObserver(
  activity: RiserTurnByTurnNavigationActivity
) {
  activity.navigationViewModel.route.collectLatest {
    routeHandler(it, activity)
  }
}
