/*
 * Wraps the group REST endpoints for the app: each public method forwards to the private Retrofit
 * interface and rethrows any exception through toAppException, so callers see one error type.
 * Endpoints that return no body come back as Response<Unit> and go through throwIfFailed, so an
 * HTTP error status turns into an HttpException inside the same try and is mapped the same way.
 * Photo uploads and posting creation build multipart parts from local files. Paged calls clamp the
 * requested page size before sending it.
 */
package com.ixrivik.riserkit.network.webclient

import android.webkit.MimeTypeMap
import app.api.ApiErrorMapper
import app.api.ServiceFactory
import app.environment.RiserKitEnvironment
import com.ixrivik.riserkit.model.mapping.GroupDetail
import com.ixrivik.riserkit.model.mapping.GroupMembershipStatusResponse
import com.ixrivik.riserkit.model.mapping.GroupMutationRequest
import com.ixrivik.riserkit.model.mapping.GroupPosting
import com.ixrivik.riserkit.model.mapping.PaginationResponse
import com.ixrivik.riserkit.model.mapping.PostingComment
import com.ixrivik.riserkit.model.mapping.User
import com.ixrivik.riserkit.model.mapping.UserRanking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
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
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import java.io.File

/**
 * Retrofit-backed client for the group endpoints. Failures are mapped through [ApiErrorMapper].
 */
