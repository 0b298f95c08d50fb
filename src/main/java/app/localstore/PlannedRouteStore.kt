package app.localstore

import app.network.api.ApiResult
import com.ixrivik.riserkit.datasource.model.definition.PlannedRouteDetail

/**
 * Keeps the last loaded planned routes on the device.
 */
interface PlannedRouteStore {
    suspend fun storeRoutes(routes: List<PlannedRouteDetail>): ApiResult<Unit>

    suspend fun loadPlannedRoutes(): ApiResult<List<PlannedRouteDetail>>
}
