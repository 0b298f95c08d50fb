/*
 * Wraps the account and sign-in HTTP endpoints, covering login, registration, email uniqueness and
 * SSO user lookup, plus the bike, helmet and intercom brand lists. Each public suspend method
 * forwards to the private LoginApi Retrofit interface and converts any thrown exception with
 * toAppException from ApiErrorMapper. isMailUnique is the only method that first inspects a 422
 * error body, raising more specific account exceptions before it falls back to that shared
 * conversion. The only state is the api instance, which is built once per client.
 */
package com.ixrivik.riserkit.network.webclient

import app.api.ApiErrorMapper
import app.api.ServiceFactory
import app.environment.RiserKitEnvironment
import com.google.gson.Gson
import com.ixrivik.riserkit.model.mapping.Brand
import com.ixrivik.riserkit.model.mapping.HelmetBrands
import com.ixrivik.riserkit.model.mapping.IntercomBrands
import com.ixrivik.riserkit.model.mapping.LoginModel
import com.ixrivik.riserkit.model.mapping.LoginResponse
import com.ixrivik.riserkit.model.mapping.RegisterModel
import com.ixrivik.riserkit.model.mapping.SsoExistsRequest
import com.ixrivik.riserkit.model.mapping.SsoExistsResponse
import com.ixrivik.riserkit.model.mapping.UniqueMailResponse
import com.ixrivik.riserkit.model.mapping.User
import com.ixrivik.riserkit.network.EmailInUsException
import com.ixrivik.riserkit.network.NoAccessException
import okhttp3.OkHttpClient
import retrofit2.HttpException
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import timber.log.Timber

class LoginWebClient(okHttpClient: OkHttpClient) : ApiErrorMapper {
    /**
     * The base URL is read from the current environment when this client is constructed, so the
     * instance keeps that URL for its lifetime.
     */
    private val api: LoginApi = ServiceFactory.create(
        okHttpClient,
        RiserKitEnvironment.current.baseUrl,
        LoginApi::class.java
    )
    suspend fun brands(): List<Brand> {
        return try {
            api.fetchBrands()
        } catch (e: Exception) {
            throw e.toAppException()
        }
    }

    suspend fun checkSSOUserExists(request: SsoExistsRequest): SsoExistsResponse {
        return try {
            api.checkSsoUserExists(request)
        } catch (e: Exception) {
            throw e.toAppException()
        }
    }

    suspend fun helmetBrands(): List<HelmetBrands> {
        return try {
            api.fetchHelmetBrands()
        } catch (e: Exception) {
            throw e.toAppException()
        }
    }

    suspend fun intercomBrands(): List<IntercomBrands> {
        return try {
            api.fetchIntercomBrands()
        } catch (e: Exception) {
            throw e.toAppException()
        }
    }
    /**
     * Returns nothing on success, so a completed call means the address is free and a thrown
     * exception means it is not.
     */
    suspend fun isMailUnique(email: String) {
        return try {
            api.checkMailUnique(email)
        } catch (e: Exception) {
            // 422: the address is taken; the error body tells how the existing account signs in
            if (e is HttpException && e.code() == 422) {
                // Stays null when the error body is absent or fails to parse, and the call then
                // reaches the generic conversion below.
                var response: UniqueMailResponse? = null
                try {
                    // An OkHttp error body can be read only once, so it is parsed here in a single
                    // pass.
                    response = Gson().fromJson(e.response()?.errorBody()?.string(), UniqueMailResponse::class.java)
                } catch (e2: Exception) {
                    Timber.e(e2, "Failed to parse error body for UniqueMailResponse")
                }
                // A password account wins over social flags; otherwise google is checked before
                // facebook, so a body with password false and google and facebook both true yields
                // RegisterType.google.
                if (response != null)
                    if (response.password == true)
                        throw NoAccessException("Email is already in use and user can login with pwd")
                    else
                    throw EmailInUsException("Email($email) already exists for email login/signup", if (response.google == true) EmailInUsException.Companion.RegisterType.google else if (response.facebook == true) EmailInUsException.Companion.RegisterType.facebook else EmailInUsException.Companion.RegisterType.unknown)
            }
            // Reached for every non-HTTP or non-422 failure and for a 422 whose body could not be
            // parsed.
            throw e.toAppException()
        }
    }

    suspend fun login(model: LoginModel): LoginResponse {
        return try {
            api.login(model)
        } catch (e: Exception) {
            throw e.toAppException()
        }
    }

    suspend fun register(model: RegisterModel): User {
        return try {
            api.register(model)
        } catch (e: Exception) {
            throw e.toAppException()
        }
    }

    /**
     * Paths are relative to the base URL, and only the SSO path ends with a slash.
     */
    private interface LoginApi {
        @POST("sessions")
        suspend fun login(@Body model: LoginModel): LoginResponse

        @POST("users")
        suspend fun register(@Body model: RegisterModel): User

        @GET("users/unique")
        suspend fun checkMailUnique(@Query("email") email: String)

        @GET("bikes/brands")
        suspend fun fetchBrands(): List<Brand>

        @GET("helmets/brands")
        suspend fun fetchHelmetBrands(): List<HelmetBrands>

        @POST("sso/user_exists/")
        suspend fun checkSsoUserExists(@Body request: SsoExistsRequest): SsoExistsResponse

        @GET("intercoms/brands")
        suspend fun fetchIntercomBrands(): List<IntercomBrands>
    }
}
