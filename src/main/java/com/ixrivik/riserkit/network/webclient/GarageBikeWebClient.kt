/*
 * Wraps a Retrofit interface for bike, service, photo and brand endpoints behind suspend methods
 * that each call one endpoint. Every public method catches any Exception and rethrows it through
 * toAppException from ApiErrorMapper, so callers handle one mapped error path whether the failure
 * was network, HTTP or local. The two delete calls return a raw Response, so they check the status
 * themselves and throw HttpException to join that same path. The two photo uploads read a local
 * file, reject an empty one, and send it as a multipart body whose content type is guessed from
 * the path's extension.
 */
package com.ixrivik.riserkit.network.webclient

import android.webkit.MimeTypeMap
import app.api.ApiErrorMapper
import app.api.ServiceFactory
import app.environment.RiserKitEnvironment
import com.ixrivik.riserkit.model.mapping.Bike
import com.ixrivik.riserkit.model.mapping.BikeService
import com.ixrivik.riserkit.model.mapping.BikeSoldStatusUpdate
import com.ixrivik.riserkit.model.mapping.Brand
import com.ixrivik.riserkit.model.mapping.CreateBikeService
import com.ixrivik.riserkit.model.mapping.LocalImage
import com.ixrivik.riserkit.model.mapping.Photo
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import java.util.Date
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

class GarageBikeWebClient(okHttpClient: OkHttpClient) : ApiErrorMapper {

    /**
     * Built once per instance, so the base URL current at construction is used for every call this
     * instance makes.
     */
    private val api = ServiceFactory.create(
        okHttpClient,
        RiserKitEnvironment.current.baseUrl,
        BikeApi::class.java
    )

    private interface BikeApi {

        @GET("bikes/{bId}/")
        suspend fun getBike(@Path("bId") id: Long): Bike

        @GET("users/{uId}/bikes/")
        suspend fun getBikes(@Path("uId") id: Long): List<Bike>

        @POST("users/{uId}/bikes/")
        suspend fun createBike(
            @Path("uId") id: Long,
            @Body newBike: Bike
        ): Bike

        @POST("bikes/{id}/services/")
        suspend fun createService(
            @Path("id") id: Long,
            @Body newService: CreateBikeService
        ): BikeService

        // Returning Response<Unit> means Retrofit does not throw on a non-2xx status, so the
        // caller must check isSuccessful.
        @DELETE("bikes/{id}/")
        suspend fun deleteBike(@Path("id") id: Long): Response<Unit>

        @DELETE("photos/{pId}/")
        suspend fun deleteAdditionalPhoto(@Path("pId") id: Long): Response<Unit>

        // The part name also carries the filename sent in the Content-Disposition header
        @POST("bikes/{id}/additional_photos/")
        @Multipart
        suspend fun uploadAdditionalPhoto(
            @Path("id") id: Long,
            @Part("file\"; filename=\"file.jpg\" ") jpgPhoto: RequestBody?
        ): Photo

        // Same multipart shape as the additional photo upload, but the server replies with the
        // updated Bike rather than a Photo.
        @POST("bikes/{id}/photo/")
        @Multipart
        suspend fun uploadCoverPhoto(
            @Path("id") id: Long,
            @Part("file\"; filename=\"file.jpg\" ") jpgPhoto: RequestBody?
        ): Bike

        @GET("bikes/{id}/services/")
        suspend fun getServices(@Path("id") id: Long): List<BikeService>

        @PUT("bikes/{bId}/")
        suspend fun updateSold(
            @Path("bId") id: Long,
            @Body update: BikeSoldStatusUpdate
        ): Bike

        @POST("bikes/brands/suggest/")
        suspend fun suggestBikeBrandModel(@Body brand: Brand): Brand
    }

    /**
     * Each wrapper keeps the call inside try so that even a failure thrown before a response
     * arrives is mapped by toAppException.
     */
    suspend fun bike(id: Long): Bike = try {
        api.getBike(id)
    } catch (throwable: Exception) {
        throw throwable.toAppException()
    }

