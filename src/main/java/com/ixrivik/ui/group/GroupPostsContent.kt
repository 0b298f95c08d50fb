/*
 * Renders a group's paged postings feed and picks one of four screens from the paging refresh
 * state and the number of loaded items: a centered spinner, an error message with retry, an
 * empty-feed message, or a lazy list of posting cards. Each card is drawn by GroupPostingCard,
 * which turns taps into GroupFeedEvent values handed to onAction; neither composable changes data
 * itself. Retry buttons call postings.retry() on the paging items. Append state adds a loading or
 * failure row below the cards while further pages are fetched.
 */
package com.ixrivik.ui.group

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import app.ui.avatar.paddingOf
import app.ui.avatar.withAvatarPadding
import app.group.GroupPostingCommentRow
import app.group.GroupPostingUi
import app.posting.PostingAttachmentMedia
import app.posting.PostingTitleText
import app.ui.social.SocialActorHeader
import app.ui.social.SocialCardContainer
import app.ui.social.SocialEngagementFooter

@Composable
internal fun GroupPostsContent(
    postings: LazyPagingItems<GroupPostingUi>,
    listState: LazyListState,
    topPadding: Dp,
    onAction: (GroupFeedEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Branches are checked top-down, and the three full-screen branches apply only when itemCount
    // is 0. Once any item is cached, a refresh that is loading or has failed still falls through
    // to the list, e.g. refresh Loading with 20 items shows the list, not the spinner.
    when {
        postings.loadState.refresh is LoadState.Loading && postings.itemCount == 0 -> {
            Box(
                modifier = modifier
                    .fillMaxSize()
                    .padding(top = topPadding)
                    .padding(top = topPadding),
                contentAlignment = Alignment.Center,
            ) {
                CircularProgressIndicator()
            }
        }
        postings.loadState.refresh is LoadState.Error && postings.itemCount == 0 -> {
            // The cast holds because the branch condition has just checked that the same refresh
            // state is an Error.
            val error = (postings.loadState.refresh as LoadState.Error).error
            Column(
                modifier = modifier
                    .fillMaxSize()
                    .padding(top = topPadding)
                    .withAvatarPadding(),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // localizedMessage can be null on a Throwable, so fixed text is shown instead.
                Text(
                    text = error.localizedMessage ?: "Unknown error",
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurface,
                )
                // retry() asks the paging items to repeat the failed load; a success moves refresh
                // out of Error and recomposes into the list branch.
                TextButton(onClick = { postings.retry() }) {
                    Text("Retry")
                }
            }
        }
        postings.loadState.refresh is LoadState.NotLoading && postings.itemCount == 0 -> {
            Box(
                modifier = modifier
                    .fillMaxSize()
                    .padding(top = topPadding)
                    .withAvatarPadding(),
                contentAlignment = Alignment.TopCenter,
            ) {
                Text(
                    text = "No postings yet.",
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        }
        else -> {
            // listState comes from the caller, so the scroll position is kept while this branch
            // leaves and re-enters composition. The top content padding adds 4.dp to topPadding,
            // e.g. 56.dp becomes 60.dp.
            LazyColumn(
                modifier = modifier.fillMaxSize(),
                state = listState,
                contentPadding = paddingOf(topPadding + 4.dp, 120.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // This header is always the first list item, so a posting's list index is its
                // paging index plus one.
                item {
                    Text(
                        text = "Postings",
                        style = MaterialTheme.typography.titleMedium,
                        modifier = Modifier
                            .padding(horizontal = 16.dp)
                            .padding(top = 8.dp, bottom = 4.dp),
                    )
                }
                // Reading postings[index] in the key and content lambdas tells the paging items
                // which positions are being accessed. A null (not yet loaded) item falls back to
                // its index as key and draws nothing.
                items(
                    count = postings.itemCount,
                    key = { index ->
                        postings[index]?.postingId ?: index
                    },
                ) { index ->
                    postings[index]?.let { posting ->
                        GroupPostingCard(
                            postingUi = posting,
                            onAction = onAction,
                            modifier = Modifier.fillMaxWidth(),
                        )
                    }
                }
                // Shown only while a further page is loading, as the last list item.
                if (postings.loadState.append is LoadState.Loading) {
                    item {
                        Text(
                            text = "Loading posts…",
                            style = MaterialTheme.typography.bodyMedium,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(16.dp),
                        )
                    }
                }
                // An append failure keeps the loaded cards and adds this row; "Try again" calls
                // the same retry() as the full-screen error.
                if (postings.loadState.append is LoadState.Error) {
                    item {
                        Column(
                            modifier = Modifier.fillMaxWidth(),
                            verticalArrangement = Arrangement.spacedBy(8.dp),
                        ) {
                            Text(
                                text = "Failed to load more postings.",
                                style = MaterialTheme.typography.bodyMedium,
                                color = MaterialTheme.colorScheme.onSurface,
                            )
                            TextButton(onClick = { postings.retry() }) {
                                Text("Try again")
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Draws one posting; every interaction becomes a GroupFeedEvent passed to onAction.
 */
@Composable
private fun GroupPostingCard(
    postingUi: GroupPostingUi,
    onAction: (GroupFeedEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // A tap anywhere on the card that no inner element handles opens the posting's detail by its
    // postingId.
    SocialCardContainer(
        modifier = modifier.fillMaxWidth(),
        onClick = {
            onAction(GroupFeedEvent.CardDetailOpen(postingUi.postingId))
        },
    ) {
        // The header's follower-label slot receives the posting's createdAtText here.
        SocialActorHeader(
            header = postingUi.actor,
            followersLabel = postingUi.createdAtText,
            onClick = { userId ->
                onAction(GroupFeedEvent.UserDetailOpen(userId))
            },
        )

        // The note and the attachment are each left out when null.
        postingUi.note?.let { note ->
            PostingTitleText(
                text = note,
                modifier = Modifier.padding(start = 16.dp, top = 4.dp, end = 16.dp, bottom = 16.dp),
            )
        }

        postingUi.attachmentUrl?.let { url ->
            PostingAttachmentMedia(attachmentUrl = url)
        }

        // The like event carries postingId, groupId and the engagement value from this render; the
        // likes-list event carries only the two ids.
        SocialEngagementFooter(
            data = postingUi.engagement,
            onLikeClick = {
                onAction(GroupFeedEvent.OnLikeClick(postingUi.postingId, postingUi.groupId, postingUi.engagement))
            },
            onLikesClick = { onAction(GroupFeedEvent.OnLikeListClick(postingUi.postingId, postingUi.groupId)) },
        )

        // The preview column is composed only when there is at least one preview comment.
        if (postingUi.commentsPreview.isNotEmpty()) {
            Column(
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Taps on a comment's user send the same UserDetailOpen event as the header does.
                postingUi.commentsPreview.forEach { comment ->
                    GroupPostingCommentRow(
                        comment = comment,
                        onUserClick = { userId ->
                            onAction(GroupFeedEvent.UserDetailOpen(userId))
                        },
                    )
                }
            }
        }

        // Shown only when the total exceeds the previews, e.g. total 5 with 2 previews shows it,
        // total 2 with 2 hides it; it sends the same event as tapping the card.
        if (postingUi.totalCommentsCount > postingUi.commentsPreview.size) {
            OutlinedButton(
                onClick = {
                    onAction(GroupFeedEvent.CardDetailOpen(postingUi.postingId))
                },
                modifier = Modifier.fillMaxWidth(),
            ) {
                Text("Show more")
            }
        }

        // Adds fixed space below the last element inside the card.
        Spacer(modifier = Modifier.height(16.dp))
    }
}
