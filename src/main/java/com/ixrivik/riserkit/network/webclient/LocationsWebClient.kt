/*
 * Fetches the locations of a section through a Retrofit service built once per instance from the
 * given OkHttp client and the current environment's base URL. Both public suspend methods make a
 * single GET and rethrow any failure through toAppException.
 */
package com.ixrivik.riserkit.network.webclient

import com.ixrivik.riserkit.model.mapping.Location
import app.api.ApiErrorMapper
import app.api.ServiceFactory
import app.environment.RiserKitEnvironment
import okhttp3.OkHttpClient
import retrofit2.http.GET
import retrofit2.http.Path

class LocationsWebClient(
    okHttpClient: OkHttpClient
) : ApiErrorMapper {

    private val service =
        ServiceFactory.create(
            okHttpClient,
            RiserKitEnvironment.current.baseUrl,
            LocationsService::class.java
        )

    /**
     * Returns the list from sections/{id}/locations/, for example sections/12/locations/ for
     * sectionId 12.
     */
    suspend fun sectionLocationsSuspend(
        sectionId: Long
    ): List<Location> = try {
        service.fetchSectionLocations(sectionId)
    } catch (ex: Exception) {
        throw ex.toAppException()
    }

    /**
     * Same section id, but read from the full_locations endpoint instead.
     */
    suspend fun sectionFullLocationsSuspend(
        sectionId: Long
    ): List<Location> = try {
        service.fetchSectionFullLocations(sectionId)
    } catch (ex: Exception) {
        throw ex.toAppException()
    }

    private interface LocationsService {
        /**
         * The sectionId from the wrapper fills the sId placeholder even though the parameter here
         * is named groupId.
         */
        @GET("sections/{sId}/locations/")
        suspend fun fetchSectionLocations(
            @Path("sId") groupId: Long
        ): List<Location>

        @GET("sections/{sId}/full_locations/")
        suspend fun fetchSectionFullLocations(
            @Path("sId") groupId: Long
        ): List<Location>
    }
}
