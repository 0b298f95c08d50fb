package app.location2

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment

/**
 * Encapsulates the steps required to request a runtime permission in a Fragment.
 *
 * Implementers must provide a [permission] (e.g., Manifest.permission.ACCESS_FINE_LOCATION)
 * and a unique [requestCode] used with Fragment.requestPermissions.
 *
 * Call [requestIfNeeded] from Fragment lifecycle callbacks to trigger the system prompt when necessary.
 * Optionally override [shouldShowRationale] to show custom UI before requesting and invoke
 * [requestPermission] when ready. Handle user outcomes via [handleRequestResult].
 */
interface PermissionRequester {
    /**
     * The Android permission identifier to request, e.g. Manifest.permission.ACCESS_FINE_LOCATION.
     */
    val permission: String

    /**
     * Unique code used by Fragment.requestPermissions to correlate the request result.
     */
    val requestCode: Int

    /**
     * Called before actually prompting, allowing the Fragment to present rationale UI (optional).
     *
     * Default implementation returns false, meaning requestPermission(...) is executed immediately.
     */
    fun shouldShowRationale(): Boolean = false

    /**
     * Triggers the system permission dialog. Typically invoked internally, but exposed for flexibility
     * when you show rationale UI and then want to request the permission.
     */
    fun requestPermission(fragment: Fragment) {
        fragment.requestPermissions(arrayOf(permission), requestCode)
    }

    /**
     * Checks if the permission is already granted for this Fragment's context.
     */
    fun hasPermission(fragment: Fragment): Boolean {
        return isGranted(fragment.requireContext(), permission)
    }

    /**
     * Requests the permission only when needed.
     * - If previously granted does nothing.
     * - If rationale is needed and shouldShowRationale() is true it does nothing.
     * - Otherwise requests the permission, surfacing the system dialog.
     */
    fun requestIfNeeded(fragment: Fragment) {
        // An already granted permission short-circuits, so no rationale check or prompt happens.
        if (!hasPermission(fragment)) {
            val showRationale =
                ActivityCompat.shouldShowRequestPermissionRationale(fragment.requireActivity(), permission)
            // The system prompt is skipped only when the system recommends a rationale and
            // shouldShowRationale() returns true. The implementer must then call requestPermission
            // after showing its own UI.
            if (!showRationale || !shouldShowRationale()) {
                requestPermission(fragment)
            }
        }
    }


    /**
     * Opens the app details settings page where the user can manually enable permissions.
     * No-op if the Fragment is not currently attached to an Activity/Context.
     */
    fun openAppSettings(fragment: Fragment) {
        // A detached Fragment has no Activity to start from, so this returns silently.
        val activity = fragment.activity ?: return
        val intent = Intent().apply {
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            // The package scheme with the app's own package name opens this app's details page.
            data = Uri.fromParts("package", activity.packageName, null)
        }
        activity.startActivity(intent)
    }

    /**
     * Handles the system callback for a permission request from the caller Fragment.
     *
     * - If the result matches [requestCode] and is granted, invokes [onGranted].
     * - If denied because rationale is recommended, invokes [onDenied] with true (maybe show rationale UI).
     * - If denied permanently/non-recommended (requestCode matches but onDenied(true) had not been invoked),
     *   it invokes [onDenied] with false (optionally direct the user to settings).
     *
     * Call this from Fragment.onRequestPermissionsResult().
     */
    fun handleRequestResult(
        fragment: Fragment,
        requestCode: Int,
        grantResults: IntArray,
        onGranted: () -> Unit,
        onDenied: (shouldShowRationale: Boolean) -> Unit
    ) {
        // Results for other request codes are ignored, so several requesters can share one
        // Fragment callback.
        if (requestCode == this.requestCode) {
            // Only the first result is checked, since requestPermission always asks for a single
            // permission. An empty array, as with a cancelled request, counts as denied.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                onGranted()
            } else {
                // After a denial, false usually means the user chose not to be asked again, so
                // only settings can grant it.
                val showRationale = ActivityCompat.shouldShowRequestPermissionRationale(fragment.requireActivity(), permission)
                if (showRationale) {
                    onDenied(true) // maybe show rationale UI
                } else {
                    onDenied(false) // optionally send to app settings
                }
            }
        }
    }

    companion object {
        /**
         * Static check of whether the permission is granted for the given context. It needs no
         * Fragment.
         */
        fun isGranted(context: Context, permission: String): Boolean {
            return androidx.core.content.ContextCompat.checkSelfPermission(
                context,
                permission
            ) == PackageManager.PERMISSION_GRANTED
        }
    }
}
