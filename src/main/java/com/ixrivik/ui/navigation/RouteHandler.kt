/*
 * Applies a new route to the navigation manager and turns follow mode on. A null route is only
 * logged.
 */
package com.ixrivik.ui.navigation

import logging.Logger2 as Logger
import org.maplibre.navigation.android.navigation.v5.models.DirectionsRoute

internal suspend fun routeHandler(
  route: DirectionsRoute?,
  activity: RiserTurnByTurnNavigationActivity
) {
  Logger.t("Navigation").a("Set new route; is null = ${route == null}")
  if (route != null) {
    activity.navigationManager.updateRoute(route)
    activity.followModeChanged(true)
  }
}
