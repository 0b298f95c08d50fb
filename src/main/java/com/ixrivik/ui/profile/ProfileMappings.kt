/*
 * Maps follow data into profile UI choices. toFollowStatus merges a fetched relation over the
 * user's own flags, toButtonState picks the single action button from that status, and
 * toFollowOptions decides which follow sheet buttons show.
 */
package com.ixrivik.ui.profile

import app.datasource.FollowState as FollowRelation
import com.ixrivik.ui.profile.ProfileViewModel.FollowerAction
import com.ixrivik.ui.profile.ProfileViewModel.ProfileItem.ProfileHeader.FollowOptions
import follow.FollowStatus
import com.ixrivik.riserkit.model.mapping.User

/**
 * Earlier checks win: a blocked user who also follows me yields UNBLOCK rather than FOLLOW_BACK,
 * and amIBlocked yields HIDE before anything else.
 */
fun FollowStatus.toButtonState(amIBlocked: Boolean): FollowerAction {
    return when {
        amIBlocked -> FollowerAction.HIDE
        isBlocked -> FollowerAction.UNBLOCK
        isFollowing -> FollowerAction.FOLLOWING
        isRequested -> FollowerAction.REQUESTED
        isFollower -> FollowerAction.FOLLOW_BACK
        else -> FollowerAction.FOLLOW
    }
}

fun FollowStatus.toFollowOptions(): FollowOptions = FollowOptions(
    showBlockedOption = !isBlocked,
    showUnFollowOption = isFollowing,
    showRemoveFollowerOption = isFollower
)

/**
 * Each field takes the relation's value, falling back to the user's own flag when the relation, or
 * that field of it, is null.
 */
fun User.toFollowStatus(relation: FollowRelation?): FollowStatus {
    return FollowStatus(
        isBlocked = relation?.isBlocked ?: isBlocked,
        isFollowing = relation?.amIFollowingUser ?: isFollowedByMe,
        isFollower = relation?.isFollowingMe ?: isFollower,
        isRequested = relation?.hasFollowRequestByMe ?: hasFollowRequestByMe
    )
}
