/*
 * Turns a User into a group member row and decides which action button that row shows.
 * resolveFollowState picks the row action and uses resolveFollowAction only when the caller has no
 * status already known; toMemberInfo wraps the result together with display fields.
 */
package com.ixrivik.ui.group

import app.format.getDisplayName
import app.group.GroupMemberUi
import com.ixrivik.riserkit.model.mapping.User
import com.ixrivik.ui.follower.FollowerAdapter.FollowStatus

/**
 * Branch order matters: the viewer's own row gets NONE even if other flags are set, and FOLLOWING
 * wins over REQUESTED.
 */
fun User.resolveFollowAction(currentUserId: Long?): FollowStatus = when {
    currentUserId != null && currentUserId == id -> FollowStatus.NONE
    isFollowedByMe -> FollowStatus.FOLLOWING
    hasFollowRequestByMe -> FollowStatus.REQUESTED
    else -> FollowStatus.FOLLOW
}

fun User.resolveFollowState(
    followAction: FollowStatus?,
    currentUserId: Long?,
    canRemove: Boolean,
    isPending: Boolean,
): FollowerState {
    return when {
        // Removal outranks following, but only for someone other than the viewer; a null
        // currentUserId disables removal. With canRemove true, viewer 5 and member 5, this falls
        // through to the follow path, which yields NONE and so None.
        canRemove && currentUserId != null && currentUserId != id -> FollowerState.Remove(isPending)
        else -> {
            // A status passed in, such as an optimistic value, overrides the flags on the User;
            // passing NONE also hides the button.
            val action = followAction ?: resolveFollowAction(currentUserId)
            if (action == FollowStatus.NONE) {
                FollowerState.None
            } else {
                FollowerState.Follow(action)
            }
        }
    }
}

fun FollowStatus.isFollowAction(): Boolean = this == FollowStatus.FOLLOW

fun User.toMemberInfo(
    followAction: FollowStatus?,
    currentUserId: Long?,
    canRemove: Boolean,
    isPending: Boolean,
): GroupMemberUi = GroupMemberUi(
    userId = id,
    name = getDisplayName(),
    avatarUrl = photoUrlThumb,
    userType = accountType,
    followersCount = followersCount ?: 0,
    rowAction = resolveFollowState(followAction, currentUserId, canRemove, isPending),
)