    suspend fun bikes(id: Long): List<Bike> = try {
        api.getBikes(id)
    } catch (throwable: Exception) {
        throw throwable.toAppException()
    }

    suspend fun createBike(id: Long, newBike: Bike): Bike = try {
        api.createBike(id, newBike)
    } catch (throwable: Exception) {
        throw throwable.toAppException()
    }

    suspend fun createService(
        id: Long,
        name: String,
        serviceDate: Date,
        mileage: Int
    ): BikeService = try {
        // The caller's name is sent as note and mileage as nextService; building this inside try
        // means a failure here is also mapped.
        val createBikeService = CreateBikeService(
            note = name,
            date = serviceDate,
            nextService = mileage,
        )
        api.createService(id, createBikeService)
    } catch (throwable: Exception) {
        throw throwable.toAppException()
    }

    suspend fun deleteAdditionalPhoto(id: Long) {
        try {
            api.deleteAdditionalPhoto(id).also {
                // Converts a failed status into an exception so the catch below maps it like
                // failures from the other endpoints.
                if (!it.isSuccessful) throw HttpException(it)
            }
        } catch (throwable: Exception) {
            throw throwable.toAppException()
        }
    }

    suspend fun deleteBike(id: Long) {
        try {
            api.deleteBike(id).also {
                if (!it.isSuccessful) throw HttpException(it)
            }
        } catch (throwable: Exception) {
            throw throwable.toAppException()
        }
    }

    suspend fun getServices(id: Long): List<BikeService> = try {
        api.getServices(id)
    } catch (throwable: Exception) {
        throw throwable.toAppException()
    }

    suspend fun suggestBikeBrandModel(brand: Brand): Brand = try {
        api.suggestBikeBrandModel(brand)
    } catch (throwable: Exception) {
        throw throwable.toAppException()
    }

    /**
     * The sold flag is wrapped in a BikeSoldStatusUpdate and sent with PUT; the server's updated
     * Bike is returned.
     */
    suspend fun updateSold(id: Long, sold: Boolean): Bike = try {
        api.updateSold(id, BikeSoldStatusUpdate(sold = sold))
    } catch (throwable: Exception) {
        throw throwable.toAppException()
    }

    suspend fun uploadAdditionalPhoto(id: Long, bikePhoto: LocalImage) {
        try {
            val file = File(bikePhoto.localPath)
            // File.length() is also 0 when the file does not exist, so a missing path is rejected
            // here as well, and the exception still passes through toAppException.
            if (file.length() == 0L) {
                throw IllegalArgumentException("Localphoto was empty")
            }
            // For a path ending in "photo.png" the extension is "png", which maps to "image/png";
            // an unknown extension gives a null MIME type, so the body is sent with no content
            // type.
            val extension = MimeTypeMap.getFileExtensionFromUrl(bikePhoto.localPath)
            val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
            val contentType = mimeType?.toMediaTypeOrNull()
            // The returned Photo is discarded, so callers learn only whether the upload succeeded.
            api.uploadAdditionalPhoto(id, file.asRequestBody(contentType))
        } catch (throwable: Exception) {
            throw throwable.toAppException()
        }
    }

    suspend fun uploadCoverPhoto(id: Long, bikePhoto: LocalImage) {
        try {
            val file = File(bikePhoto.localPath)
            if (file.length() == 0L) {
                throw IllegalArgumentException("Localphoto was empty")
            }
            val extension = MimeTypeMap.getFileExtensionFromUrl(bikePhoto.localPath)
            val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
            val contentType = mimeType?.toMediaTypeOrNull()
            // The Bike returned by the cover upload is likewise discarded.
            api.uploadCoverPhoto(id, file.asRequestBody(contentType))
        } catch (throwable: Exception) {
            throw throwable.toAppException()
        }
    }
}
