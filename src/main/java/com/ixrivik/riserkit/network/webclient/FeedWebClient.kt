/*
 * Wraps the feed endpoints of the RiserKit backend behind suspend functions that callers use to
 * page through a user's feed and several kinds of suggestion lists. Each public method clamps the
 * requested page size, forwards the cursor, limit and optional coordinates to a private Retrofit
 * interface, and returns the decoded PaginationResponse. Any exception from the call is converted
 * through ApiErrorMapper.toAppException and rethrown, so callers see one error type. The Retrofit
 * proxy is held by the instance and shared by every method.
 */
package com.ixrivik.riserkit.network.webclient

import app.api.ApiErrorMapper
import app.api.ServiceFactory
import app.environment.RiserKitEnvironment
import com.ixrivik.riserkit.model.mapping.FeedBikeImageSuggestion
import com.ixrivik.riserkit.model.mapping.FeedChallengeSuggestion
import com.ixrivik.riserkit.model.mapping.FeedEntry
import com.ixrivik.riserkit.model.mapping.FeedGroup
import com.ixrivik.riserkit.model.mapping.FeedSuggestedPosting
import com.ixrivik.riserkit.model.mapping.FeedTrip
import com.ixrivik.riserkit.model.mapping.FeedUser
import com.ixrivik.riserkit.model.mapping.PaginationResponse
import okhttp3.OkHttpClient
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * The caller supplies the OkHttpClient, so interceptors, timeouts and auth headers come from
 * whoever builds this object.
 */
class FeedWebClient(okHttpClient: OkHttpClient) : ApiErrorMapper {
    /**
     * Built once per instance; the base URL is read from RiserKitEnvironment.current at
     * construction time, so a later environment switch does not affect an existing instance.
     */
    private val api = ServiceFactory.create(
        okHttpClient,
        RiserKitEnvironment.current.baseUrl,
        FeedApi::class.java
    )

    companion object {}

    /**
     * A null section requests the unfiltered feed; a non-null one selects the filtered endpoint
     * using its pathSuffix as the last path segment.
     */
    suspend fun userFeed(
        userId: Long,
        after: String?,
        limit: Int, // 1…100
        latitude: Double?,
        longitude: Double?,
        section: WebClientSection?,
    ): PaginationResponse<FeedEntry> {
        // The server never receives an out-of-range page size: 0 becomes 1, 250 becomes 100, and
        // 40 passes unchanged.
        val limitInRange = limit.coerceIn(1, 100)
        return try {
            // Only the filtered branch runs when section is non-null, because the Retrofit call
            // returns a non-null response and the elvis fallback is not reached.
            section?.let { it ->
                api.userFeedFiltered(
                    userId = userId,
                    filter = section.pathSuffix,
                    after = after,
                    limit = limitInRange,
                    latitude = latitude,
                    longitude = longitude
                )
            } ?: api.userFeed(
                userId = userId,
                after = after,
                limit = limitInRange,
                latitude = latitude,
                longitude = longitude,
            )
        } catch (e: Exception) {
            // Network, HTTP and decoding failures all leave this method as whatever toAppException
            // produces, so callers need not handle Retrofit or OkHttp exceptions directly.
            throw e.toAppException()
        }
    }


    suspend fun challengeSuggestions(
        url: String?,
        after: String?,
        limit: Int, // 1…100
        latitude: Double?,
        longitude: Double?,
    ): PaginationResponse<FeedChallengeSuggestion> {
        val limitInRange = limit.coerceIn(1, 100)
        return try {
            api.challengeSuggestions(url, after, limitInRange, latitude, longitude)
        } catch (e: Exception) {
            throw e.toAppException()
        }
    }

    /**
     * Same request shape as challengeSuggestions; only the decoded element type differs.
     */
    suspend fun groupSuggestions(
        url: String?,
        after: String?,
        limit: Int, // 1…100
        latitude: Double?,
        longitude: Double?,
    ): PaginationResponse<FeedGroup> {
        val limitInRange = limit.coerceIn(1, 100)
        return try {
            api.groupSuggestions(url, after, limitInRange, latitude, longitude)
        } catch (e: Exception) {
            throw e.toAppException()
        }
    }

    /**
     * Same request shape as challengeSuggestions, decoding FeedSuggestedPosting pages.
     */
    suspend fun suggestedPostingSuggestions(
        url: String?,
        after: String?,
        limit: Int, // 1…100
        latitude: Double?,
        longitude: Double?,
    ): PaginationResponse<FeedSuggestedPosting> {
        val limitInRange = limit.coerceIn(1, 100)
        return try {
            api.suggestedPostingSuggestions(url, after, limitInRange, latitude, longitude)
        } catch (e: Exception) {
            throw e.toAppException()
        }
    }

