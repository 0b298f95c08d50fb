package com.ixrivik.ui.follower

import app.datasource.FollowerRepository
import app.environment.RiserKitEnvironment
import com.ixrivik.riserkit.model.mapping.User
import com.ixrivik.ui.follower.FollowerAdapter.FollowStatus

/**
 * Maps the tapped action to the status the button shows next: REMOVE hides the row, UNFOLLOW
 * offers FOLLOW again, and any other status passes through unchanged.
 */
suspend fun FollowerRepository.basicAdaptation(userId: Long, status: FollowStatus): FollowStatus = when (status) {
        FollowStatus.FOLLOW -> resolveLoggedInStatus(followUser(userId), false, status)
        FollowStatus.REMOVE -> {
            removeFollower(userId)
            FollowStatus.HIDE
        }
        FollowStatus.UNFOLLOW -> {
            unfollowUser(userId)
            FollowStatus.FOLLOW
        }
        else -> status
    }

/**
 * With isLoggedIn false the result comes from the user's flags: the current user gets NONE, then
 * FOLLOWING wins over REQUESTED, and FOLLOW is the fallback.
 */
fun resolveLoggedInStatus(user: User, isLoggedIn: Boolean, defaultForLoggedIn: FollowStatus): FollowStatus {
    if (isLoggedIn) return defaultForLoggedIn
    if (RiserKitEnvironment.current.isCurrentUser(user.id)) return FollowStatus.NONE
    if (user.isFollowedByMe) return FollowStatus.FOLLOWING
    if (user.hasFollowRequestByMe) return FollowStatus.REQUESTED
    return FollowStatus.FOLLOW
}
