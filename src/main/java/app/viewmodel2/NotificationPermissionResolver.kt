package app.viewmodel2

enum class NotificationPermissionAction { REQUEST_PERMISSION, OPEN_SETTINGS, NONE }

/**
 * Decides how to get notifications turned on: the system dialog while it can still be shown,
 * else the app's notification settings.
 */
object NotificationPermissionResolver {

    fun resolve(
        sdkInt: Int,
        notificationsEnabled: Boolean,
        hasNotificationPermission: Boolean,
        shouldShowRationale: Boolean,
        hasRequestedPermission: Boolean,
    ): NotificationPermissionAction = when {
        notificationsEnabled && hasNotificationPermission -> NotificationPermissionAction.NONE
        // Before Android 13 (or with the permission held) only the settings can turn them on.
        sdkInt < 33 || hasNotificationPermission -> NotificationPermissionAction.OPEN_SETTINGS
        shouldShowRationale || !hasRequestedPermission -> NotificationPermissionAction.REQUEST_PERMISSION
        else -> NotificationPermissionAction.OPEN_SETTINGS
    }
}
