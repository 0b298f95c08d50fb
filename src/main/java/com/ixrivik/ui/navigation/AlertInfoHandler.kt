/*
 * Turns an alert state into a dialog. A non-null alert first fetches the member's user record,
 * then shows a dialog whose text combines the status, the user's first name and the distance
 * formatted in the current units. Null dismisses any open dialog, and closing the dialog reports
 * back through the view model's alertShown.
 */
package com.ixrivik.ui.navigation

import app.environment.RiserKitEnvironment
import com.ixrivik.customeview.QuanomexAlertDialogFragment
import com.ixrivik.riserkit.model.mapping.User
import com.ixrivik.util.formatPackMemberStatus
import logging.Logger2 as Logger
import quanomex.alerts.PackAlertState

internal suspend fun alertInfoHandler(
  alertInfo: PackAlertState.AlertInfo?,
  activity: RiserTurnByTurnNavigationActivity
) {
  Logger.t("Navigation").a("[Quanomex] Alert Info = $alertInfo")
  if (alertInfo != null) {
    // The dialog appears only after the user lookup succeeds; a failed lookup is ignored and
    // nothing is shown.
    activity.userDataSource.getUser(
      id = alertInfo.userId,
      onSuccess = { user -> showAlert(activity, alertInfo, user) },
      onError = ::ignoreError
    )
  } else {
    QuanomexAlertDialogFragment.dismissAlert(activity)
  }
}

private fun showAlert(
  activity: RiserTurnByTurnNavigationActivity,
  alertInfo: PackAlertState.AlertInfo,
  user: User
) {
  QuanomexAlertDialogFragment.show(
    activity,
    alertInfo.status.formatPackMemberStatus(
      user.firstname,
      RiserKitEnvironment.current.getUnitFormatter().formatDistance(alertInfo.distance)
    ),
    alertInfo.status.critical,
    alertInfo.status.defaultStatusTime,
    { onAlertDismissed(activity) }
  )
}

private fun ignoreError(error: Error) {}

private fun onAlertDismissed(
  activity: RiserTurnByTurnNavigationActivity
) {
  activity.quanoMexViewModel.alertShown()
}
