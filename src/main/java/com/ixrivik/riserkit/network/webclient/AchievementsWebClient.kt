/*
 * Fetches the achievements catalogue and one user's achievement progress through two Retrofit
 * services, each built from a different OkHttp client. The progress service uses the authenticated
 * client and the catalogue service the unauthenticated one. Each public suspend call forwards to
 * its service and rethrows any failure after passing it through the mapper's toAppException.
 */
package com.ixrivik.riserkit.network.webclient

import com.ixrivik.riserkit.model.mapping.AchievementCollection
import com.ixrivik.riserkit.model.mapping.AchievementProgress
import com.ixrivik.riserkit.model.mapping.AchievementsResponse
import okhttp3.OkHttpClient
import app.api.ApiErrorMapper
import app.api.ServiceFactory
import retrofit2.http.GET
import retrofit2.http.Path
import app.environment.RiserKitEnvironment

class AchievementsWebClient(okHttpClient: OkHttpClient,
                                     okhttpClientUnauthenticated: OkHttpClient)
    : ApiErrorMapper {

    /**
     * The base URL is read once, when this client is constructed.
     */
    private val progressApi =
        ServiceFactory.create(okHttpClient, RiserKitEnvironment.current.baseUrl,
            AchievementsProgressApi::class.java)


    // The achievements catalogue is fetched without authentication
    private val achievementsApi =
        ServiceFactory.create(okhttpClientUnauthenticated, RiserKitEnvironment.current.baseUrl,
            AchievementsApi::class.java)


    /**
     * Returns only the response's collections list, dropping the wrapper.
     */
    suspend fun achievements(): List<AchievementCollection> {
        try {
            return achievementsApi.fetchAchievements().collections
        } catch (e: Exception) {
            throw e.toAppException()
        }
    }

    /**
     * The id fills the {uId} path segment, so progress is fetched per user.
     */
    suspend fun achievementsProgress(id: Long): List<AchievementProgress> {
        try {
            return progressApi.fetchAchievementsProgress(id)
        } catch (e : Exception) {
            throw e.toAppException()
        }
    }

    private interface AchievementsProgressApi {
        @GET("users/{uId}/achievements/")
        suspend fun fetchAchievementsProgress(@Path("uId") id: Long) : List<AchievementProgress>
    }

    private interface AchievementsApi {
        @GET("achievements/")
        suspend fun fetchAchievements() : AchievementsResponse
    }
}
