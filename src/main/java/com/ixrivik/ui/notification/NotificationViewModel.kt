/*
 * Turns the repository's notification stream into display items and forwards read, sync and
 * refresh requests to the repository. Each emitted list goes through groupNotifications, which
 * merges runs of follower and follow-request notifications into single items, and then createItem,
 * which formats each item's fields. Read and sync calls run in viewModelScope, while refresh
 * suspends in the caller's coroutine. Grouping state is local to each emission, so emissions share
 * nothing.
 */
package com.ixrivik.ui.notification

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.datasource.NotificationRepository2
import app.environment.RiserKitEnvironment
import format.getFormattedTimestamp
import app.location2.UnitFormatter
import app.notification.getNotificationIcon
import app.notification.getNotificationType
import com.ixrivik.riserkit.model.mapping.Notification
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.launch

class NotificationViewModel(
    private val notificationRepository: NotificationRepository2,
    private val unitConverter: UnitFormatter,
) : ViewModel() {
    /**
     * For a grouped row, count is the number of notifications merged beyond the one shown, and
     * groupNotificationIds holds every merged gid so that all of them can be marked read together.
     */
    data class NotificationItem(
        val itemId: Long,
        val userId: Long,
        val date: String,
        val title: String?,
        val count: Int,
        val icon: Int,
        val read: Boolean,
        val userName: String,
        val photoUrl: String?,
        val type: Notification.Companion.TYPE,
        val notification: Notification,
        val groupNotificationIds: List<String>
    )

    /**
     * Only these types are grouped; every other type yields one item per notification.
     */
    private val notificationTypes = listOf(
        Notification.Companion.TYPE.NEW_FOLLOWER,
        Notification.Companion.TYPE.FOLLOW_REQUESTED
    )

    /**
     * mapLatest drops a grouping that is still running when the repository emits a newer list.
     */
    val notifications: Flow<List<NotificationItem>> =
        notificationRepository.notifications.mapLatest {
            groupNotifications(it)
        }

    private fun groupNotifications(list: List<Notification>): MutableList<NotificationItem> {
        val resultList = mutableListOf<NotificationItem>()
        var notificationsGroup = mutableListOf<Notification>()
        var currentGroupType: Notification.Companion.TYPE? = null

        // Consecutive notifications of a groupable type are merged into one item
        list.forEach { notification ->
            val notificationType = notification.getNotificationType()
            // A type change closes the open group. For example, NEW_FOLLOWER, NEW_FOLLOWER,
            // FOLLOW_REQUESTED emits one item with count 1, built from the second follower
            // notification, before FOLLOW_REQUESTED starts a new group.
            if (currentGroupType != notificationType) {
                if (notificationsGroup.isNotEmpty()) {
                    // The grouped row counts as read only when every member is read.
                    val isRead = notificationsGroup.all { it.read }
                    resultList.add(createItem(
                        notification = notificationsGroup.last(),
                        count = notificationsGroup.size - 1,
                        type = notificationsGroup.last().getNotificationType(),
                        isRead = isRead,
                        groupNotificationIds = notificationsGroup.map { it.gid }
                    ))
                    notificationsGroup.clear()
                }
            }

            if (notificationTypes.contains(notificationType)) {
                notificationsGroup.add(notification)
                currentGroupType = notificationType
            } else {
                resultList.add(createItem(
                    notification = notification,
                    count = 0,
                    type = notificationType,
                    isRead = notification.read,
                    groupNotificationIds = listOf(notification.gid)
                ))
            }
        }

        // Add the last group if not empty
        if (notificationsGroup.isNotEmpty()) {
            // Flushes the run still open at the end of the list, using the same rules as the
            // type-change flush.
            val isRead = notificationsGroup.all { it.read }
            resultList.add(createItem(
                notification = notificationsGroup.last(),
                count = notificationsGroup.size - 1,
                type = notificationsGroup.last().getNotificationType(),
                isRead = isRead,
                groupNotificationIds = notificationsGroup.map { it.gid }
            ))
            notificationsGroup.clear()
        }

        return resultList
    }

    /**
     * The timestamp in milliseconds becomes itemId, and spaces in the date become non-breaking so
     * the date does not wrap. userName takes lastName, falls back to firstName, and otherwise is
     * an empty string.
     */
    private fun createItem(
        notification: Notification,
        count: Int,
        type: Notification.Companion.TYPE,
        isRead: Boolean,
        groupNotificationIds: List<String>
    ) = NotificationItem(
        itemId = notification.timestamp.time,
        userId = notification.userId,
        date = notification.getFormattedTimestamp(unitConverter).replace(" ", "\u00A0"),
        title = notification.title ?: "",
        count = count,
        icon = notification.getNotificationIcon(),
        read = isRead,
        userName = listOfNotNull(notification.firstName, notification.lastName).lastOrNull() ?: "",
        photoUrl = notification.profileUrl,
        type = type,
        notification = notification,
        groupNotificationIds = groupNotificationIds
    )

    /**
     * Launches syncNotifications in viewModelScope, so the call is cancelled when the ViewModel is
     * cleared.
     */
    fun allRead() {
     viewModelScope.launch {
         notificationRepository.syncNotifications()
     }
    }

    /**
     * Marks the given gids read, for example an item's groupNotificationIds.
     */
    fun setRead(notificationGid: List<String>) {
        viewModelScope.launch {
            notificationRepository.markAsRead(notificationGid)
        }
    }

    suspend fun refresh() {
        // The !! throws NullPointerException when no cached user id is set.
        notificationRepository.updateNotifications(RiserKitEnvironment.current.cachedUserId!!)
    }
}
