/*
 * Wraps a Retrofit helmet API so callers get helmet data from plain suspend calls, with every
 * request run inside doThrowingNetworkCall from ApiErrorMapper. The private HelmetApi is built
 * once per client against the current environment's base URL. Each public method forwards its
 * arguments to one endpoint. Delete and photo upload return Unit; the others return the server's
 * Helmet data.
 */
package com.ixrivik.riserkit.network.webclient

import android.webkit.MimeTypeMap
import app.api.ApiErrorMapper
import app.api.ServiceFactory
import com.ixrivik.riserkit.model.mapping.CreateHelmet
import com.ixrivik.riserkit.model.mapping.Helmet
import com.ixrivik.riserkit.model.mapping.LocalImage
import app.environment.RiserKitEnvironment
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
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
import java.io.File

class GarageHelmetWebClient(okHttpClient: OkHttpClient) : ApiErrorMapper {

    /**
     * The base URL is read once at construction, so a later change to RiserKitEnvironment.current
     * does not affect an existing client.
     */
    private val api: HelmetApi = ServiceFactory.create(okHttpClient, RiserKitEnvironment.current.baseUrl, HelmetApi::class.java)

    suspend fun createHelmet(userId: Long, helmet: CreateHelmet) = doThrowingNetworkCall {
        api.createHelmet(userId, helmet)
    }

    /**
     * The DELETE returns Response<Unit>, which does not throw on an error status, so a non-2xx
     * status is turned into an HttpException that doThrowingNetworkCall maps.
     */
    suspend fun deleteHelmet(helmetId: Long) {
        doThrowingNetworkCall {
            api.deleteHelmet(helmetId).also { if (!it.isSuccessful) throw HttpException(it) }
        }
    }

    suspend fun helmet(helmetId: Long): Helmet = doThrowingNetworkCall {
        api.fetchHelmet(helmetId)
    }

    suspend fun helmets(userId: Long): List<Helmet> = doThrowingNetworkCall {
        api.fetchHelmets(userId)
    }

    suspend fun updateHelmet(helmetId: Long, helmet: CreateHelmet)= doThrowingNetworkCall {
        api.updateHelmet(helmetId, helmet)
    }

    /**
     * The Helmet the server sends back is discarded, so callers fetch it again with helmet() to
     * see the stored photo.
     */
    suspend fun uploadHelmetPhoto(helmetId: Long, image: LocalImage) {
        doThrowingNetworkCall {
            val file = File(image.localPath)
            // File.length() is also 0 for a missing path, so both empty and absent files are
            // rejected here before any request body is built.
            if (file.length() == 0L) {
                throw java.lang.IllegalArgumentException("Localphoto was empty")
            }

            // The path is parsed as a URL, e.g. "/pics/a.png" gives "png" and then "image/png"; an
            // unknown extension leaves mimeType null and the body goes out with no content type.
            val extension = MimeTypeMap.getFileExtensionFromUrl(image.localPath)
            val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
            val mediaTypeFile = if (mimeType != null) mimeType.toMediaTypeOrNull() else null
            val body = file.asRequestBody(mediaTypeFile)
            api.uploadHelmetPhoto(helmetId, body)
        }
    }

    private interface HelmetApi {
        @GET("helmets/{id}/")
        suspend fun fetchHelmet(@Path("id") vehicleId: Long): Helmet

        @PUT("helmets/{id}/")
        suspend fun updateHelmet(
            @Path("id") vehicleId: Long,
            @Body vehicle: CreateHelmet
        ): Helmet

        @GET("users/{uId}/helmets/")
        suspend fun fetchHelmets(@Path("uId") userId: Long): List<Helmet>

        @POST("users/{uId}/helmets/")
        suspend fun createHelmet(@Path("uId") userId: Long, @Body body: CreateHelmet): Helmet

        @DELETE("helmets/{id}/")
        suspend fun deleteHelmet(@Path("id") helmetId: Long): Response<Unit>

        /**
         * The quoted part name injects filename="file.jpg" into the Content-Disposition header, so
         * every upload is named file.jpg whatever its real extension.
         */
        @Multipart
        @POST("helmets/{id}/photo/")
        suspend fun uploadHelmetPhoto(
            @Path("id") helmetId: Long,
            @Part("file\"; filename=\"file.jpg\" ") file: RequestBody
        ): Helmet
    }
}
