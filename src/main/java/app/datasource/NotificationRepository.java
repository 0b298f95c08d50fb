/*
 * Handles an account's notifications. Four suspend calls mark some or all as read, refresh them or
 * save them; from Java each takes a Continuation and returns Object. observeNotifications returns
 * a Flow of notification lists without suspending.
 */
package app.datasource;

import com.ixrivik.riserkit.model.mapping.Notification;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

// ==========================================
// Notification Repository
// ==========================================
public interface NotificationRepository {
    Object markRead(long accountId, List<String> notificationIds, Continuation<? super Unit> continuation);

    Object refreshNotifications(long accountId, Continuation<? super Unit> continuation);

    Object saveNotifications(long accountId, List<Notification> notifications, Continuation<? super Unit> continuation);

    Flow<List<Notification>> observeNotifications(long accountId);

    Object markAllRead(long accountId, Continuation<? super Unit> continuation);
}
