/*
 * Pure state transitions for the group overview's invite list. Each returns a copied
 * GroupListState, tracks pending invite actions in a map keyed by group id, and clears the shared
 * errorMessage unless recording a failure.
 */
package com.ixrivik.ui.group

import com.ixrivik.riserkit.model.mapping.GroupDetail

fun withInvitesReplaced(
    previous: GroupOverviewViewModel.GroupListState,
    groups: List<GroupDetail>,
    invites: List<GroupDetail>,
): GroupOverviewViewModel.GroupListState {
    val inviteIds = invites.map { it.id }.toSet()
    return previous.copy(
        isLoading = false,
        hasLoaded = true,
        invites = invites,
        groups = groups,
        pendingInviteActions = previous.pendingInviteActions.filterKeys { it in inviteIds },
        errorMessage = null,
    )
}

fun GroupOverviewViewModel.GroupListState.applyInviteResponse(
    groupId: Long,
): GroupOverviewViewModel.GroupListState {
    val action = pendingInviteActions[groupId]
    val respondedInvite = invites.firstOrNull { it.id == groupId }
    val remainingInvites = invites.filterNot { it.id == groupId }
    val nextGroups = if (
        action == GroupOverviewViewModel.InviteAction.Accept &&
        respondedInvite != null
    ) {
        // Example: invites [5, 7], groups [1] and pending {5: Accept} give invites [7], groups [5,
        // 1] and no pending entry; a Decline or no entry leaves groups unchanged.
        listOf(respondedInvite) + groups.filterNot { it.id == groupId }
    } else {
        groups
    }

    return copy(
        invites = remainingInvites,
        groups = nextGroups,
        pendingInviteActions = pendingInviteActions - groupId,
        errorMessage = null,
    )
}

fun GroupOverviewViewModel.GroupListState.withItemError(
    groupId: Long,
    errorMessage: String,
): GroupOverviewViewModel.GroupListState {
    return copy(
        pendingInviteActions = pendingInviteActions - groupId,
        errorMessage = errorMessage,
    )
}

fun GroupOverviewViewModel.GroupListState.withItemAction(
    groupId: Long,
    action: GroupOverviewViewModel.InviteAction,
): GroupOverviewViewModel.GroupListState {
    return copy(
        pendingInviteActions = pendingInviteActions + (groupId to action),
        errorMessage = null,
    )
}
