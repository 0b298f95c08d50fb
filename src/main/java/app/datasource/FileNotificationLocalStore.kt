/*
 * Keeps a notification list per id in memory as state flows, backed by one JSON file per id under
 * a cache directory. Each id's list is read from disk lazily and once, when a flow is first
 * collected or a mutation first runs, and is kept sorted newest first. Every mutation runs under
 * one mutex, sets the flow value first and then rewrites or deletes the file, so collectors see
 * changes right away. The flow map has its own monitor because notifications() reaches it without
 * the mutex.
 */
package app.datasource

import app.location2.JsonFileStore
import com.google.gson.reflect.TypeToken
import com.ixrivik.riserkit.model.mapping.Notification
import java.io.File
import java.lang.reflect.Type
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class FileNotificationLocalStore(
    private val filesDir: File,
    private val fileStorageHelper: JsonFileStore = JsonFileStore(null)
) : NotificationLocalStore {

    private val mutex = Mutex()
    /**
     * Ids whose list is already in its flow; once an id is here its file is not read again, so the
     * flow value is what later reads and writes start from.
     */
    private val loadedIds = mutableSetOf<Long>()
    private val stateFlows: MutableMap<Long, MutableStateFlow<List<Notification>>> = mutableMapOf()

    private val notificationListType: Type = object : TypeToken<List<Notification>>() {}.type

    private fun notificationFile(id: Long): File {
        val directory = File(filesDir, "notification-cache")
        return File(directory, "notifications_$id.json")
    }

    /**
     * Collectors and writers must share one flow instance per id; getOrPut creates it empty on
     * first request.
     */
    private fun stateFlowFor(id: Long): MutableStateFlow<List<Notification>> {
        synchronized(stateFlows) {
            return stateFlows.getOrPut(id) { MutableStateFlow(emptyList()) }
        }
    }

    private suspend fun ensureLoaded(id: Long) = mutex.withLock {
        ensureLoadedLocked(id)
    }

    // Caller must hold the mutex.
    private suspend fun ensureLoadedLocked(id: Long) {
        if (loadedIds.contains(id)) return
        val file = notificationFile(id)
        val notifications: List<Notification> =
            fileStorageHelper.dataFromFile(file, notificationListType) ?: emptyList()
        // Sorted by timestamp millis, descending: stamps 100, 300, 200 become 300, 200, 100.
        val sorted = notifications.sortedByDescending { it.timestamp.time }
        stateFlowFor(id).value = sorted
        loadedIds += id
    }

    private suspend fun persist(id: Long, notifications: List<Notification>) {
        val stateFlow = stateFlowFor(id)
        stateFlow.value = notifications
        loadedIds += id

        val file = notificationFile(id)
        // An empty list is not written; its file is removed instead.
        if (notifications.isEmpty()) {
            if (file.exists()) {
                file.delete()
            }
            return
        }

        file.parentFile?.mkdirs()
        fileStorageHelper.saveDataToFile(file, notifications, notificationListType)
    }

    override suspend fun setRead(id: Long, ids: List<String>) {
        if (ids.isEmpty()) return
        val targets = ids.toSet()
        mutex.withLock {
            ensureLoadedLocked(id)
            val current = stateFlowFor(id).value
            val updated = current.map { notification ->
                if (!notification.read && notification.gid in targets) {
                    notification.copy(read = true)
                } else {
                    notification
                }
            }
            // List equality skips the disk write when no gid matched or every match was already
            // read.
            if (updated != current) {
                persist(id, updated)
            }
        }
    }

    override suspend fun clear(id: Long) {
        mutex.withLock {
            stateFlowFor(id).value = emptyList()
            // Marking the id loaded stops a later ensureLoaded from replacing the empty value with
            // a file read.
            loadedIds += id
            val file = notificationFile(id)
            if (file.exists()) {
                file.delete()
            }
        }
    }

    override suspend fun replace(id: Long, notifications: List<Notification>) {
        mutex.withLock {
            // persist does not sort, so replace sorts here to match the newest-first order that
            // loading produces.
            val sorted = notifications.sortedByDescending { notification -> notification.timestamp.time }
            persist(id, sorted)
        }
    }

    override fun notifications(id: Long): Flow<List<Notification>> {
        val stateFlow = stateFlowFor(id)
        // onStart runs the load before each collector subscribes, waiting on the mutex if a
        // mutation is in progress, so the first value seen is the loaded list rather than the
        // initial empty one.
        return stateFlow.onStart { ensureLoaded(id) }
    }

    override suspend fun allRead(id: Long) {
        mutex.withLock {
            ensureLoadedLocked(id)
            val notifications = stateFlowFor(id).value
            val updated = notifications.map { notification ->
                if (!notification.read) {
                    notification.copy(read = true)
                } else {
                    notification
                }
            }
            if (updated != notifications) {
                persist(id, updated)
            }
        }
    }
}
