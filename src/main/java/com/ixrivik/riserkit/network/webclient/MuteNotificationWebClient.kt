/*
 * Mutes, unmutes or reads the mute setting of an item named by a type path segment and a numeric
 * id, using a Retrofit service aimed at the current environment's base URL. Each public suspend
 * function calls the private interface and rethrows any exception after passing it through the
 * mapper's toAppException. Mute and unmute return a bare Response, so they check the status
 * themselves.
 */
package com.ixrivik.riserkit.network.webclient

import app.api.ApiErrorMapper
import app.api.ServiceFactory
import app.environment.RiserKitEnvironment
import com.ixrivik.riserkit.model.mapping.MuteSetting
import okhttp3.OkHttpClient
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

class MuteNotificationWebClient(okHttpClient: OkHttpClient) : ApiErrorMapper {

    /**
     * Built once for each client, so the base URL is read at construction and later environment
     * changes do not reach this instance.
     */
    private val api = ServiceFactory.create(
        okHttpClient,
        RiserKitEnvironment.current.baseUrl,
        MuteNotificationApi::class.java
    )

    suspend fun muteNotifications(type: String, id: Long) {
        try {
            // The Response wrapper does not throw on an error status, so it is raised here and
            // reaches the mapper like other exceptions.
            api.mute(type, id).also { if (!it.isSuccessful) throw HttpException(it) }
        } catch (e: Exception) {
            throw e.toAppException()
        }
    }

    suspend fun muteSetting(type: String, id: Long): MuteSetting {
        try {
            // This endpoint returns the parsed body, so Retrofit itself throws HttpException on a
            // non-2xx status and no isSuccessful check is needed.
            return api.fetchMuteSetting(type, id)
        } catch (e: Exception) {
            throw e.toAppException()
        }
    }

    suspend fun unmuteNotifications(type: String, id: Long) {
        try {
            // Without this check, a failed unmute would return normally.
            api.unmute(type, id).also { if (!it.isSuccessful) throw HttpException(it) }
        } catch (e: Exception) {
            throw e.toAppException()
        }
    }

    private interface MuteNotificationApi {
        @POST("{type}/{id}/mute")
        suspend fun mute(
                @Path("type") type: String,
                @Path("id") id: Long
        ): Response<Unit>

        @POST("{type}/{id}/unmute")
        suspend fun unmute(
                @Path("type") type: String,
                @Path("id") id: Long
        ): Response<Unit>

        @GET("{type}/{id}/muted")
        suspend fun fetchMuteSetting(
                @Path("type") type: String,
                @Path("id") id: Long
        ): MuteSetting
    }
}
