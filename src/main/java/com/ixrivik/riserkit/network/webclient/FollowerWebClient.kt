/*
 * Exposes the follower, following, request and blocking endpoints of a remote user API as suspend
 * functions. Each public method forwards its arguments to one FollowerService call and, if that
 * call throws any Exception, rethrows the result of toAppException instead, so callers never see
 * the raw failure. List methods take an opaque after cursor, an optional q filter and a limit, and
 * return one PaginationResponse page. Single-user actions POST to a path keyed by the target
 * user's id and return the User the server sends back.
 */
package com.ixrivik.riserkit.network.webclient

import app.api.ApiErrorMapper
import app.api.ServiceFactory
import app.environment.RiserKitEnvironment
import com.ixrivik.riserkit.model.mapping.PaginationResponse
import com.ixrivik.riserkit.model.mapping.User
import okhttp3.OkHttpClient
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

class FollowerWebClient(
    okHttpClient: OkHttpClient
) : ApiErrorMapper {

    /**
     * Built once per client, with the base URL read when the client is constructed; a later change
     * to RiserKitEnvironment.current does not affect an existing instance.
     */
    private val service = ServiceFactory.create(
        okHttpClient,
        RiserKitEnvironment.current.baseUrl,
        FollowerService::class.java
    )

    /**
     * Every public method below follows the same shape: one service call inside try, and any
     * Exception is rethrown after passing through toAppException.
     */
    suspend fun acceptFollowRequest(userId: Long): User {
        return try {
            service.acceptFollowRequest(uId = userId)
        } catch (e: Exception) {
            throw e.toAppException()
        }
    }

    suspend fun blockUser(userId: Long): User {
        return try {
            service.blockUser(uId = userId)
        } catch (e: Exception) {
            throw e.toAppException()
        }
    }

    suspend fun blocked(
        uid: Long,
        after: String?,
        q: String?,
        limit: Int
    ): PaginationResponse<User> {
        return try {
            // The arguments are passed by position, so their order must keep matching uId, after,
            // q, limit in getBlockedUsers.
            service.getBlockedUsers(
                uid,
                after,
                q,
                limit
            )
        } catch (e: Exception) {
            throw e.toAppException()
        }
    }

    suspend fun followUser(userId: Long): User {
        return try {
            service.followUser(uId = userId)
        } catch (e: Exception) {
            throw e.toAppException()
        }
    }

    suspend fun followers(
        uid: Long,
        after: String?,
        q: String?,
        limit: Int
    ): PaginationResponse<User> {
        return try {
            service.getFollowers(uid, after, q, limit)
        } catch (e: Exception) {
            throw e.toAppException()
        }
    }

    suspend fun getFollowing(
        uid: Long,
        after: String?,
        q: String?,
        limit: Int
    ): PaginationResponse<User> {
        return try {
            service.getFollowing(uid, after, q, limit)
        } catch (e: Exception) {
            throw e.toAppException()
        }
    }

    suspend fun incomingRequests(
        uid: Long,
        after: String?,
        q: String?,
        limit: Int
    ): PaginationResponse<User> {
        return try {
            service.getIncomingRequests(uid, after, q, limit)
        } catch (e: Exception) {
            throw e.toAppException()
        }
    }

    suspend fun removeFollower(userId: Long): User {
        return try {
            service.removeFollower(uId = userId)
        } catch (e: Exception) {
            throw e.toAppException()
        }
    }

    /**
     * Unlike the other list calls, this returns a plain List with no cursor, so there is no way to
     * ask for further results.
     */
    suspend fun searchUser(query: String?): List<User> {
        return try {
            service.searchUsers(q = query)
        } catch (e: Exception) {
            throw e.toAppException()
        }
    }

    suspend fun unBlockUser(userId: Long): User {
        return try {
            service.unblockUser(uId = userId)
        } catch (e: Exception) {
            throw e.toAppException()
        }
    }

    suspend fun unFollowUser(userId: Long): User {
        return try {
            service.unfollowUser(uId = userId)
        } catch (e: Exception) {
            throw e.toAppException()
        }
    }

    /**
     * Takes only the user id; no cursor, filter or limit is sent.
     */
    suspend fun userSuggestion(uid: Long): List<User> {
        return try {
            service.getSuggestedFollows(uid)
        } catch (e: Exception) {
            throw e.toAppException()
        }
    }

    /**
     * Private, so it is reached only through the service field, and every request made through it
     * is wrapped by a public method above.
     */
    private interface FollowerService {

        @GET(value = "users/{uId}/followers/")
        suspend fun getFollowers(
            @Path("uId") uId: Long,
            @Query("after") after: String?,
            @Query("q") q: String?,
            @Query("limit") limit: Int?
        ): PaginationResponse<User>

        @GET(value = "users/{uId}/followed/")
        suspend fun getFollowing(
            @Path("uId") uId: Long,
            @Query("after") after: String?,
            @Query("q") q: String?,
            @Query("limit") limit: Int?
        ): PaginationResponse<User>

        @GET(value = "users/{uId}/incoming_follow_requests/")
        suspend fun getIncomingRequests(
            @Path("uId") uId: Long,
            @Query("after") after: String?,
            @Query("q") q: String?,
            @Query("limit") limit: Int?
        ): PaginationResponse<User>

        @GET(value = "users/{uId}/blocked_users/")
        suspend fun getBlockedUsers(
            @Path("uId") uId: Long,
            @Query("after") after: String?,
            @Query("q") q: String?,
            @Query("limit") limit: Int?
        ): PaginationResponse<User>

        @GET(value = "users/search/")
        suspend fun searchUsers(
            @Query("q") q: String?
        ): List<User>

        /**
         * These POST calls send no request body; the target id is only substituted into the path,
         * so uId 42 becomes users/42/follow/.
         */
        @POST(value = "users/{uId}/follow/")
        suspend fun followUser(
            @Path("uId") uId: Long
        ): User

        @POST(value = "users/{uId}/block/")
        suspend fun blockUser(
            @Path("uId") uId: Long
        ): User

        @POST(value = "users/{uId}/accept_follow/")
        suspend fun acceptFollowRequest(
            @Path("uId") uId: Long
        ): User

        @POST(value = "users/{uId}/remove_follow/")
        suspend fun removeFollower(
            @Path("uId") uId: Long
        ): User

        @POST(value = "users/{uId}/unfollow/")
        suspend fun unfollowUser(
            @Path("uId") uId: Long
        ): User

        @POST(value = "users/{uId}/unblock/")
        suspend fun unblockUser(
            @Path("uId") uId: Long
        ): User

        @GET(value = "users/{uId}/suggested_follows")
        suspend fun getSuggestedFollows(
            @Path("uId") uId: Long
        ): List<User>
    }
}
