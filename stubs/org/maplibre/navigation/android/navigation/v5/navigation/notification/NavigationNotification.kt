// Stand-in for MapLibre Navigation (org.maplibre.navigation:navigation-core-android, the v5 API;
// not served): the notification a navigation session keeps up to date with its progress.
package org.maplibre.navigation.android.navigation.v5.navigation.notification

import android.app.Notification
import android.content.Context
import org.maplibre.navigation.android.navigation.v5.routeprogress.RouteProgress

interface NavigationNotification {
    fun getNotification(): Notification

    fun getNotificationId(): Int

    fun updateNotification(routeProgress: RouteProgress)

    fun onNavigationStopped(context: Context)
}
