/*
 * Turns a user into a member row, combining that user's follow status, the viewer's id, the
 * viewer's role and any pending removal.
 */
package com.ixrivik.ui.group

import app.datasource.GetawayMembership
import app.group.GroupMemberUi
import com.ixrivik.riserkit.model.mapping.User
import com.ixrivik.ui.follower.FollowerAdapter

internal class MembersUiMapper(
    private val followStatuses: Map<Long, FollowerAdapter.FollowStatus>,
    private val viewModel: GroupDetailViewModel,
    private val membership: GroupDetailViewModel.GroupMembershipUiState,
    private val following: GroupDetailViewModel.FollowingState,
) {
    operator fun invoke(item: User): GroupMemberUi =
        item.toMemberInfo(
            followAction = followStatuses[item.id],
            currentUserId = viewModel.currentUserId,
            canRemove = membership.role == GetawayMembership.Owner,
            isPending = viewModel.removalState.value.pendingMember?.userId == item.id,
        )
}
