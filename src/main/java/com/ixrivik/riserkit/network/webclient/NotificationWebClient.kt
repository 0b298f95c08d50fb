/*
 * Fetches one user's notification list from the current environment's base URL through a private
 * Retrofit interface, converting any failure with the mapper's toAppException. Because the call
 * returns the body directly, Retrofit throws on error statuses and they reach that catch.
 */
package com.ixrivik.riserkit.network.webclient

import app.api.ApiErrorMapper
import app.api.ServiceFactory
import app.environment.RiserKitEnvironment
import com.ixrivik.riserkit.model.mapping.Notification
import okhttp3.OkHttpClient
import retrofit2.http.GET
import retrofit2.http.Path

class NotificationWebClient(okHttpClient: OkHttpClient) : ApiErrorMapper {
    private val api = ServiceFactory.create(
        okHttpClient,
        RiserKitEnvironment.current.baseUrl,
        NotificationApi::class.java
    )

    suspend fun notifications(uId: Long): List<Notification> {
        try {
            return api.fetchNotifications(uId)
        } catch (e: Exception) {
            throw e.toAppException()
        }
    }

    private interface NotificationApi {
        /**
         * The trailing slash is part of the requested path.
         */
        @GET("users/{uId}/notifications/")
        suspend fun fetchNotifications(@Path("uId") uId: Long): List<Notification>
    }
}
