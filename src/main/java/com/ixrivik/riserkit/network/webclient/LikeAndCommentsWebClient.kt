/*
 * Wraps a Retrofit service for the likes and comments of an object, which is addressed by a type
 * path segment and a numeric id. The service is built once per instance from the given OkHttp
 * client and the current environment's base URL. Each public suspend method makes one service call
 * and rethrows any failure through toAppException, so callers get one error path. Calls that
 * return a body throw from Retrofit on an error status. Calls that return Response<Unit> are
 * checked explicitly, so they end in the same mapper.
 */
package com.ixrivik.riserkit.network.webclient

import com.ixrivik.riserkit.model.mapping.Comment
import com.ixrivik.riserkit.model.mapping.PaginationResponse
import com.ixrivik.riserkit.model.mapping.User
import app.api.ApiErrorMapper
import app.api.ServiceFactory
import app.environment.RiserKitEnvironment
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

class LikeAndCommentsWebClient(okHttpClient: OkHttpClient) : ApiErrorMapper {

    /**
     * Initialized at construction, so the base URL is read from RiserKitEnvironment.current then;
     * changing the environment later does not redirect an existing instance.
     */
    private val service =
        ServiceFactory.create(
            okHttpClient,
            RiserKitEnvironment.current.baseUrl,
            LikeAndCommentsService::class.java
        )

    /**
     * Loads one page of users who liked the object; token is sent as the after query parameter,
     * and Retrofit drops that parameter entirely when token is null.
     */
    suspend fun likeList(
        type: String,
        objectId: Long,
        token: String?,
        limit: Int
    ): PaginationResponse<User> = try {
        service.fetchLikes(type, objectId, token, limit)
    } catch (ex: Exception) {
        throw ex.toAppException()
    }

    suspend fun comments(type: String, objectId: Long): List<Comment> = try {
        service.fetchComments(type, objectId)
    } catch (ex: Exception) {
        throw ex.toAppException()
    }

    /**
     * The text and timeStamp go as multipart parts named text and timestamp; the response body is
     * parsed into the returned Comment.
     */
    suspend fun addComment(
        type: String,
        objectId: Long,
        comment: String
    ): Comment = try {
        service.postComment(
            type,
            objectId,
            toRequestBody(comment),
            timeStamp
        )
    } catch (ex: Exception) {
        throw ex.toAppException()
    }

    /**
     * Deletion addresses the comment by its id alone under comments/, with no type segment.
     */
    suspend fun deleteComment(commentId: Long) {
        try {
            // The Response wrapper does not throw on an error status, so it is raised here and
            // reaches the mapper like other exceptions.
            service.deleteCommentById(commentId).also { if (!it.isSuccessful) throw HttpException(it) }
        } catch (ex: Exception) {
            throw ex.toAppException()
        }
    }

    suspend fun like(type: String, objectId: Long) {
        try {
            // Liking sends only a timestamp part to the same likes path that disLike deletes from.
            service.postLike(type, objectId, timeStamp).also { if (!it.isSuccessful) throw HttpException(it) }
        } catch (ex: Exception) {
            throw ex.toAppException()
        }
    }

    suspend fun disLike(type: String, objectId: Long) {
        try {
            service.deleteLike(type, objectId).also { if (!it.isSuccessful) throw HttpException(it) }
        } catch (ex: Exception) {
            throw ex.toAppException()
        }
    }

    /**
     * Private, so the public wrappers with their error mapping are the only way to reach these
     * endpoints.
     */
    private interface LikeAndCommentsService {

        /**
         * type is inserted without URL encoding, so type "posts" and id 7 give posts/7/likes/, and
         * a slash inside type adds extra path segments.
         */
        @GET("{type}/{id}/likes/")
        suspend fun fetchLikes(
            @Path("type", encoded = true) type: String,
            @Path("id") transactionId: Long,
            @Query("after") after: String?,
            @Query("limit") limit: Int?
        ): PaginationResponse<User>

        @Multipart
        @POST("{type}/{id}/comments/")
        suspend fun postComment(
            @Path("type", encoded = true) type: String,
            @Path("id") objectId: Long,
            @Part("text") comment: RequestBody,
            @Part("timestamp") timeStamp: RequestBody
        ): Comment

        @DELETE("comments/{id}/")
        suspend fun deleteCommentById(@Path("id") objectId: Long): Response<Unit>

        @GET("{type}/{id}/comments/")
        suspend fun fetchComments(
            @Path("type", encoded = true) type: String,
            @Path("id") objectId: Long
        ): List<Comment>

        @Multipart
        @POST("{type}/{id}/likes/")
        suspend fun postLike(
            @Path("type", encoded = true) type: String,
            @Path("id") objectId: Long,
            @Part("timestamp") timeStamp: RequestBody
        ): Response<Unit>

        @DELETE("{type}/{id}/likes/")
        suspend fun deleteLike(
            @Path("type", encoded = true) type: String,
            @Path("id") objectId: Long
        ): Response<Unit>

    }
}
