package com.ixrivik.util

import android.app.Activity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import app.environment.EventTracker2
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.ixrivik.riserkit.usertracking.userevents.AppUpdateAvailable
import com.ixrivik.riserkit.usertracking.userevents.AppUpdateInstallFlexibleUpdate
import timber.log.Timber

/**
 * In-app update through Play: a flexible update is offered when one is available; once the user
 * accepted it, the downloaded update is installed.
 */
object AppUpdateChecker {

    fun checkForUpdate(activity: Activity, launcher: ActivityResultLauncher<IntentSenderRequest>) {
        val manager = AppUpdateManagerFactory.create(activity)
        manager.appUpdateInfo.addOnSuccessListener { info ->
            if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
            ) {
                EventTracker2.track(
                    AppUpdateAvailable(
                        info.availableVersionCode(),
                        activity.packageManager.getPackageInfo(activity.packageName, 0).versionCode,
                        info.updatePriority(),
                        info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE),
                        info.clientVersionStalenessDays()
                    )
                )
                manager.startUpdateFlowForResult(info, launcher, AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE))
            }
        }.addOnFailureListener {
            Timber.tag("AppUpdateChecker").w(it, "Failed to check for app update")
        }
    }

    fun onUpdateAccepted(activity: Activity) {
        val manager = AppUpdateManagerFactory.create(activity.applicationContext)
        manager.registerListener(object : InstallStateUpdatedListener {
            override fun onStateUpdate(state: com.google.android.play.core.install.InstallState) {
                if (state.installStatus() == InstallStatus.DOWNLOADED) {
                    manager.unregisterListener(this)
                    EventTracker2.track(AppUpdateInstallFlexibleUpdate.INSTANCE)
                    manager.completeUpdate()
                }
            }
        })
    }
}
