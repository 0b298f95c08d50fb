/*
 * Wraps the intercom endpoints of a REST service behind suspend methods that forward to a private
 * Retrofit interface. The interface is built once at construction from the supplied OkHttp client
 * and the current environment's base URL. Every public method catches any exception from its call
 * and rethrows it through toAppException from ApiErrorMapper, so callers see one failure type.
 * Photo upload first reads a local file, infers its media type from the path's extension and posts
 * it as a multipart part. Delete checks the HTTP status itself because its call returns a raw
 * Response.
 */
package com.ixrivik.riserkit.network.webclient

import android.webkit.MimeTypeMap
import app.api.ApiErrorMapper
import app.api.ServiceFactory
import app.environment.RiserKitEnvironment
import com.ixrivik.riserkit.model.mapping.CreateIntercom
import com.ixrivik.riserkit.model.mapping.Intercom
import com.ixrivik.riserkit.model.mapping.LocalImage
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path

class GarageIntercomWebClient(okHttpClient: OkHttpClient) : ApiErrorMapper {


    /**
     * Paths are relative to the base URL given to ServiceFactory, and each method maps to one
     * endpoint.
     */
    private interface GarageIntercomApi {
        @GET("intercoms/{id}/")
        suspend fun getIntercom(
            @Path("id") intercomId: Long,
        ): Intercom

        @GET("users/{uId}/intercoms/")
        suspend fun getUserIntercoms(
            @Path("uId") userId: Long,
        ): List<Intercom>

        @POST("users/{uId}/intercoms/")
        suspend fun createUserIntercom(
            @Path("uId") userId: Long,
            @Body create: CreateIntercom,
        ): Intercom

        // The part name also carries the filename sent to the server.
        @Multipart
        @POST("intercoms/{id}/photo/")
        suspend fun uploadPhoto(
            @Path("id") intercomId: Long,
            @Part(
                value = "file\"; filename=\"file.jpg\" ",
            ) file: RequestBody,
        ): Intercom

        @PUT("intercoms/{id}/")
        suspend fun updateIntercom(
            @Path("id") intercomId: Long,
            @Body update: CreateIntercom,
        ): Intercom

        @DELETE("intercoms/{id}/")
        suspend fun deleteIntercom(
            @Path("id") intercomId: Long,
        ): Response<Unit>
    }

    /**
     * The base URL is read only here, so a later change to RiserKitEnvironment.current does not
     * affect an existing instance.
     */
    private val api: GarageIntercomApi =
        ServiceFactory.create(
            okHttpClient,
            RiserKitEnvironment.current.baseUrl,
            GarageIntercomApi::class.java,
        )

    suspend fun intercom(intercomId: Long) =
        try {
            api.getIntercom(intercomId)
        } catch (e: Exception) {
            throw e.toAppException()
        }

    suspend fun intercoms(userId: Long): List<Intercom> =
        try {
            api.getUserIntercoms(userId)
        } catch (e: Exception) {
            throw e.toAppException()
        }

    suspend fun createIntercom(
        userId: Long,
        intercom: CreateIntercom,
    ): Intercom =
        try {
            api.createUserIntercom(userId, intercom)
        } catch (e: Exception) {
            throw e.toAppException()
        }

    suspend fun uploadIntercomPhoto(
        intercomId: Long,
        image: LocalImage,
    ) {
        try {
            val photoFile = File(image.localPath)
            // File.length() also returns 0 for a missing file, so a bad path fails here before any
            // request, and this exception is mapped by the catch below.
            if (photoFile.length() == 0L) throw IllegalArgumentException("Localphoto was empty")

            // For example, a path ending in "photo.jpg" yields "jpg", which the singleton maps to
            // "image/jpeg".
            val fileExtension =
                MimeTypeMap.getFileExtensionFromUrl(
                    image.localPath,
                )
            val mimeType =
                MimeTypeMap
                    .getSingleton()
                    .getMimeTypeFromExtension(fileExtension)
            // If the extension is unknown, the media type stays null and the part is sent without
            // a content type.
            val mediaType: MediaType? =
                mimeType?.let {
                    mimeType.toMediaTypeOrNull()
                }
            val requestBody =
                photoFile.asRequestBody(mediaType)

            api.uploadPhoto(intercomId, requestBody)
        } catch (e: Exception) {
            throw e.toAppException()
        }
    }

    suspend fun updateIntercom(
        intercomId: Long,
        intercom: CreateIntercom,
    ): Intercom =
        try {
            api.updateIntercom(intercomId, intercom)
        } catch (e: Exception) {
            throw e.toAppException()
        }

    suspend fun deleteIntercom(intercomId: Long) =
        try {
            // With a Response return type, Retrofit does not throw on a non-2xx status, so it is
            // checked here and wrapped in HttpException to reach toAppException like other
            // failures.
            api.deleteIntercom(intercomId).also { if (!it.isSuccessful) throw HttpException(it) }
            // Maps the raw response to Unit so callers never depend on the response wrapper.
            Unit
        } catch (e: Exception) {
            throw e.toAppException()
        }
}
