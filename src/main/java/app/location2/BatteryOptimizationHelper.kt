/*
 * Checks whether the app is exempt from system battery optimization, opens the settings screen for
 * that exemption, and detects whether the device has one of a fixed set of vendor auto-start
 * management screens. Every check works by asking the package manager to resolve an intent, so the
 * answers depend on which activities are installed. Nothing is cached, and each call repeats the
 * lookups.
 */
package app.location2

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.PowerManager
import android.provider.Settings

object BatteryOptimizationHelper {

    private fun isIntentResolvable(context: Context, intent: Intent): Boolean {
        return intent.resolveActivity(context.packageManager) != null
    }

    /**
     * Vendor-specific auto-start settings screens.
     */
    private fun getAutoStartComponents() = listOf(
        // Xiaomi
        ComponentName(
            "com.miui.securitycenter",
            "com.miui.permcenter.autostart.AutoStartManagementActivity"
        ),
        // Letv
        ComponentName(
            "com.letv.android.letvsafe",
            "com.letv.android.letvsafe.AutobootManageActivity"
        ),
        // Huawei
        ComponentName(
            "com.huawei.systemmanager",
            "com.huawei.systemmanager.optimize.process.ProtectActivity"
        ),
        // Oppo
        ComponentName(
            "com.coloros.safecenter",
            "com.coloros.safecenter.permission.startup.StartupAppListActivity"
        ),
        // Oppo
        ComponentName(
            "com.oppo.safe",
            "com.oppo.safe.permission.startup.StartupAppListActivity"
        ),
        // Oppo (another package)
        ComponentName(
            "com.coloros.safecenter",
            "com.coloros.safecenter.startupapp.StartupAppListActivity"
        )
    )

    /**
     * Tries each component in list order and returns the first one that resolves under
     * MATCH_DEFAULT_ONLY, or null when none is installed. If several resolve, the list order
     * decides which one is returned.
     */
    private fun findAutoStartComponent(context: Context): ComponentName? {
        return getAutoStartComponents().find {
            context.packageManager.resolveActivity(
                Intent().setComponent(it),
                PackageManager.MATCH_DEFAULT_ONLY
            ) != null
        }
    }

    private fun createBatterySettingsIntent() = Intent().apply {
        action = Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS
    }

    fun hasAutoStartSettings(context: Context): Boolean {
        return findAutoStartComponent(context) != null
    }

    /**
     * Check if the app is excluded from background battery optimizations.
     *
     * Note that a lot of phones also have vendor-specific settings.
     */
    fun isBatteryOptimizationIgnored(context: Context): Boolean {
        val canDetermine = isIntentResolvable(
            context,
            createBatterySettingsIntent()
        )

        // When the system settings screen cannot be resolved, the method answers true, the same
        // result as a granted exemption, and PowerManager is never queried.
        if (!canDetermine) {
            return true
        }

        // The package name comes from the passed context, so the answer is for the calling app's
        // own package.
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        val p = powerManager.isIgnoringBatteryOptimizations(context.packageName)

        return p
    }

    fun openBatterySettings(activity: Activity) {
        // The launch is skipped for an activity that is finishing, and no result is awaited.
        if (activity.isFinishing.not()) {
            activity.startActivity(createBatterySettingsIntent())
        }
    }
}
