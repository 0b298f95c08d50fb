/*
 * Loads two lists for a user id: the sections that user created and the jalvenor sections. Both
 * methods call a Retrofit interface built at construction against the current environment's base
 * URL and differ only in path and element type. Failures are rethrown through toAppException.
 */
package com.ixrivik.riserkit.network.webclient

import app.api.ApiErrorMapper
import app.api.ServiceFactory
import app.environment.RiserKitEnvironment
import com.ixrivik.riserkit.model.mapping.JalvenorSection
import com.ixrivik.riserkit.model.mapping.Section
import okhttp3.OkHttpClient
import retrofit2.http.GET
import retrofit2.http.Path

class SectionWebClient(okHttpClient: OkHttpClient) : ApiErrorMapper {

    private val api = ServiceFactory.create(
        okHttpClient,
        RiserKitEnvironment.current.baseUrl,
        SectionApi::class.java,
    )

    suspend fun createdSections(uId: Long): List<Section> {
        // The try is an expression, so the fetched list is the return value, and the catch branch
        // only throws the mapped exception.
        return try {
            api.fetchSections(uId)
        } catch (e: Exception) {
            throw e.toAppException()
        }
    }

    suspend fun followedSections(uId: Long): List<JalvenorSection> {
        return try {
            api.fetchJalvenorSections(uId)
        } catch (e: Exception) {
            throw e.toAppException()
        }
    }

    private interface SectionApi {

        /**
         * The uId value is placed into the path, so 42 requests users/42/sections/.
         */
        @GET("users/{uId}/sections/")
        suspend fun fetchSections(
            @Path(value = "uId") uId: Long,
        ): List<Section>

        /**
         * Returns jalvenor sections, not plain sections, so the two lists differ in element type.
         */
        @GET("users/{uId}/jalvenor_sections/")
        suspend fun fetchJalvenorSections(
            @Path(value = "uId") uId: Long,
        ): List<JalvenorSection>
    }
}
