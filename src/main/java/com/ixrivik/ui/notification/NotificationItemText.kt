/*
 * Builds a notification row's display text by passing its type, user name, count and title, along
 * with the given resources, to getNotificationMessage.
 */
package com.ixrivik.ui.notification

import android.content.res.Resources
import app.notification.getNotificationMessage
import com.ixrivik.riserkit.model.mapping.Notification

fun NotificationViewModel.NotificationItem.formatText(resources: Resources): String {
    return Notification.getNotificationMessage(
        resources,
        this.type,
        this.userName,
        this.count,
        this.title,
    )
}
