/*
 * Exposes trip, photo, route and sensor-data upload endpoints as suspend functions, and every one
 * catches any Exception and rethrows it through ApiErrorMapper's toAppException. Two Retrofit
 * proxies of the same interface are built from the injected OkHttpClient: one uses the client as
 * given, and the other has longer timeouts and serves only photo stylization. Both proxies take
 * their base from RiserKitEnvironment.current when the object is constructed. The sharing-token
 * lookup builds its full URL from the constructor's baseUrl instead. Calls that return
 * Response<Unit> check the HTTP status themselves.
 */
package com.ixrivik.riserkit.network.webclient

import com.google.gson.JsonObject
import com.ixrivik.riserkit.model.mapping.AIStylizePhotoRequest
import com.ixrivik.riserkit.model.mapping.Photo
import com.ixrivik.riserkit.model.mapping.Section
import com.ixrivik.riserkit.model.mapping.SensorDataUploadConfig
import com.ixrivik.riserkit.model.mapping.Trip
import okhttp3.OkHttpClient
import app.api.ApiErrorMapper
import app.api.ServiceFactory
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url
import app.environment.RiserKitEnvironment
import java.util.concurrent.TimeUnit

class TripWebClient(
    okHttpClient: OkHttpClient,
    private val baseUrl: String,
) : ApiErrorMapper {
    /**
     * Paths here are relative and resolve against whichever base URL the proxy was created with.
     */
    private interface TripApi {
        @GET("trips/{id}/")
        suspend fun getTrip(
            @Path("id") id: Long,
        ): Trip

        /**
         * Declaring Response<Unit> makes Retrofit return non-2xx replies instead of throwing, so
         * createTripRewind must inspect the status.
         */
        @POST("trips/{id}/rewind/")
        suspend fun rewindTrip(
            @Path("id") id: Long,
            @Body body: TripRewindCreateRequest,
        ): Response<Unit>

        @GET("trips/{tId}/matching_sections")
        suspend fun getMatchingSections(
            @Path("tId") tripId: Long,
        ): List<Section>

        @DELETE("photos/{pId}/")
        suspend fun deletePhoto(
            @Path("pId") photoId: Long,
        ): Response<Unit>

        @POST("photos/{photoId}/ai_stylize")
        suspend fun stylizePhoto(
            @Path("photoId") id: Long,
            @Body content: AIStylizePhotoRequest,
        ): Photo

        @GET("users/{uId}/trips/")
        suspend fun getUserTrips(
            @Path("uId") id: Long,
        ): List<Trip>

        /**
         * Retrofit leaves out a query parameter whose value is null, so a null currentLocation
         * sends no current_location at all.
         */
        @POST("trips/{id}/route/")
        suspend fun requestTripRoute(
            @Path("id") id: Long,
            @Query("language") locale: String,
            @Query("voice_units") voiceUnits: String,
            @Query("current_location") currentLocation: String?,
            @Query("include_elevation") includeElevation: Boolean,
        ): JsonObject

        @GET("minio/auth/sensordata/")
        suspend fun getSensorDataUploadConfig(): SensorDataUploadConfig

        @GET
        suspend fun getTripByUrl(
            @Url url: String,
        ): Trip
    }

    /**
     * The environment's base URL is read once, here, so a later environment change does not affect
     * this instance.
     */
    private val api: TripApi =
        ServiceFactory.create(
            okHttpClient,
            RiserKitEnvironment.current.baseUrl,
            TripApi::class.java,
        )

    // Extended timeouts; used for AI photo stylization.
    private val longTimeoutApi: TripApi =
        ServiceFactory.create(
            okHttpClient
                .newBuilder()
                .readTimeout(5, TimeUnit.MINUTES)
                .writeTimeout(20, TimeUnit.SECONDS)
                .connectTimeout(5, TimeUnit.MINUTES)
                .build(),
            RiserKitEnvironment.current.baseUrl,
            TripApi::class.java,
        )

    /**
     * For typed return values, Retrofit throws on non-2xx statuses, and the catch maps that error
     * like any network failure.
     */
    suspend fun tripByIdSuspend(tripId: Long): Trip =
        try {
            api.getTrip(tripId)
        } catch (e: Exception) {
            throw e.toAppException()
        }

    suspend fun tripByToken(token: String): Trip =
        try {
            // baseUrl must end with "/", so that for a token "abc" the result is baseUrl followed
            // by "api/sharing/trips/abc/standard/".
            val tripUrl = baseUrl + "api/sharing/trips/" + token + "/standard/"
            api.getTripByUrl(tripUrl)
        } catch (e: Exception) {
            throw e.toAppException()
        }

    suspend fun routeFromTrip(
        tripId: Long,
        locale: String,
        voiceUnits: String,
        currentLocation: String?,
    ): JsonObject =
        try {
            // Elevation is always requested as false, and the route comes back as raw JSON for the
            // caller to read.
            api.requestTripRoute(tripId, locale, voiceUnits, currentLocation, false)
        } catch (e: Exception) {
            throw e.toAppException()
        }

    suspend fun sensorDataUploadConfig(): SensorDataUploadConfig =
        try {
            api.getSensorDataUploadConfig()
        } catch (e: Exception) {
            throw e.toAppException()
        }

    suspend fun createTripRewind(
        tripId: Long,
        speed: String,
        lineColor: String,
        showPhotos: Boolean,
        orientation: String,
        title: String?,
    ) {
        try {
            val request = TripRewindCreateRequest(speed, lineColor, showPhotos, orientation, title)

            // The request body is built from the five arguments, and a null title is passed on to
            // the request as it is.
            val response: Response<Unit> = api.rewindTrip(tripId, request)

            // The exception built from the status code and error body is thrown inside the try, so
            // the catch below passes it through toAppException too.
            if (!response.isSuccessful) {
                throw createException(response.code(), response.errorBody()?.string())
            }
        } catch (e: Exception) {
            throw e.toAppException()
        }
    }

    suspend fun matchingSections(tripId: Long): List<Section> =
        try {
            api.getMatchingSections(tripId)
        } catch (e: Exception) {
            throw e.toAppException()
        }

    suspend fun deleteTripPhoto(photoId: Long) {
        try {
            // Deletion has no response body, so success is judged only by isSuccessful, which is
            // true for status codes from 200 to 299.
            val response: Response<Unit> = api.deletePhoto(photoId)

            if (!response.isSuccessful) {
                throw createException(response.code(), response.errorBody()?.string())
            }
        } catch (e: Exception) {
            throw e.toAppException()
        }
    }

    suspend fun createAIStylizePhoto(
        photoId: Long,
        prompt: String,
    ): Photo =
        try {
            val request =
                AIStylizePhotoRequest(
                    prompt,
                )
            // Stylization can wait up to five minutes to connect or to read, while sending may
            // take at most twenty seconds.
            longTimeoutApi.stylizePhoto(
                id = photoId,
                content = request,
            )
        } catch (e: Exception) {
            throw e.toAppException()
        }

    suspend fun trips(userId: Long): List<Trip> =
        try {
            api.getUserTrips(userId)
        } catch (e: Exception) {
            throw e.toAppException()
        }
}
