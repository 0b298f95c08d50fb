/*
 * Row action for a member: nothing, a follow button with its status, or removal with a pending
 * flag.
 */
package com.ixrivik.ui.group

import com.ixrivik.ui.follower.FollowerAdapter.FollowStatus

sealed interface FollowerState {
    data object None : FollowerState
    data class Follow(val followerAction: FollowStatus) : FollowerState
    data class Remove(val isPending: Boolean) : FollowerState
}
