/*
 * Sends tracking events to the backend and keeps failed ones in a local store to retry later.
 * createEvent starts the upload on a GlobalScope IO coroutine and returns at once. If the response
 * is not successful or the call throws, the event is saved locally. Each createEvent run then
 * calls syncUnSyncedEvents, which walks all stored events and deletes each one only after its
 * upload succeeds, so a failed event stays for a later pass.
 */
package app.repository

import app.api3.BackendServiceModule
import app.localstore.EventStore
import logging.Logger2 as Logger
import com.ixrivik.riserkit.datasource.model.definition.event.RiserEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class RiserEventRepository(private val online: BackendServiceModule, private val riserEventStore: EventStore) {

    fun createEvent(riserEvent: RiserEvent) {
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val call = online.service.createEvent(riserEvent)
                // execute blocks until the response arrives, so this work runs on Dispatchers.IO.
                val response = call.execute()
                if (response.isSuccessful) {
                    Logger.i("successfully send event")
                } else {
                    val statusCode = response.code()
                    // The error line is logged only when the response carries an X-Request-Id
                    // header. The status code is logged either way.
                    response.headers()["X-Request-Id"]?.let {
                        Logger.e("Retrofit error code ${call.request().url} => $statusCode and X-Request-Id => $it")
                    }
                    Logger.i("Store event because of api error $statusCode")
                    storeEvent(riserEvent)
                }
            } catch (ex: Exception) {
                Logger.e(ex, "create riser tracking event")
                storeEvent(riserEvent)
            }
            // This runs after both success and failure, so an event that was just stored is
            // retried in the same pass.
            syncUnSyncedEvents()
        }
    }

    private suspend fun storeEvent(riserEvent: RiserEvent) {
        riserEventStore.saveEvent(riserEvent)
    }

    suspend fun syncUnSyncedEvents() {
        Logger.i("check syncUnSyncedEvents")
        riserEventStore.loadEvents().takeIf { it.isNotEmpty() }?.let { events ->
            Logger.i("syncUnSyncedEvents ${events.size}")
            events.forEach { event ->
                try {
                    val call = online.service.createEvent(event)
                    val response = call.execute()
                    if (response.isSuccessful) {
                        // Uploaded events are removed from the local store
                        riserEventStore.deleteEvent(event)
                    } else {
                        val statusCode = response.code()
                        response.headers()["X-Request-Id"]?.let {
                            Logger.e("Retrofit error code ${call.request().url} => $statusCode and X-Request-Id => $it")
                        }
                        Logger.i("Failed to upload event because of error $statusCode")
                    }
                } catch (ex: Exception) {
                    // A failure on one event is caught here, so the loop goes on to the remaining
                    // events and the failed event stays stored.
                    Logger.e(ex, " upload unsynced riser tracking event")
                }
            }
        }
    }
}
