/*
 * Builds each repository on first request from the shared Webservices and LocalStores, pairing
 * each repository's online source with its matching store, and then returns that same instance on
 * every later call. Each getter reads a lazy property whose initializer calls the matching private
 * factory, so no repository is constructed when the holder itself is created.
 */
package app.repository

import app.localstore.LocalStores
import app.webservices.Webservices

class RepositoryHolder(webservices: Webservices, dataStore: LocalStores) {
    private fun createRiserEventRepository(
        webservices: Webservices,
        dataStore: LocalStores,
    ): RiserEventRepository {
        return RiserEventRepository(webservices.eventOnline, dataStore.eventStore)
    }

    private fun createGeofenceRepository(
        webservices: Webservices,
        dataStore: LocalStores,
    ): GeofenceRepository {
        return GeofenceRepository(webservices.geofenceOnline, dataStore.geofenceStore)
    }

    private fun createPlaceSearchRepository(
        webservices: Webservices,
        dataStore: LocalStores,
    ): PlaceSearchRepository {
        // Unlike the other factories, this one passes the service object taken from the online
        // module rather than the module itself.
        return PlaceSearchRepository(webservices.placeSearchOnline.service, dataStore.placeSearchStore)
    }

    private fun createPlannedRouteRepository(
        webservices: Webservices,
        dataStore: LocalStores,
    ): PlannedRouteRepository {
        return PlannedRouteRepository(webservices.plannedRouteOnline, dataStore.plannedRouteStore)
    }

    /**
     * Declared as PlaceSearchProvider, so callers see only that type even though a
     * PlaceSearchRepository is built.
     */
    private val lazyPlaceSearchRepository: PlaceSearchProvider by lazy {
        createPlaceSearchRepository(webservices, dataStore)
    }

    /**
     * lazy uses its default synchronized mode, so concurrent first calls still build one instance.
     */
    private val lazyGeofenceRepository: GeofenceRepository by lazy {
        createGeofenceRepository(webservices, dataStore)
    }
    private val lazyRiserEventRepository: RiserEventRepository by lazy {
        createRiserEventRepository(webservices, dataStore)
    }

    private val lazyPlannedRouteRepository: PlannedRouteRepository by lazy {
        createPlannedRouteRepository(webservices, dataStore)
    }

    fun getRiserEventRepository(): RiserEventRepository {
        return lazyRiserEventRepository
    }

    fun getGeofenceRepository(): GeofenceRepository {
        return lazyGeofenceRepository
    }

    fun getPlaceSearchRepository(): PlaceSearchProvider {
        return lazyPlaceSearchRepository
    }

    fun getPlannedRouteRepository(): PlannedRouteRepository {
        return lazyPlannedRouteRepository
    }
}
