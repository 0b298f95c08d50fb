/*
 * Exposes the user, settings, statistics, heatmap, season-goal and voucher endpoints of the
 * backend as suspend functions. Retrofit builds a private interface once in the constructor, using
 * the OkHttp client passed in and the base URL of the current environment. Each public method
 * calls one interface method and returns its decoded body. Any exception from the call goes
 * through toAppException, inherited from ApiErrorMapper, so callers receive the mapped exception
 * rather than raw Retrofit or IO errors.
 */
package com.ixrivik.riserkit.network.webclient

import android.util.Range
import app.api.ApiErrorMapper
import app.api.ServiceFactory
import app.environment.RiserKitEnvironment
import app.location2.Clock
import com.ixrivik.riserkit.model.mapping.HeatmapInfo
import com.ixrivik.riserkit.model.mapping.SeasonGoal
import com.ixrivik.riserkit.model.mapping.SeasonGoalRequest
import com.ixrivik.riserkit.model.mapping.Settings
import com.ixrivik.riserkit.model.mapping.User
import com.ixrivik.riserkit.model.mapping.UserProfileInfo
import com.ixrivik.riserkit.model.mapping.UserSocialInfoUpdate
import com.ixrivik.riserkit.model.mapping.UserStatistics
import com.ixrivik.riserkit.model.mapping.UserUpdate
import com.ixrivik.riserkit.model.mapping.UserUpdateAutoFollow
import com.ixrivik.riserkit.model.mapping.Voucher
import com.ixrivik.riserkit.model.mapping.VoucherResponse
import okhttp3.OkHttpClient
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import java.util.Date

/**
 * Implementing ApiErrorMapper is what puts toAppException in scope for every catch block below.
 */
class UserWebClient(okHttpClient: OkHttpClient) : ApiErrorMapper {

    private val api: UserApi
    init {
        val f = ServiceFactory
        // The environment is read once, at construction, so the base URL stays fixed for the life
        // of this instance.
        val e = RiserKitEnvironment.current
        val baseUrl = e.baseUrl
        api = f.create(okHttpClient, baseUrl, UserApi::class.java)
    }

    /**
     * Several methods share the users/{uId}/ path: the GET variants differ by query parameter, and
     * the PUT variants differ only by the body type that gets serialized.
     */
    private interface UserApi {
        @GET("users/{uId}/")
        suspend fun fetchUser(@Path("uId") userId: Long): User

        /**
         * This is the same resource as fetchUser, with a payment_refresh query parameter added to
         * the request.
         */
        @GET("users/{uId}/")
        suspend fun refreshUserPayment(
            @Path("uId") userId: Long,
            @Query("payment_refresh") refreshPayment: Int
        ): User

        @GET("users/{uId}/profile")
        suspend fun fetchUserProfileInfo(@Path("uId") uId: Long): UserProfileInfo

        @GET("users/{uId}/settings/")
        suspend fun fetchUserSettings(@Path("uId") uId: Long): Settings

        @POST("users/{uId}/settings/")
        suspend fun updateUserSettings(@Path("uId") uId: Long, @Body settings: Settings): Settings

        /**
         * The three PUT methods hit the same URL, so the body class alone decides which fields the
         * server receives.
         */
        @PUT("users/{uId}/")
        suspend fun updateUserAutoFollow(@Path("uId") userId: Long, @Body userUpdate: UserUpdateAutoFollow): User

        @PUT("users/{uId}/")
        suspend fun updateUser(@Path("uId") userId: Long, @Body userUpdate: UserUpdate): User

        @PUT("users/{uId}/")
        suspend fun updateUserSocialInfo(@Path("uId") userId: Long, @Body userUpdate: UserSocialInfoUpdate): User

        /**
         * Retrofit leaves a query parameter out of the URL when its value is null, so passing null
         * for from or to sends no bound at all.
         */
        @GET("users/{uId}/stats")
        suspend fun fetchUserStatistics(@Path("uId") uId: Long, @Query("from") from: String?, @Query("to") to: String?): UserStatistics

        @GET("users/{uId}/heatmap/")
        suspend fun fetchHeatmap(@Path("uId") uId: Long): HeatmapInfo

        /**
         * Because this returns Response<Unit>, Retrofit does not throw on a non-2xx status, and
         * the caller must check the status itself.
         */
        @DELETE("users/{uId}/")
        suspend fun deleteUser(@Path("uId") userId: Long): Response<Unit>

        @GET("season_goals/")
        suspend fun fetchSeasonGoals(): List<SeasonGoal>

        @POST("season_goals/")
        suspend fun createSeasonGoal(@Body seasonGoal: SeasonGoalRequest): SeasonGoal

