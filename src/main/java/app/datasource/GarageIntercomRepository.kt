/*
 * Wraps the intercom web client for creating, reading, updating and deleting intercoms, and tells
 * registered listeners after each change. Listeners are added and removed by the caller. Create,
 * update and delete notify every listener only once the web call has returned without throwing.
 * Fetches never notify.
 */
package app.datasource

import com.ixrivik.riserkit.model.mapping.CreateIntercom
import com.ixrivik.riserkit.model.mapping.Intercom
import com.ixrivik.riserkit.network.webclient.GarageIntercomWebClient

class GarageIntercomRepository(
    private val garageIntercomWebClient: GarageIntercomWebClient
) {

    /**
     * A set, so registering the same listener twice still gives it one notification per change.
     */
    private val callbacks = mutableSetOf<Listener>()


    fun addCallback(callback: Listener) {
        callbacks.add(callback)
    }

    /**
     * Listeners receive the intercom returned by the server, not the request body passed in.
     */
    suspend fun createIntercom(userId: Long, intercom: CreateIntercom): Intercom =
        garageIntercomWebClient.createIntercom(userId, intercom).also { newIntercom ->
            callbacks.forEach { listener ->
                listener.onIntercomCreated(newIntercom)
            }
        }

    /**
     * Listeners get no id here. They learn only that some intercom was deleted, and a failed
     * delete call notifies no one.
     */
    suspend fun deleteIntercom(intercomId: Long) {
        garageIntercomWebClient.deleteIntercom(intercomId)
        callbacks.forEach { listener ->
            listener.onIntercomDeleted()
        }
    }

    suspend fun fetchIntercom(intercomId: Long): Intercom? =
        garageIntercomWebClient.intercom(intercomId)

    suspend fun fetchIntercoms(userId: Long): List<Intercom> =
        garageIntercomWebClient.intercoms(userId)

    fun removeCallback(callback: Listener) {
        callbacks.remove(callback)
    }

    suspend fun updateIntercom(intercomId: Long, intercom: CreateIntercom): Intercom =
        garageIntercomWebClient.updateIntercom(intercomId, intercom).also { newIntercom ->
            callbacks.forEach { listener ->
                listener.onIntercomUpdated(newIntercom)
            }
        }

    /**
     * Each method has an empty default body, so an implementer overrides only the events it needs.
     */
    interface Listener {
        fun onIntercomCreated(intercom: Intercom) {}
        fun onIntercomUpdated(intercom: Intercom) {}
        fun onIntercomDeleted() {}
    }
}
