/*
 * Holds one member row's display data and its follow action state.
 */
package app.group

import com.ixrivik.ui.group.FollowerState

data class GroupMemberUi(
    val userId: Long,
    val name: String,
    val avatarUrl: String?,
    val userType: String,
    val followersCount: Int,
    val rowAction: FollowerState,
)
