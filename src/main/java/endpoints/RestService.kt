package endpoints

import com.ixrivik.riserkit.datasource.model.definition.PlannedRouteDetail
import com.ixrivik.riserkit.datasource.model.definition.PlannedRouteSaveRequest
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The planned routes of a vehicle.
 */
interface RestService {
    @GET("bikes/{vehicleId}/routes")
    fun getRoutes(@Path("vehicleId") vehicleId: Long): Call<List<PlannedRouteDetail>>

    @POST("bikes/{vehicleId}/routes")
    fun saveRoute(@Path("vehicleId") vehicleId: Long, @Body body: PlannedRouteSaveRequest): Call<PlannedRouteDetail>

    @DELETE("bikes/{vehicleId}/routes/{routeId}")
    fun deleteRoute(@Path("vehicleId") vehicleId: Long, @Path("routeId") routeId: String): Call<Void>
}
