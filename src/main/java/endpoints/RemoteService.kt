package endpoints

import com.ixrivik.riserkit.datasource.model.definition.Geofence
import retrofit2.Call
import retrofit2.http.GET

/**
 * The geofences in which tracking alerts apply.
 */
interface RemoteService {
    @GET("geofences")
    fun getGeofences(): Call<List<Geofence>>
}
