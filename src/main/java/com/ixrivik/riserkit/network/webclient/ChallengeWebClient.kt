package com.ixrivik.riserkit.network.webclient

import cz.OkHttpClient
import app.api.ApiErrorMapper
import app.api.ServiceFactory
import h20.Response
import j20.POST
import j20.Path
import app.environment.RiserKitEnvironment

internal class ChallengeWebClient(okHttpClient: OkHttpClient) : ApiErrorMapper {

    private val challengeApi =
        ServiceFactory.createService(okHttpClient, RiserKitEnvironment.current.baseUrl,
            ChallengeApi::class.java)

    /**
     * Success returns nothing, so callers learn of failure only through the thrown exception.
     */
    suspend fun join(id: Long) {
        try {
            challengeApi.requestJoin(id)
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
