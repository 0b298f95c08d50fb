/*
 * Wraps the follower web client and keeps an in-memory map of follow states, keyed by user id,
 * that callers observe through a read-only StateFlow. Each mutation records its tracking event,
 * calls the client, and then merges the returned User into that map. Search and listing calls go
 * straight to the client and never touch the map. Entries are only added or overwritten, and
 * nothing in the class removes one.
 */
package app.datasource

import app.environment.track as trackEvent
import com.ixrivik.riserkit.model.mapping.User
import com.ixrivik.riserkit.network.webclient.FollowerWebClient
import com.ixrivik.riserkit.usertracking.userevents.FollowBlock
import com.ixrivik.riserkit.usertracking.userevents.FollowFollow
import com.ixrivik.riserkit.usertracking.userevents.FollowRemove
import com.ixrivik.riserkit.usertracking.userevents.FollowRequestAccept
import com.ixrivik.riserkit.usertracking.userevents.FollowRequestDecline
import com.ixrivik.riserkit.usertracking.userevents.FollowUnblock
import com.ixrivik.riserkit.usertracking.userevents.FollowUnfollow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class FollowerRepository(
    private val followerWebClient: FollowerWebClient
) {

    // map of the follow state for a User id
    private val followersState = MutableStateFlow<Map<Long, FollowState>>(emptyMap())
    /**
     * Collectors get the whole new map after each mutation, not just the changed entry.
     */
    val followersFlow = followersState.asStateFlow()

    private fun updateFollowState(user: User) {
        // update re-runs the lambda until its compare-and-set succeeds, so two mutations finishing
        // at once both keep their entries. plus builds a new map and replaces any existing entry
        // for the same id: {5: A} merged with a returned user 5 in state B gives {5: B}.
        followersState.update { followers ->
            followers.plus(
                user.id to FollowState(
                    isBlocked = user.isBlocked,
                    isFollowingMe = user.isFollower,
                    amIFollowingUser = user.isFollowedByMe,
                    hasFollowRequestByMe = user.hasFollowRequestByMe
                )
            )
        }
    }

    // follower "mutations"
    suspend fun acceptFollowRequest(id: Long): User {
        // The event is recorded before the request, so it is logged even if the call throws; in
        // that case also is never reached and the map stays unchanged.
        trackEvent(FollowRequestAccept.INSTANCE)
        return followerWebClient.acceptFollowRequest(id).also { updateFollowState(it) }
    }

    suspend fun blockUser(id: Long): User {
        trackEvent(FollowBlock.INSTANCE)
        return followerWebClient.blockUser(id).also { updateFollowState(it) }
    }

    suspend fun followUser(id: Long): User {
        trackEvent(FollowFollow.INSTANCE)
        return followerWebClient.followUser(id).also { updateFollowState(it) }
    }

    suspend fun removeFollower(id: Long): User {
        trackEvent(FollowRemove.INSTANCE)
        return followerWebClient.removeFollower(id).also { updateFollowState(it) }
    }

    suspend fun unFollowUser(id: Long): User {
        trackEvent(FollowUnfollow.INSTANCE)
        return followerWebClient.unFollowUser(id).also { updateFollowState(it) }
    }

    suspend fun unBlockUser(id: Long): User {
        trackEvent(FollowUnblock.INSTANCE)
        return followerWebClient.unBlockUser(id).also { updateFollowState(it) }
    }

    suspend fun declineFollower(id: Long): User {
        trackEvent(FollowRequestDecline.INSTANCE)
        // Makes the same client call as removeFollower but records the decline event instead of
        // the remove event.
        return followerWebClient.removeFollower(id).also { updateFollowState(it) }
    }

    // user searches
    suspend fun getBlockedUsers(userId: Long, sortKey: String?, query: String?, page: Int) =
        followerWebClient.blocked(userId, sortKey, query, page)

    /**
     * Listing calls pass the nullable sortKey and query and the page number through unchanged, and
     * their results are not cached here.
     */
    suspend fun getFollowers(userId: Long, sortKey: String?, query: String?, page: Int) =
        followerWebClient.followers(userId, sortKey, query, page)

    suspend fun getFollowing(userId: Long, sortKey: String?, query: String?, page: Int) =
        followerWebClient.getFollowing(userId, sortKey, query, page)

    suspend fun getIncomingRequests(userId: Long, sortKey: String?, query: String?, page: Int) =
        followerWebClient.incomingRequests(userId, sortKey, query, page)

    /**
     * The search result is returned as is and does not feed the follow-state map.
     */
    suspend fun searchUser(userName: String?) = followerWebClient.searchUser(userName)

    suspend fun getUserSuggestions(userId: Long) = followerWebClient.userSuggestion(userId)
}
