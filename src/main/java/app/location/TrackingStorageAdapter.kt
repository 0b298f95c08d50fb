package app.location

import com.ixrivik.riserkit.model.mapping.Location

/**
 * Forwards every call unchanged to the location store.
 */
class TrackingStorageAdapter(private val trackingStorageHandler: LocationStore) : TrackingStorage {
    override fun <T> mapLocations(transformer: (Location) -> T): List<T> {
        return trackingStorageHandler.mapLocations(transformer)
    }

    override fun addLocationListener(onLocation: (Location) -> Unit) {
        trackingStorageHandler.addLocationListener(onLocation)
    }

    override fun addEventListener(onLocation: (TrackingLocationSnapshot) -> Unit) {
        trackingStorageHandler.addEventListener(onLocation)
    }

    override fun clear() {
        trackingStorageHandler.clear()
    }

    override fun saveLocation(location: Location) {
        trackingStorageHandler.saveLocation(location)
    }
}
