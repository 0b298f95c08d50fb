package app.geocoding

import com.ixrivik.riserkit.datasource.model.definition.Jwt
import retrofit2.Call
import retrofit2.http.GET

/**
 * The backend call that hands out the JWT the pack-riding service accepts.
 */
interface JwtEndpoint {
    @get:GET("jwt/")
    val jwt: Call<Jwt>
}
