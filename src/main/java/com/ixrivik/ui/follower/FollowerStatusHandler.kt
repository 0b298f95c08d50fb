/*
 * Turns a follow-related action into the status the follower list should show next. Actions that
 * change server state call the repository first. For FOLLOW, the user returned by the repository
 * decides the status through resolveFollowerStatus, and any other action comes back unchanged.
 */
package com.ixrivik.ui.follower

import app.datasource.FollowerRepository
import app.environment.RiserKitEnvironment
import com.ixrivik.riserkit.model.mapping.User
import com.ixrivik.ui.follower.FollowerAdapter.FollowStatus

suspend fun basicAdaptation(followerRepository: FollowerRepository, userId: Long, followerAction: FollowStatus): FollowStatus = when (followerAction) {
        FollowStatus.FOLLOW -> resolveFollowerStatus(followerRepository.followUser(userId), false, followerAction)
        FollowStatus.REMOVE -> {
            followerRepository.removeFollower(userId)
            FollowStatus.HIDE
        }
        FollowStatus.UNFOLLOW -> {
            followerRepository.unFollowUser(userId)
            FollowStatus.FOLLOW
        }
        else -> followerAction
    }

/**
 * The checks run in a fixed order, so a self-profile yields NONE before any follow flags are read.
 * For example, a user who is both followed and has a pending request resolves to FOLLOWING.
 */
fun resolveFollowerStatus(user: User, isCurrentUser: Boolean, defaultStatus: FollowStatus): FollowStatus {
    if (isCurrentUser) return defaultStatus
    if (RiserKitEnvironment.current.isCurrentUser(user.id)) return FollowStatus.NONE
    if (user.isFollowedByMe) return FollowStatus.FOLLOWING
    if (user.hasFollowRequestByMe) return FollowStatus.REQUESTED
    return FollowStatus.FOLLOW
}
