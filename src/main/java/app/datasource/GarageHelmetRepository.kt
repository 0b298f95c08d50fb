/*
 * Wraps the helmet web client. Reads pass straight through. Create, update and delete first finish
 * the network call and then notify each registered Callback, so listeners only hear about changes
 * the server accepted.
 */
package app.datasource

import com.ixrivik.riserkit.model.mapping.CreateHelmet
import com.ixrivik.riserkit.model.mapping.Helmet
import com.ixrivik.riserkit.network.webclient.GarageHelmetWebClient

class GarageHelmetRepository(private val garageHelmetWebClient: GarageHelmetWebClient) {

    /**
     * Insertion-ordered set, so callbacks fire in the order they were added, and adding an equal
     * instance twice registers it once.
     */
    private val callbacks = LinkedHashSet<Callback>()

    fun addCallback(callback: Callback) {
        callbacks.add(callback)
    }

    fun removeCallback(callback: Callback) {
        callbacks.remove(callback)
    }

    suspend fun fetchHelmets(garageId: Long): List<Helmet> {
        return garageHelmetWebClient.helmets(garageId)
    }

    suspend fun fetchHelmet(helmetId: Long): Helmet {
        return garageHelmetWebClient.helmet(helmetId)
    }

    suspend fun createHelmet(garageId: Long, helmet: CreateHelmet): Helmet {
        val newHelmet = garageHelmetWebClient.createHelmet(garageId, helmet)
        // A callback that throws stops the remaining callbacks, and the new helmet is not returned
        // to the caller.
        callbacks.forEach { it.onCreated(newHelmet) }
        return newHelmet
    }

    suspend fun updateHelmet(helmetId: Long, helmet: CreateHelmet): Helmet {
        val newHelmet = garageHelmetWebClient.updateHelmet(helmetId, helmet)
        callbacks.forEach { it.onUpdated(newHelmet) }
        return newHelmet
    }

    suspend fun deleteHelmet(helmetId: Long) {
        garageHelmetWebClient.deleteHelmet(helmetId)
        callbacks.forEach { it.onDeleted() }
    }

    /**
     * Each method has an empty default, so listeners override only the events they need.
     */
    interface Callback {
        fun onCreated(helmet: Helmet) {}
        fun onUpdated(helmet: Helmet) {}
        fun onDeleted() {}
    }
}
