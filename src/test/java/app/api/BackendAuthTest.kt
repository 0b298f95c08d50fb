package app.api

import backend.BackendStandIn
import com.google.gson.JsonObject
import com.ixrivik.riserkit.model.mapping.LoginModel
import com.ixrivik.riserkit.model.mapping.RegisterModel
import com.ixrivik.riserkit.network.NoAccessException
import com.ixrivik.riserkit.network.OfflineException
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The session calls of LoginWebClient and UserWebClient against the backend stand-in, with the
 * answers mapped the way the app maps them (ApiErrorMapper, BaseApiClient).
 */
@RunWith(RobolectricTestRunner::class)
class BackendAuthTest : BaseApiClient(), ApiErrorMapper {

    private interface SessionApi {
        @POST("users")
        fun register(@Header("Authorization") basic: String, @Body model: RegisterModel): Call<JsonObject>

        @POST("sessions")
        fun login(@Header("Authorization") basic: String, @Body model: LoginModel): Call<JsonObject>

        @GET("users/{uId}/")
        fun user(@Header("Authorization") token: String?, @Path("uId") uId: Long): Call<JsonObject>
    }

    private val backend = BackendStandIn().start()
    private val api = Retrofit.Builder().baseUrl(backend.baseUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .client(OkHttpClient())
        .build().create(SessionApi::class.java)
    private val basic = "Basic aXhyaXZpazppeHJpdmlr"

    @After
    fun stop() = backend.stop()

    private fun signUp(): Long =
        api.register(basic, RegisterModel("ann@example.org", "secret", "Ann", "Rider", null, "t1"))
            .execute().body()!!.get("id").asLong

    @Test
    fun signUpThenLoginGivesTheTokenTheNextCallCarries() {
        val id = signUp()
        val session = api.login(basic, LoginModel.PASSWORD("ann@example.org", "secret", "")).execute().body()!!
        val token = session.get("token").asString

        val me = api.user("Token \"$token\"", id).execute()
        assertEquals("ann@example.org", me.body()!!.get("email").asString)
        val without = api.user(null, id).execute()
        assertTrue(HttpException(without).toAppException() is NoAccessException)
    }

    @Test
    fun wrongPasswordIsRefusedAsNoAccess() {
        signUp()
        val refused = api.login(basic, LoginModel.PASSWORD("ann@example.org", "wrong", "")).execute()
        assertEquals(401, refused.code())
        assertTrue(HttpException(refused).toAppException() is NoAccessException)
    }

    @Test
    fun stoppedBackendIsOffline() {
        backend.stop()
        var error: Error? = null
        executeCall(api.user(null, 1), {}) { error = it }
        assertTrue(error is OfflineError)
        val thrown = try {
            api.user(null, 1).execute(); null
        } catch (e: Exception) {
            e.toAppException()
        }
        assertTrue(thrown is OfflineException)
    }
}
