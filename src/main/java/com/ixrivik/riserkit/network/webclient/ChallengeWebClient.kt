package com.ixrivik.riserkit.network.webclient

import okhttp3.OkHttpClient
import app.api.ApiErrorMapper
import app.api.ServiceFactory
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.http.POST
import retrofit2.http.Path
import app.environment.RiserKitEnvironment

class ChallengeWebClient(okHttpClient: OkHttpClient) : ApiErrorMapper {

    private val challengeApi =
        ServiceFactory.create(okHttpClient, RiserKitEnvironment.current.baseUrl,
            ChallengeApi::class.java)

    /**
     * Success returns nothing, so callers learn of failure only through the thrown exception.
     */
    suspend fun join(id: Long) {
        try {
            // The Response wrapper does not throw on an error status, so it is raised here and
            // reaches the mapper like other exceptions.
            challengeApi.requestJoin(id).also { if (!it.isSuccessful) throw HttpException(it) }
        } catch (e : Exception) {
            // Failures are mapped through toAppException, as in the other clients.
            throw e.toAppException()
        }
    }


    /**
     * Only the request's success or failure matters here, since the Response<Unit> body is
     * ignored.
     */
    private interface ChallengeApi {
        /**
         * POST method /challenges/{id}/join/
         */
        @POST("challenges/{id}/join/")
        suspend fun requestJoin(@Path("id") id: Long) : Response<Unit>
    }
}
