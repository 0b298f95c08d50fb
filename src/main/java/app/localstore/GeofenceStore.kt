package app.localstore

import com.ixrivik.riserkit.datasource.model.definition.Geofence

/**
 * Keeps the geofences last fetched from the backend.
 */
interface GeofenceStore {
    fun saveGeofences(geofence: List<Geofence>)

    fun loadGeofences(): List<Geofence>
}
