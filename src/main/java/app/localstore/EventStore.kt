/*
 * Thin suspend wrapper that passes saving, loading and deleting of RiserEvent records straight to
 * the injected RiserEventDao.
 */
package app.localstore

import com.ixrivik.riserkit.datasource.model.definition.event.RiserEvent
import dao.RiserEventDao

class EventStore(private val eventDao: RiserEventDao) {
    suspend fun saveEvent(event: RiserEvent) {
        eventDao.insert(event)
    }

    suspend fun loadEvents(): List<RiserEvent> = eventDao.getAll()

    suspend fun deleteEvent(event: RiserEvent) {
        eventDao.delete(event)
    }
}
