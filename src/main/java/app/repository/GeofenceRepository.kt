package app.repository

import app.api3.RemoteServiceModule
import app.localstore.GeofenceStore

/**
 * Fetches the geofences from the backend into the local store.
 */
class GeofenceRepository(private val online: RemoteServiceModule, private val store: GeofenceStore) {

    /**
     * True once the current geofences are stored; a failed request leaves the stored ones as they
     * are.
     */
    fun isEnabled(): Boolean {
        val response = online.service.getGeofences().execute()
        val geofences = response.body()
        if (!response.isSuccessful || geofences == null) return false
        store.saveGeofences(geofences)
        return true
    }
}
