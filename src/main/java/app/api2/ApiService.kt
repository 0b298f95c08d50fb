package app.api2

import com.ixrivik.riserkit.model.mapping.LoginModel
import com.ixrivik.riserkit.model.mapping.LoginResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The session calls of LoginRepository: log in, and end a session by its token.
 */
interface ApiService {
    @POST("sessions")
    fun login(@Body loginModel: LoginModel): Call<LoginResponse>

    @DELETE("sessions/{token}/")
    fun deleteSession(@Path("token") token: String, @Header("Authorization") authorization: String): Call<Void>
}
