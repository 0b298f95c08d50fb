/*
 * Keeps an in-memory list of planned routes, filled from either the local store or the REST
 * service. A server load also writes the routes to the store, a server delete drops the matching
 * id from the list, and a save posts a request and then, on success, reloads from the server.
 * getRoutes returns whatever the last successful load or delete left, and is empty before any of
 * them has run.
 */
package app.repository

import app.api3.RestServiceModule
import app.localstore.PlannedRouteStore
import app.network.api.ApiResult
import app.network.api.map
import app.network.api.safeCall
import com.ixrivik.riserkit.datasource.model.definition.PlannedRouteDetail
import com.ixrivik.riserkit.datasource.model.definition.PlannedRouteDetailSaveData
import com.ixrivik.riserkit.datasource.model.definition.PlannedRouteDetailWaypoint
import com.ixrivik.riserkit.datasource.model.definition.PlannedRouteSaveRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PlannedRouteRepository(private val onlineSource: RestServiceModule, private val store: PlannedRouteStore) {

    /**
     * Always replaced by a new list rather than changed in place, so a list already handed out by
     * getRoutes is not altered by this class.
     */
    private var routes: List<PlannedRouteDetail> = listOf()

    suspend fun deleteRoute(vehicleId: Long, routeId: String): ApiResult<Unit> = withContext(Dispatchers.IO) {
        return@withContext safeCall(onlineSource.service.deleteRoute(vehicleId, routeId)).also {
            if (it is ApiResult.Success) {
                // Runs only after the server reports success, and drops every route with that id,
                // so three cached routes with one match leave two.
                routes = routes.toMutableList().apply { removeAll { it.id == routeId } }
            }
        }.map { }
    }

    suspend fun loadRoutesFromCache(): ApiResult<List<PlannedRouteDetail>> {
        return store.loadPlannedRoutes().also {
            if (it is ApiResult.Success) {
                this.routes = it.value
            }
        }
    }

    suspend fun loadRoutesFromServer(vehicleId: Long): ApiResult<List<PlannedRouteDetail>> = withContext(Dispatchers.IO) {
        return@withContext safeCall(onlineSource.service.getRoutes(vehicleId)).also {
            if (it is ApiResult.Success) {
                // A successful response with a null body counts as no routes, so an empty list is
                // stored, cached and returned to the caller.
                val loadedRoutes = it.value ?: emptyList()
                store.storeRoutes(loadedRoutes)
                routes = loadedRoutes
            }
        }.map { it ?: listOf() }
    }

    suspend fun saveRoute(
        vehicleId: Long,
        name: String,
        description: String,
        duration: Double,
        distance: Double,
        waypoints: List<PlannedRouteDetailWaypoint>,
        tags: List<String>
    ): ApiResult<PlannedRouteDetail?> =
        withContext(Dispatchers.IO) {
            PlannedRouteSaveRequest(
                title = name,
                description = description,
                data = PlannedRouteDetailSaveData(
                    distance = distance,
                    duration = duration,
                    waypoints = waypoints,
                    tags = tags,
                    weighting = "",
                    exclude = listOf()
                )
            ).let {
                return@withContext safeCall(
                    onlineSource.service.saveRoute(
                        vehicleId = vehicleId,
                        body = it
                    )
                ).also {
                    if (it is ApiResult.Success) {
                        // The reload's result is discarded: the caller gets the save result, and
                        // the cached list changes only if the reload also succeeds.
                        loadRoutesFromServer(vehicleId = vehicleId)
                    }
                }
            }
        }

    fun getRoutes(): List<PlannedRouteDetail> {
        return this.routes
    }
}
