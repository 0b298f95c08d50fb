/*
 * Exposes a LocationStore as a LocationManager2 by forwarding each call to the matching store
 * method, so callers see only the manager interface.
 */
package app.location

import com.ixrivik.riserkit.model.mapping.Location

class TrackingStorageAdapter(private val trackingStorageHandler: LocationStore) : LocationManager2 {
    override fun <T> mapLocations(transformer: (Location) -> T): List<T> {
        return trackingStorageHandler.mapLocations(transformer)
    }

    override fun forEachLocation(onLocation: (Location) -> Unit) {
        trackingStorageHandler.forEachLocation(onLocation)
    }

    override fun forEachLocationData(onLocation: (TrackingLocationSnapshot) -> Unit) {
        trackingStorageHandler.forEachLocationData(onLocation)
    }

    override fun clear() {
        // clear maps to clearAll, so whatever else the store keeps is wiped along with the
        // locations.
        trackingStorageHandler.clearAll()
    }

    override fun saveLocation(location: Location) {
        trackingStorageHandler.saveLocation(location)
    }
}
