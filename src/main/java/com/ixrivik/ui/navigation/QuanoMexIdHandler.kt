/*
 * Switches the navigation screen between having and not having a pack, based on the backend pack
 * id.
 */
package com.ixrivik.ui.navigation

import android.view.View
import com.ixrivik.service.QuanoMexUpdateService
import logging.Logger2 as Logger

internal suspend fun quanoMexIdHandler(
  backendQuanoMexId: String?,
  activity: RiserTurnByTurnNavigationActivity
) {
  Logger.t("Navigation").a("[Quanomex] Pack id callback = $backendQuanoMexId")
  // The member observer is set for every value, null included.
  activity.setPackMemberObserver(backendQuanoMexId)
  // With an id, the update service starts, the pack list is no longer observed and the nearby
  // button is hidden; without one, the pack list observer is attached again.
  if (backendQuanoMexId != null) {
    QuanoMexUpdateService.start(activity.applicationContext)
    activity.quanoMexViewModel.packRides.removeObservers(activity)
    activity.binding.btnNearbyQuanomex.visibility = View.GONE
  } else {
    activity.quanoMexViewModel.packRides.observe(activity, activity.packListObserver)
  }
}