    /**
     * Same request shape as challengeSuggestions, decoding FeedBikeImageSuggestion pages.
     */
    suspend fun bikeImageSuggestions(
        url: String?,
        after: String?,
        limit: Int, // 1…100
        latitude: Double?,
        longitude: Double?,
    ): PaginationResponse<FeedBikeImageSuggestion> {
        val limitInRange = limit.coerceIn(1, 100)
        return try {
            api.bikeImageSuggestions(url, after, limitInRange, latitude, longitude)
        } catch (e: Exception) {
            throw e.toAppException()
        }
    }

    /**
     * Same request shape as challengeSuggestions, decoding FeedTrip pages.
     */
    suspend fun tripSuggestions(
        url: String?,
        after: String?,
        limit: Int, // 1…100
        latitude: Double?,
        longitude: Double?,
    ): PaginationResponse<FeedTrip> {
        val limitInRange = limit.coerceIn(1, 100)
        return try {
            api.tripSuggestions(url, after, limitInRange, latitude, longitude)
        } catch (e: Exception) {
            throw e.toAppException()
        }
    }

    /**
     * Same request shape as challengeSuggestions, decoding FeedUser pages.
     */
    suspend fun userSuggestions(
        url: String?,
        after: String?,
        limit: Int, // 1…100
        latitude: Double?,
        longitude: Double?,
    ): PaginationResponse<FeedUser> {
        val limitInRange = limit.coerceIn(1, 100)
        return try {
            api.userSuggestions(url, after, limitInRange, latitude, longitude)
        } catch (e: Exception) {
            throw e.toAppException()
        }
    }


    /**
     * Private so that only the wrapper methods above reach the endpoints, which keeps the limit
     * clamping and error mapping in front of every call.
     */
    private interface FeedApi {

        @GET("users/{uId}/feed/")
        suspend fun userFeed(
            @Path("uId") userId: Long,
            @Query("after") after: String?,
            @Query("limit") limit: Int?,
            @Query("latitude") latitude: Double?,
            @Query("longitude") longitude: Double?,
        ): PaginationResponse<FeedEntry>

        /**
         * Retrofit URL-encodes the filter value as a single path segment, so a suffix containing a
         * slash does not add a path level.
         */
        @GET("users/{uId}/feed/{filter}")
        suspend fun userFeedFiltered(
            @Path("uId") userId: Long,
            @Path("filter") filter: String?,
            @Query("after") after: String?,
            @Query("limit") limit: Int?,
            @Query("latitude") latitude: Double?,
            @Query("longitude") longitude: Double?,
        ): PaginationResponse<FeedEntry>

        // Suggestion endpoints take their full URL at call time.
        @GET("")
        suspend fun challengeSuggestions(
            @Url url: String?,
            @Query("after") after: String?,
            @Query("limit") limit: Int?,
            @Query("latitude") latitude: Double?,
            @Query("longitude") longitude: Double?,
        ): PaginationResponse<FeedChallengeSuggestion>

        @GET("")
        suspend fun groupSuggestions(
            @Url url: String?,
            @Query("after") after: String?,
            @Query("limit") limit: Int?,
            @Query("latitude") latitude: Double?,
            @Query("longitude") longitude: Double?,
        ): PaginationResponse<FeedGroup>

        @GET("")
        suspend fun suggestedPostingSuggestions(
            @Url url: String?,
            @Query("after") after: String?,
            @Query("limit") limit: Int?,
            @Query("latitude") latitude: Double?,
            @Query("longitude") longitude: Double?,
        ): PaginationResponse<FeedSuggestedPosting>

        @GET("")
        suspend fun bikeImageSuggestions(
            @Url url: String?,
            @Query("after") after: String?,
            @Query("limit") limit: Int?,
            @Query("latitude") latitude: Double?,
            @Query("longitude") longitude: Double?,
        ): PaginationResponse<FeedBikeImageSuggestion>

        @GET("")
        suspend fun tripSuggestions(
            @Url url: String?,
            @Query("after") after: String?,
            @Query("limit") limit: Int?,
            @Query("latitude") latitude: Double?,
            @Query("longitude") longitude: Double?,
        ): PaginationResponse<FeedTrip>

        /**
         * The last of the suggestion endpoints, with the same query parameters as the others. Only
         * the response element type differs.
         */
        @GET("")
        suspend fun userSuggestions(
            @Url url: String?,
            @Query("after") after: String?,
            @Query("limit") limit: Int?,
            @Query("latitude") latitude: Double?,
            @Query("longitude") longitude: Double?,
        ): PaginationResponse<FeedUser>


    }

}
