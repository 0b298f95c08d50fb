package endpoints

import com.ixrivik.riserkit.datasource.model.definition.event.RiserEvent
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The backend call that receives the app's tracking events.
 */
interface BackendService {
    @POST("events")
    fun createEvent(@Body event: RiserEvent): Call<Void>
}
