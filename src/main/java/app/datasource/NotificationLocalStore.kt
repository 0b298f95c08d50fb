package app.datasource

import com.ixrivik.riserkit.model.mapping.Notification
import kotlinx.coroutines.flow.Flow

/**
 * The notifications of each user kept on the device.
 */
interface NotificationLocalStore {
    suspend fun setRead(id: Long, ids: List<String>)

    suspend fun clear(id: Long)

    suspend fun replace(id: Long, notifications: List<Notification>)

    fun notifications(id: Long): Flow<List<Notification>>

    suspend fun allRead(id: Long)
}
