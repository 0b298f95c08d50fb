package app.datasource

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * Component to tidy up boilerplate of needing to observe unread
 * notifications. Listen to them by providing a [UnreadCountListener].
 * Call [dispose] to clear any coroutines and detach the listener.
 */
class NotificationBellManager(
    private var listener: UnreadCountListener?,
    notificationRepository: NotificationRepository2,
    coroutineScope: CoroutineScope
) {
    /**
     * Interface used by [NotificationBellManager] to inform of unread count changes.
     */
    fun interface UnreadCountListener {
        fun onUnreadCountChanged(newCount: Int)
    }

    /**
     * Volatile so readers on other threads see the latest count written by the collector.
     */
    @Volatile var unreadCount: Int = 0
        private set

    /**
     * Collection starts as soon as the manager is constructed and runs until dispose or until the
     * scope is cancelled.
     */
    private val job = coroutineScope.launch {
        getUnreadCountFlow(notificationRepository).collect { count ->
            unreadCount = count
            // Reads the field each time, so no callback is made once dispose has set it to null.
            listener?.onUnreadCountChanged(count)
        }
    }

    /**
     * Cancel coroutines and detach the listener.
     */
    fun dispose() {
        job.cancel()
        listener = null
    }
}
