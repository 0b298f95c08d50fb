/*
 * Wraps the posting REST endpoints behind suspend methods: fetching, uploading and deleting
 * postings, and creating, deleting and reporting comments. Each public method calls a private
 * Retrofit interface, which is built once at construction from the given OkHttpClient and the
 * current environment's base URL. Any exception, including an HTTP failure, is rethrown after
 * passing through toAppException from ApiErrorMapper, so callers see only what that mapping
 * returns. Endpoints that return Response<Unit> are checked explicitly, because Retrofit does not
 * throw on a non-2xx status for those.
 */
package com.ixrivik.riserkit.network.webclient

import android.webkit.MimeTypeMap
import app.api.ApiErrorMapper
import app.api.ServiceFactory
import app.datasource.PostingRepository.PostingReportReason
import app.environment.RiserKitEnvironment
import com.ixrivik.riserkit.model.mapping.Posting
import com.ixrivik.riserkit.model.mapping.PostingComment
import com.ixrivik.riserkit.model.mapping.PostingCommentRequest
import com.ixrivik.riserkit.model.mapping.ReportRequest
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import java.io.File

/**
 * The base URL is read only once, when an instance is built, so a later change to the current
 * environment needs a new client.
 */
class PostingWebClient(
    okHttpClient: OkHttpClient
): ApiErrorMapper {
    //region Service

    private interface PostingApi {
        /**
         * Endpoints typed with a body (Posting, PostingComment) make Retrofit throw HttpException
         * itself on a non-2xx status, while Response<Unit> endpoints leave that check to the
         * caller.
         */
        @GET("postings/{posting_id}/")
        suspend fun getPostingRequest(@Path("posting_id") postingId: Long): Posting

        @DELETE("postings/{posting_id}/")
        suspend fun deletePostingRequest(@Path("posting_id") postingId: Long): Response<Unit>

        /**
         * The part name carries extra quoted text, so the Content-Disposition header reads name
         * "files" with filename "file.jpg" whatever the real file is called. A null part is left
         * out of the request.
         */
        @Multipart
        @POST("postings/")
        suspend fun uploadPosting(
            @Part("files\"; filename=\"file.jpg\" ") file: RequestBody?,
            @Part("note") notes: RequestBody?
        ): Posting

        @POST("postings/{posting_id}/complaints/")
        suspend fun reportPostingRequest(
            @Path("posting_id") postingId: Long,
            @Body report: ReportRequest
        ): Response<Unit>

        @DELETE("postings/{posting_id}/comments/{comment_id}/")
        suspend fun deleteComment(
            @Path("posting_id") postingId: Long,
            @Path("comment_id") commentId: Long
        ): Response<Unit>

        @POST("postings/{posting_id}/comments/{comment_id}/complaints/")
        suspend fun reportComment(
            @Path("posting_id") postingId: Long,
            @Path("comment_id") commentId: Long,
            @Body report: ReportRequest
        ): Response<Unit>

        @POST("postings/{posting_id}/comments/")
        suspend fun createComment(
            @Path("posting_id") postingId: Long,
            @Body comment: PostingCommentRequest
        ): PostingComment
    }

    //endregion

    // Api
    private val api: PostingApi = ServiceFactory.create(
        okHttpClient,
        RiserKitEnvironment.current.baseUrl,
        PostingApi::class.java
    )

    // Methods
    suspend fun getPosting(postId: Long): Posting {
        return try {
            api.getPostingRequest(postId)
        } catch (e: Exception) {
            // A failure from the call, such as an HttpException or a network IOException, is
            // rethrown as whatever toAppException returns.
            throw e.toAppException()
        }
    }

    suspend fun deletePosting(postId: Long) {
        try {
            val response = api.deletePostingRequest(postId)
            if (!response.isSuccessful) {
                // This is thrown inside the try, so the catch below also maps it through
                // toAppException.
                throw HttpException(response)
            }
        } catch (e: Exception) {
            throw e.toAppException()
        }
    }

    suspend fun createPosting(note: String, file: File?): Posting {
        return try {
            val mediaType = "multipart/form-data".toMediaTypeOrNull()
            val fileBody = file?.let {
                // The extension comes from the path text, so "/cache/photo.png" gives "png", which
                // MimeTypeMap maps to "image/png". An unknown extension leaves the media type
                // null.
                val extension = MimeTypeMap.getFileExtensionFromUrl(it.absolutePath)
                val mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
                val fileMediaType = mime?.let { m -> m.toMediaTypeOrNull() }
                file.asRequestBody(fileMediaType)
            }
            val noteBody = note.toRequestBody(mediaType)
            api.uploadPosting(fileBody, noteBody)
        } catch (e: Exception) {
            throw e.toAppException()
        }
    }

    suspend fun reportPosting(
        postId: Long,
        info: String,
        reason: PostingReportReason
    ) {
        try {
            // The reason is sent as its identifier, alongside the free-text info.
            val report = ReportRequest(info, reason.identifier)
            val response = api.reportPostingRequest(postId, report)
            if (!response.isSuccessful) {
                throw HttpException(response)
            }
        } catch (e: Exception) {
            throw e.toAppException()
        }
    }

    suspend fun deletePostingComment(
        postId: Long,
        commentId: Long
    ) {
        try {
            // Both ids go into the path, so the comment is addressed under its posting.
            val response = api.deleteComment(postId, commentId)
            if (!response.isSuccessful) {
                throw HttpException(response)
            }
        } catch (e: Exception) {
            throw e.toAppException()
        }
    }

    suspend fun reportPostingComment(
        postId: Long,
        commentId: Long,
        info: String,
        reason: PostingReportReason
    ) {
        try {
            val report = ReportRequest(info, reason.identifier)
            val response = api.reportComment(postId, commentId, report)
            if (!response.isSuccessful) {
                throw HttpException(response)
            }
        } catch (e: Exception) {
            throw e.toAppException()
        }
    }

    suspend fun createPostingComment(
        postId: Long,
        text: String
    ): PostingComment {
        return try {
            // Create comment
            val commentRequest = PostingCommentRequest(text)
            // Returns the created comment as parsed from the response body.
            api.createComment(postId, commentRequest)
        } catch (e: Exception) {
            throw e.toAppException()
        }
    }
}
