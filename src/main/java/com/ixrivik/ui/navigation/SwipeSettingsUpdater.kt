/*
 * Logs the swipe settings map and hands it unchanged to the navigation view model.
 */
package com.ixrivik.ui.navigation

import logging.Logger2 as Logger

internal suspend fun swipeSettingsUpdater(
  m: Map<Int, Long>,
  activity: RiserTurnByTurnNavigationActivity
) {
  Logger.t("Navigation").a("Update swipe settings $m")
  activity.navigationViewModel.updateSwipeSettings(m)
}
