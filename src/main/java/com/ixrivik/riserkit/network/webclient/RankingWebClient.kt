/*
 * Fetches user ranking lists from two endpoints: country-wide and people the user follows. Both
 * can be narrowed to an optional date window. Each public method formats the range bounds with
 * Clock.formatDate and calls a Retrofit interface built once when the client is constructed. Any
 * failure is rethrown through toAppException from ApiErrorMapper.
 */
package com.ixrivik.riserkit.network.webclient

import android.util.Range
import app.api.ApiErrorMapper
import app.api.ServiceFactory
import app.environment.RiserKitEnvironment
import app.location2.Clock
import com.ixrivik.riserkit.model.mapping.UserRankingResponse
import okhttp3.OkHttpClient
import retrofit2.http.GET
import retrofit2.http.Query
import java.util.Date

class RankingWebClient(okHttpClient: OkHttpClient) : ApiErrorMapper {

    /**
     * The base URL is read from RiserKitEnvironment.current only here, so an environment switch
     * after construction does not affect this instance.
     */
    private val api = ServiceFactory.create(
        okHttpClient,
        RiserKitEnvironment.current.baseUrl,
        RankingApi::class.java,
    )

    suspend fun userCountryRanking(between: Range<Date>?): UserRankingResponse {
        try {
            // A null range leaves both parameters null, and Retrofit omits null query values, so
            // the request carries no date bounds at all.
            val fromParam = between?.lower?.let { Clock.formatDate(it) }
            val toParam = between?.upper?.let { Clock.formatDate(it) }
            return api.fetchCountryRankings(
                from = fromParam,
                to = toParam,
            )
        } catch (e: Exception) {
            // Errors from date formatting and from the network call alike reach the caller only as
            // the mapped app exception.
            throw e.toAppException()
        }
    }

    /**
     * This uses the same range handling and error mapping as userCountryRanking but queries the
     * followed_rankings endpoint.
     */
    suspend fun userYouFollowRanking(between: Range<Date>?): UserRankingResponse {
        try {
            val fromParam = between?.lower?.let { Clock.formatDate(it) }
            val toParam = between?.upper?.let { Clock.formatDate(it) }
            return api.fetchFollowedRankings(
                from = fromParam,
                to = toParam,
            )
        } catch (e: Exception) {
            throw e.toAppException()
        }
    }

    private interface RankingApi {

        @GET("country_rankings/")
        suspend fun fetchCountryRankings(
            @Query("from") from: String?,
            @Query("to") to: String?,
        ): UserRankingResponse

        @GET("followed_rankings/")
        suspend fun fetchFollowedRankings(
            @Query("from") from: String?,
            @Query("to") to: String?,
        ): UserRankingResponse
    }
}