class GroupWebClient(okHttpClient: OkHttpClient):
    GroupClient,
    ApiErrorMapper {
    companion object {
        /**
         * Content type for the plain-text multipart fields (the note and each trip id) in
         * createGroupPosting.
         */
        private val FORM_DATA_TYPE = "multipart/form-data".toMediaType()
    }

    /**
     * Built once per client instance, so the base URL is read from the environment only at
     * construction; a later environment change does not affect an existing instance.
     */
    private val api: GroupApi = ServiceFactory.create(
        okHttpClient,
        RiserKitEnvironment.current.baseUrl,
        GroupApi::class.java
    )

    /**
     * Retrofit does not throw on a non-2xx status when the declared return type is Response, so
     * without this check failed deletes and requests would return normally.
     */
    private fun Response<Unit>.throwIfFailed() { if (!isSuccessful) throw HttpException(this) }

    /**
     * Looks up the MIME type from the file extension, e.g. "photo.jpg" gives image/jpeg. An
     * unknown or missing extension yields null, and the part is then sent with no content type.
     */
    private fun File.buildPhotoPart(name: String): MultipartBody.Part {
        val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
        val mediaType = mimeType?.toMediaType()
        // getName() is called explicitly because the parameter `name`, the form field name,
        // shadows the File property.
        return MultipartBody.Part.createFormData(name, getName(), asRequestBody(mediaType))
    }

    /**
     * Shared by the cover and profile photo uploads; `upload` is the matching endpoint reference,
     * and the file always goes in the form field "file".
     */
    private suspend fun uploadGroupPhoto(
        groupId: Long,
        file: File,
        upload: suspend (Long, MultipartBody.Part) -> GroupDetail,
    ): GroupDetail = try {
        // File.length() also returns 0 for a file that does not exist, so a missing file is
        // rejected here as well. The IllegalArgumentException is inside the try, so it too reaches
        // the caller mapped by toAppException.
        require(file.length() > 0) { "Photo was empty" }
        upload(groupId, file.buildPhotoPart("file"))
    } catch (e: Exception) { throw e.toAppException() }

    /**
     * Retrofit generates the implementation; every path is relative to the environment base URL
     * and ends in a slash.
     */
    private interface GroupApi {
        @GET("groups/{groupId}/status/{userId}/")
        suspend fun getGroupMembershipStatus(
            @Path("groupId") groupId: Long,
            @Path("userId") userId: Long,
        ): GroupMembershipStatusResponse

        @POST("groups/{groupId}/request/")
        suspend fun joinGroup(
            @Path("groupId") groupId: Long,
        ): Response<Unit>

        @GET("groups/{groupId}/postings/{postingId}/")
        suspend fun getGroupPosting(
            @Path("groupId") groupId: Long,
            @Path("postingId") postingId: Long,
        ): GroupPosting

        @GET("groups/{groupId}/")
        suspend fun getGroupDetail(@Path("groupId") groupId: Long): GroupDetail

        @GET("users/{uId}/groups/")
        suspend fun getUserGroups(@Path("uId") userId: Long): List<GroupDetail>

        @POST("groups/{groupId}/request/")
        suspend fun requestGroupAccess(@Path("groupId") groupId: Long): Response<Unit>

        @PUT("groups/{groupId}/")
        suspend fun updateGroup(
            @Path("groupId") groupId: Long,
            @Body request: GroupMutationRequest,
        ): GroupDetail

        @DELETE("groups/{groupId}/")
        suspend fun deleteGroup(@Path("groupId") groupId: Long): Response<Unit>

        @POST("groups/{groupId}/accept_invite/")
        suspend fun acceptGroupInvite(@Path("groupId") groupId: Long): Response<Unit>

        @DELETE("groups/{groupId}/members/{userId}/")
        suspend fun removeGroupMember(
            @Path("groupId") groupId: Long,
            @Path("userId") userId: Long,
        ): Response<Unit>

        /**
         * Retrofit leaves a null query value out of the URL, so a null `after` requests the first
         * page.
         */
        @GET("groups/")
        suspend fun searchGroups(
            @Query("q") q: String,
            @Query("after") after: String?,
        ): PaginationResponse<GroupDetail>

        @GET("users/{userId}/group_invitations/")
        suspend fun getGroupInvites(
            @Path("userId") userId: Long,
            @Query("after") after: String?,
        ): PaginationResponse<GroupDetail>

        @GET("groups/{groupId}/postings/")
        suspend fun getGroupPostings(
            @Path("groupId") groupId: Long,
            @Query("after") after: String?,
            @Query("limit") limit: Int?,
        ): PaginationResponse<GroupPosting>

        @GET("groups/{groupId}/postings/{postingId}/comments/")
        suspend fun getGroupPostingComments(
            @Path("groupId") groupId: Long,
            @Path("postingId") postingId: Long,
            @Query("after") after: String?,
            @Query("limit") limit: Int?,
        ): PaginationResponse<PostingComment>

        /**
         * A null file part is omitted from the body. Each element of the trips list is sent as its
         * own repeated "trips" part, and a null list sends none.
         */
        @Multipart
        @POST("groups/{groupId}/postings/")
        suspend fun createGroupPosting(
            @Path("groupId") groupId: Long,
            @Part file: MultipartBody.Part?,
            @Part("note") note: RequestBody,
            @Part("trips") tripIds: List<@JvmSuppressWildcards RequestBody>?,
        ): GroupPosting

        @Multipart
        @POST("groups/{groupId}/cover_photo/")
        suspend fun uploadGroupCoverPhoto(
            @Path("groupId") groupId: Long,
            @Part file: MultipartBody.Part,
        ): GroupDetail

        @Multipart
        @POST("groups/{groupId}/profile_photo/")
        suspend fun uploadGroupProfilePhoto(
            @Path("groupId") groupId: Long,
            @Part file: MultipartBody.Part,
        ): GroupDetail

        @DELETE("postings/{postingId}/")
        suspend fun deleteGroupPosting(@Path("postingId") postingId: Long): Response<Unit>

        /**
         * `duration` is filled from GroupPeriod.serverValue, not from free text.
         */
        @GET("groups/{groupId}/leaderboard/{duration}/")
        suspend fun getGroupLeaderboard(
            @Path("groupId") groupId: Long,
            @Path("duration") duration: String,
        ): List<UserRanking>

        @GET("groups/{groupId}/members/")
        suspend fun getGroupMembers(
            @Path("groupId") groupId: Long,
            @Query("after") after: String?,
            @Query("limit") limit: Int?,
        ): PaginationResponse<User>

        @POST("users/{userId}/groups/")
        suspend fun createGroup(
            @Path("userId") userId: Long,
            @Body request: GroupMutationRequest,
        ): GroupDetail

        /**
         * Null coordinates are left out of the query string, like any null query value.
         */
        @GET("groups/discover/")
        suspend fun discoverGroups(
            @Query("latitude") latitude: Double?,
            @Query("longitude") longitude: Double?,
            @Query("after") after: String?,
            @Query("limit") limit: Int?,
        ): PaginationResponse<GroupDetail>
    }

    /**
     * serverValue becomes the leaderboard path segment; e.g. AllTime requests
     * groups/{id}/leaderboard/alltime/.
     */
    enum class GroupPeriod(val serverValue: String) {
        Year("year"),
        Month("month"),
        AllTime("alltime"),
    }

    override suspend fun getGroupMembershipStatus(
        groupId: Long,
        userId: Long
    ): GroupMembershipStatusResponse =
        try { api.getGroupMembershipStatus(groupId, userId) } catch (e: Exception) { throw e.toAppException() }

    /**
     * Not part of GroupClient, so it is reachable only through a GroupWebClient reference. Returns
     * Unit on success.
     */
    suspend fun joinGroup(groupId: Long) =
        try { api.joinGroup(groupId).throwIfFailed() } catch (e: Exception) { throw e.toAppException() }

    /**
     * Leaves the group as the signed-in user.
     */
    override suspend fun leaveGroup(groupId: Long) =
        removeGroupMember(groupId, checkNotNull(RiserKitEnvironment.current.cachedUserId) { "No user signed in" })

    /**
     * Addressed by posting id alone, without the group id the other posting calls use.
     */
    suspend fun deleteGroupPosting(postingId: Long) =
        try { api.deleteGroupPosting(postingId).throwIfFailed() } catch (e: Exception) { throw e.toAppException() }

    override suspend fun getGroupPosting(groupId: Long, postingId: Long): GroupPosting =
        try { api.getGroupPosting(groupId, postingId) } catch (e: Exception) { throw e.toAppException() }

    override suspend fun getGroupDetail(groupId: Long): GroupDetail =
        try { api.getGroupDetail(groupId) } catch (e: Exception) { throw e.toAppException() }

    override suspend fun getUserGroups(userId: Long): List<GroupDetail> =
        try { api.getUserGroups(userId) } catch (e: Exception) { throw e.toAppException() }

    override suspend fun requestGroupAccess(groupId: Long) =
        try { api.requestGroupAccess(groupId).throwIfFailed() } catch (e: Exception) { throw e.toAppException() }

    override suspend fun updateGroup(groupId: Long, request: GroupMutationRequest): GroupDetail =
        try { api.updateGroup(groupId, request) } catch (e: Exception) { throw e.toAppException() }

    override suspend fun deleteGroup(groupId: Long) =
        try { api.deleteGroup(groupId).throwIfFailed() } catch (e: Exception) { throw e.toAppException() }

    override suspend fun acceptGroupInvite(groupId: Long) =
        try { api.acceptGroupInvite(groupId).throwIfFailed() } catch (e: Exception) { throw e.toAppException() }

    /**
     * leaveGroup passes the cached signed-in user id here. Its checkNotNull runs before this try,
     * so a missing user reaches the caller as an unmapped IllegalStateException.
     */
    override suspend fun removeGroupMember(groupId: Long, userId: Long) =
        try { api.removeGroupMember(groupId, userId).throwIfFailed() } catch (e: Exception) { throw e.toAppException() }

    /**
     * `q` is sent as given, including an empty string. Only `after` may be omitted.
     */
    override suspend fun searchGroups(q: String, after: String?): PaginationResponse<GroupDetail> =
        try { api.searchGroups(q, after) } catch (e: Exception) { throw e.toAppException() }

    override suspend fun getGroupInvites(
        userId: Long,
        after: String?
    ): PaginationResponse<GroupDetail> =
        try { api.getGroupInvites(userId, after) } catch (e: Exception) { throw e.toAppException() }

    /**
     * The page size is clamped to 1..100 before sending: 0 becomes 1, 500 becomes 100, 25 stays
     * 25. getGroupPostingComments, getGroupMembers and discoverGroups apply the same clamp.
     */
    override suspend fun getGroupPostings(
        groupId: Long,
        after: String?,
        limit: Int
    ): PaginationResponse<GroupPosting> =
        try { api.getGroupPostings(groupId, after, limit.coerceIn(1, 100)) } catch (e: Exception) { throw e.toAppException() }

    override suspend fun getGroupPostingComments(
        groupId: Long,
        postingId: Long,
        after: String?,
        limit: Int
    ): PaginationResponse<PostingComment> =
        try {
            api.getGroupPostingComments(groupId, postingId, after, limit.coerceIn(1, 100))
        } catch (e: Exception) { throw e.toAppException() }

    override suspend fun createGroupPosting(
        groupId: Long,
        note: String,
        file: File?,
        tripIds: List<Long>
    ): GroupPosting = try {
        // With no file, filePart is null and the posting is sent with only the note and trips.
        val filePart = file?.buildPhotoPart("file")
        // Each trip id is sent as its decimal text; e.g. [7, 12] becomes two "trips" parts, "7"
        // and "12".
        api.createGroupPosting(
            groupId,
            filePart,
            note.toRequestBody(FORM_DATA_TYPE),
            // the trips part is left out when there are no trips
            tripIds.toList().map { it.toString().toRequestBody(FORM_DATA_TYPE) }.takeIf { it.isNotEmpty() },
        )
    } catch (e: Exception) { throw e.toAppException() }

    /**
     * The empty-file check and error mapping come from uploadGroupPhoto, so the same rules apply
     * here and to the profile photo upload.
     */
    override suspend fun uploadGroupCoverPhoto(groupId: Long, file: File): GroupDetail =
        uploadGroupPhoto(groupId, file, api::uploadGroupCoverPhoto)

    override suspend fun uploadGroupProfilePhoto(groupId: Long, file: File): GroupDetail =
        uploadGroupPhoto(groupId, file, api::uploadGroupProfilePhoto)

    /**
     * The enum constrains the period to the three values the endpoint path accepts.
     */
    override suspend fun getGroupLeaderboard(
        groupId: Long,
        period: GroupPeriod
    ): List<UserRanking> =
        try { api.getGroupLeaderboard(groupId, period.serverValue) } catch (e: Exception) { throw e.toAppException() }

    override suspend fun getGroupMembers(
        groupId: Long,
        after: String?,
        limit: Int
    ): PaginationResponse<User> =
        try { api.getGroupMembers(groupId, after, limit.coerceIn(1, 100)) } catch (e: Exception) { throw e.toAppException() }

    /**
     * The path user id is taken from the request itself, so request.userId must be set before
     * calling. It is also sent in the body.
     */
    override suspend fun createGroup(request: GroupMutationRequest): GroupDetail =
        try { api.createGroup(request.userId, request) } catch (e: Exception) { throw e.toAppException() }

    /**
     * The coordinates are passed through unchecked; either one may be null on its own, and only
     * the non-null ones are sent.
     */
    override suspend fun discoverGroups(
        latitude: Double?,
        longitude: Double?,
        after: String?,
        limit: Int
    ): PaginationResponse<GroupDetail> =
        try { api.discoverGroups(latitude, longitude, after, limit.coerceIn(1, 100)) } catch (e: Exception) { throw e.toAppException() }
}
