/*
 * User intents from a group member row, each keyed by user id: open a profile, change a follow, or
 * remove a member.
 */
package com.ixrivik.ui.group

import com.ixrivik.ui.follower.FollowerAdapter.FollowStatus

sealed interface GroupAction2 {
    data class OpenProfile(val userId: Long) : GroupAction2
    data class FollowRequest(val userId: Long, val currentStatus: FollowStatus) : GroupAction2
    data class RemoveMember(val userId: Long, val userName: String) : GroupAction2
}
