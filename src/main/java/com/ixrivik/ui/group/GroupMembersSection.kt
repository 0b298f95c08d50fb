/*
 * Renders a paged list of group members with full-screen loading, error and empty states, plus a
 * follow or remove control on each row. GroupMembersSection reads the Paging refresh state only
 * while no items are loaded. Otherwise it shows a LazyColumn with a header, member rows keyed by
 * userId, and a footer driven by the append state. Rows and their buttons report taps to onAction
 * as GroupAction2 values: open profile, remove member or follow request. MemberFollowButton picks
 * its control from the member's rowAction and shows a small spinner while that action is pending.
 */
package com.ixrivik.ui.group

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PersonRemove
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemKey
import com.ixrivik.R
import com.ixrivik.ui.follower.FollowerAdapter
import app.group.GroupMemberUi
import app.ui.social.SocialCardContainer
import app.ui.avatar.RiserAvatar
import app.ui.avatar.paddingOf
import app.ui.avatar.withAvatarPadding

/**
 * Branch order matters: the three full-screen states need itemCount == 0, so a refresh over loaded
 * items falls through to the list and keeps it on screen.
 */
@Composable
fun GroupMembersSection(
    members: LazyPagingItems<GroupMemberUi>,
    onAction: (GroupAction2) -> Unit,
    modifier: Modifier = Modifier
) {
    when {
        // With 20 items already loaded and a refresh running, this is false, so the list stays
        // visible instead of a blank spinner.
        members.loadState.refresh is LoadState.Loading && members.itemCount == 0 ->
            Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
        members.loadState.refresh is LoadState.Error && members.itemCount == 0 -> {
            // The cast holds because the branch condition has just checked that refresh is
            // LoadState.Error.
            val errorState = members.loadState.refresh as LoadState.Error
            Column(
                modifier = modifier.fillMaxSize().withAvatarPadding(),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // localizedMessage may be null, so the generic string resource is shown in that
                // case.
                Text(
                    errorState.error.localizedMessage
                        ?: stringResource(R.string.An_unknown_error_occured__We_are_sorry_for_the_inconvenience_),
                    color = MaterialTheme.colorScheme.error,
                    style = MaterialTheme.typography.bodyMedium
                )
                // retry asks the paging items to repeat the failed load; the when re-evaluates as
                // the load state changes.
                Button(onClick = members::retry) { Text("Try again") }
            }
        }
        // The empty message appears only after a refresh has finished with zero items, not while
        // the first load is still running.
        members.loadState.refresh is LoadState.NotLoading && members.itemCount == 0 ->
            Box(modifier = modifier.fillMaxSize().withAvatarPadding()) {
                Text(
                    stringResource(R.string.No_members_yet),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        else -> LazyColumn(
            modifier = modifier.fillMaxSize(),
            contentPadding = paddingOf(bottom = 120.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // The header is the first lazy item, so member rows sit one position after their
            // paging index.
            item {
                Text(
                    text = stringResource(R.string.Members),
                    style = MaterialTheme.typography.titleMedium
                )
            }
            // Keying by userId keeps each row's state with its member when pages insert or shift
            // items.
            items(
                count = members.itemCount,
                key = members.itemKey { it.userId }
            ) { index ->
                val member = members[index] ?: return@items
                GroupMemberRow(member = member, onAction = onAction, modifier = Modifier.fillMaxWidth())
            }
            // The footer spinner appears only while the next page is loading and is appended after
            // the rows already shown.
            if (members.loadState.append is LoadState.Loading) {
                item {
                    Box(modifier = Modifier.fillMaxWidth().padding(8.dp), contentAlignment = Alignment.Center) {
                        CircularProgressIndicator()
                    }
                }
            }
            // An append failure leaves the loaded rows in place and adds an inline retry below
            // them.
            if (members.loadState.append is LoadState.Error) {
                item {
                    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        Text(
                            stringResource(R.string.Failed_to_load_more_members),
                            color = MaterialTheme.colorScheme.error,
                            style = MaterialTheme.typography.bodyMedium
                        )
                        Button(onClick = members::retry) { Text("Retry") }
                    }
                }
            }
        }
    }
}
/**
 * Tapping anywhere on the row opens the member's profile, while taps on the trailing button go to
 * that button's own handler.
 */
@Composable
private fun GroupMemberRow(member: GroupMemberUi, onAction: (GroupAction2) -> Unit, modifier: Modifier = Modifier) {
    SocialCardContainer(modifier = modifier) {
        Row(
            modifier = Modifier.fillMaxWidth()
                .clickable { onAction(GroupAction2.OpenProfile(member.userId)) }
                .padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            RiserAvatar(
                member.avatarUrl,
                Modifier.size(44.dp),
                member.userId,
                member.userType
            )
            // weight(1f) gives the text column the space left after the avatar and button, so a
            // long name ellipsizes on one line.
            Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
                Text(
                    member.name,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodyLarge
                )
                Text(
                    stringResource(R.string.__0025d_Followers, member.followersCount),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall
                )
            }
            MemberFollowButton(member, onAction)
        }
    }
}
/**
 * Chooses the trailing control from member.rowAction; None shows nothing, Remove shows a remove
 * icon, and Follow shows a control for the current FollowStatus.
 */
@Composable
private fun MemberFollowButton(
    member: GroupMemberUi,
    onAction: (GroupAction2) -> Unit
) {
    when (val action = member.rowAction) {
        FollowerState.None -> Unit
        is FollowerState.Remove -> {
            // While a removal is pending, the icon is replaced by a spinner in a fixed 36dp box,
            // so a second remove cannot be sent.
            if (action.isPending) {
                Box(modifier = Modifier.size(36.dp), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(modifier = Modifier.size(18.dp), strokeWidth = 2.dp)
                }
            } else {
                IconButton(onClick = { onAction(GroupAction2.RemoveMember(member.userId, member.name)) }) {
                    Icon(Icons.Filled.PersonRemove, contentDescription = "Remove member")
                }
            }
        }
        is FollowerState.Follow -> {
            when (action.followerAction) {
                // The LOADING status uses the same 36dp spinner box as a pending removal.
                FollowerAdapter.FollowStatus.LOADING ->
                    Box(modifier = Modifier.size(36.dp), contentAlignment = Alignment.Center) {
                        CircularProgressIndicator(modifier = Modifier.size(18.dp), strokeWidth = 2.dp)
                    }
                // The current status goes out with the userId so the handler knows which state the
                // request starts from.
                FollowerAdapter.FollowStatus.FOLLOW ->
                    Button(onClick = { onAction(GroupAction2.FollowRequest(member.userId, action.followerAction)) }) {
                        Text("Follow")
                    }
                // Requested and Following buttons have empty click handlers, so they only show the
                // status.
                FollowerAdapter.FollowStatus.REQUESTED ->
                    OutlinedButton(onClick = {}) {
                        Text("Requested")}
                // Any FollowStatus not matched here renders nothing.
                FollowerAdapter.FollowStatus.FOLLOWING -> OutlinedButton(onClick = {}) { Text("Following") }
                else -> Unit
            }
        }
    }
}
