package app.datasource

import app.environment.RiserKitEnvironment
import com.ixrivik.riserkit.model.mapping.Notification
import com.ixrivik.riserkit.network.webclient.NotificationWebClient
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.map

/**
 * The notifications of the signed-in user: fetched from the backend into the local store, which
 * the screens observe.
 */
class NotificationRepository2(private val webClient: NotificationWebClient, private val store: NotificationLocalStore) {

    /**
     * The signed-in user's notifications, newest first; no user gives an empty flow.
     */
    val notifications: Flow<List<Notification>>
        get() = RiserKitEnvironment.current.cachedUserId?.let { store.notifications(it) } ?: emptyFlow()

    suspend fun updateNotifications(userId: Long) {
        store.replace(userId, webClient.notifications(userId))
    }

    suspend fun markAsRead(ids: List<String>) {
        RiserKitEnvironment.current.cachedUserId?.let { store.setRead(it, ids) }
    }

    /**
     * Marks every stored notification of the signed-in user read.
     */
    suspend fun syncNotifications() {
        RiserKitEnvironment.current.cachedUserId?.let { store.allRead(it) }
    }

    suspend fun clearNotification(userId: Long) {
        store.clear(userId)
    }
}

/**
 * The number of unread notifications, each time the list changes.
 */
fun getUnreadCountFlow(notificationRepository: NotificationRepository2): Flow<Int> =
    notificationRepository.notifications.map { notifications -> notifications.count { !it.read } }
