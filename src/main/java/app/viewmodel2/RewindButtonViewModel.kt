/*
 * Drives the trip rewind button: rewindState is recomputed on every read from the fixed render
 * status and the current notification setting, and each click handler acts only when that state
 * matches its role. The notification path gathers SDK level, permission, rationale and a persisted
 * was-requested flag, lets NotificationPermissionResolver pick an action, then either requests
 * POST_NOTIFICATIONS or opens the app's notification settings. The rewind path runs an access
 * check first and only then opens settings or the player, depending on render status.
 */
package app.viewmodel2

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.databinding.BaseObservable
import app.environment.RiserKitEnvironment
import app.location2.UserAccessGate
import com.ixrivik.riserkit.model.mapping.RewindRenderStatusType
import com.ixrivik.riserkit.usertracking.userevents.TripUserEvent
import com.ixrivik.ui.rewind.RewindPlayerActivity

class RewindButtonViewModel(
    private val tripId: Long,
    private val rewindToken: String,
    private val rewindRenderStatusType: RewindRenderStatusType,
    private val source: String?,
    private val context: AppCompatActivity,
    private val showPurchaseScreen: () -> Unit,
    private val showRewindSettings: (Long) -> Unit,
) : BaseObservable() {

    /**
     * Not cached, so a binding that re-reads it after the user changes notification settings sees
     * the new value.
     */
    val rewindState: RewindUiState
        get() = RewindStatusMapper.toUiState(
            renderStatusType = rewindRenderStatusType,
            notificationsEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled(),
        )

    fun onNotificationButtonClick(v: View) {
        if (rewindState.status != RewindStatus.ENABLE_NOTIFICATIONS) return

        // Because && binds tighter than ||, permission counts as held on any SDK below Android 13,
        // which has no runtime notification permission, and from 13 on only when notifications are
        // enabled and POST_NOTIFICATIONS is granted.
        val action = NotificationPermissionResolver.resolve(
            sdkInt = Build.VERSION.SDK_INT,
            notificationsEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled(),
            hasNotificationPermission = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
                NotificationManagerCompat.from(context).areNotificationsEnabled() &&
                context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED,
            shouldShowRationale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)
            } else false,
            hasRequestedPermission = hasRequestedNotificationPermission(),
        )

        when (action) {
            NotificationPermissionAction.REQUEST_PERMISSION -> requestNotificationPermission()
            NotificationPermissionAction.OPEN_SETTINGS -> openNotificationSettings()
            NotificationPermissionAction.NONE -> {}
        }
    }

    /**
     * Reads and writes use the same preferences file and key, so the flag survives restarts; it
     * stays false until the first runtime request.
     */
    private fun hasRequestedNotificationPermission() =
        context.getSharedPreferences("trip_rewind_notification_permission_requested", Context.MODE_PRIVATE)
            .getBoolean("trip_rewind_notification_permission_requested", false)

    private fun markNotificationPermissionRequested() {
        context.getSharedPreferences("trip_rewind_notification_permission_requested", Context.MODE_PRIVATE)
            .edit()
            .putBoolean("trip_rewind_notification_permission_requested", true)
            .apply()
    }

    private fun openNotificationSettings() {
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
            putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        }
        context.startActivity(intent)
    }

    /**
     * Below Android 13 there is no runtime notification permission to ask for, so the settings
     * screen is the only route.
     */
    private fun requestNotificationPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            openNotificationSettings()
            return
        }

        // Recorded before the dialog appears, because the outcome arrives later at the activity
        // under request code 1001 and not here.
        markNotificationPermissionRequested()
        ActivityCompat.requestPermissions(
            context,
            arrayOf(Manifest.permission.POST_NOTIFICATIONS),
            1001
        )
    }

    fun onRewindButtonClick(v: View) {
        if (rewindState.status != RewindStatus.OPEN_REWIND) return
        val safeDataSource = RiserKitEnvironment.current.userType
        // The access gate decides which callback runs; handleRewindStatus is reached only through
        // continueWithoutScreen.
        safeDataSource.checkAccess(
            UserAccessGate.GatedPoint.TripRewind,
            showProConversionScreen = { showPurchaseScreen() },
            continueWithoutScreen = { handleRewindStatus() },
        )
    }

    private fun handleRewindStatus() {
        // NONE opens rewind settings for this trip, CREATED plays the rendered video with source
        // as its URL, and PENDING ignores the tap.
        when (rewindRenderStatusType) {

            RewindRenderStatusType.NONE ->
                showRewindSettings(tripId)

            RewindRenderStatusType.CREATED ->
                context.startActivity(
                    RewindPlayerActivity.createIntent(
                        context = context,
                        tripId = tripId,
                        source = TripUserEvent.Companion.SOURCE.trip_detail,
                        videoUrl = source
                    )
                )
            RewindRenderStatusType.PENDING -> {}
        }
    }

    companion object
}