        @PUT("season_goals/{sId}/")
        suspend fun updateSeasonGoal(@Path("sId") goalId: Long, @Body seasonGoal: SeasonGoalRequest): SeasonGoal

        @POST("vouchers/use/")
        suspend fun redeemVoucher(@Body voucher: Voucher): VoucherResponse
    }

    /**
     * Every wrapper below follows this pattern: return the API result, or rethrow the caught
     * exception after mapping it with toAppException.
     */
    suspend fun userByIdSuspend(userId: Long): User {
        try {
            return api.fetchUser(userId)
        } catch (e: Exception) {
            throw e.toAppException()
        }
    }

    suspend fun userAfterPaymentByIdSuspend(userId: Long): User {
        try {
            // The literal 1 is sent as payment_refresh=1, which asks the server for the user after
            // a payment refresh.
            return api.refreshUserPayment(userId, 1)
        } catch (e: Exception) {
            throw e.toAppException()
        }
    }

    suspend fun userProfileInfo(uId: Long): UserProfileInfo {
        try {
            return api.fetchUserProfileInfo(uId)
        } catch (e: Exception) {
            throw e.toAppException()
        }
    }

    suspend fun userSettings(uId: Long): Settings {
        try {
            return api.fetchUserSettings(uId)
        } catch (e: Exception) {
            throw e.toAppException()
        }
    }

    suspend fun updateUserSettings(uId: Long, settings: Settings): Settings {
        try {
            return api.updateUserSettings(uId, settings)
        } catch (e: Exception) {
            throw e.toAppException()
        }
    }

    suspend fun updateUser(userId: Long, userUpdate: UserUpdate): User {
        try {
            return api.updateUser(userId, userUpdate)
        } catch (e: Exception) {
            throw e.toAppException()
        }
    }

    suspend fun updateUserAutoFollow(userId: Long, userUpdate: UserUpdateAutoFollow): User {
        try {
            return api.updateUserAutoFollow(userId, userUpdate)
        } catch (e: Exception) {
            throw e.toAppException()
        }
    }

    suspend fun updateUserSocialInfoUpdate(userId: Long, userUpdate: UserSocialInfoUpdate): User {
        try {
            return api.updateUserSocialInfo(userId, userUpdate)
        } catch (e: Exception) {
            throw e.toAppException()
        }
    }

    /**
     * If range is null, both from and to stay null and the request carries no date bounds.
     * Otherwise each end is formatted by Clock.formatDate before it is sent.
     */
    suspend fun userStatistics(uId: Long, range: Range<Date>?): UserStatistics {
        try {
            val c = Clock
            val from = range?.lower?.let { c.formatDate(it) }
            val to = range?.upper?.let { c.formatDate(it) }
            return api.fetchUserStatistics(uId, from, to)
        } catch (e: Exception) {
            throw e.toAppException()
        }
    }

    suspend fun heatmap(uId: Long): HeatmapInfo {
        try {
            return api.fetchHeatmap(uId)
        } catch (e: Exception) {
            throw e.toAppException()
        }
    }

    /**
     * A successful call returns nothing, and failure is reported only by throwing.
     */
    suspend fun deleteUser(uId: Long) {
        try {
            val response = api.deleteUser(uId)
            // This turns a non-2xx response into an HttpException. The catch block just below then
            // maps it, so callers see the same kind of error here as from the other methods.
            if (!response.isSuccessful) throw HttpException(response)
        } catch (e: Exception) {
            throw e.toAppException()
        }
    }

    suspend fun seasonGoals(): List<SeasonGoal> {
        try {
            return api.fetchSeasonGoals()
        } catch (e: Exception) {
            throw e.toAppException()
        }
    }

    suspend fun createSeasonGoal(seasonGoal: SeasonGoalRequest): SeasonGoal {
        try {
            return api.createSeasonGoal(seasonGoal)
        } catch (e: Exception) {
            throw e.toAppException()
        }
    }

    suspend fun updateSeasonGoal(seasonGoalId: Long, seasonGoal: SeasonGoalRequest): SeasonGoal {
        try {
            return api.updateSeasonGoal(seasonGoalId, seasonGoal)
        } catch (e: Exception) {
            throw e.toAppException()
        }
    }

    /**
     * The request body is built here from the code and the optional friendUserID, in that order. A
     * null friendUserID is passed into Voucher unchanged.
     */
    suspend fun redeemVoucher(code: String, friendUserID: Long?): VoucherResponse {
        try {
            return api.redeemVoucher(Voucher(code, friendUserID))
        } catch (e: Exception) {
            throw e.toAppException()
        }
    }
}
