/*
 * Renders feed cards for single postings and group postings, plus a horizontal row of suggested
 * postings that reuses the single-posting card. Both cards have the same layout: a container whose
 * tap opens the posting, a header, either a title or an 8 dp gap, an optional attachment, and a
 * footer whose two callbacks come from the caller. The suggestions row reads its state from the
 * view model's postingStates map, keyed by the item's gid, and shows content, a placeholder or
 * nothing. It reports visibility back to the view model: false when a gid first composes, and true
 * when the row's trailing item composes while more items remain.
 */
package app.feed

import app.ui.avatar.withAvatarPadding
import app.ui.avatar.sectionSpacing
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.datasource.EntityRef
import app.posting.GroupPostingHeader
import app.posting.PostingAttachmentMedia
import app.posting.PostingTitleText
import com.ixrivik.riserkit.model.mapping.LikeCommentData

private val cardMaxWidth: Dp = 460.dp

/**
 * Public read-only access to the private 460 dp card width.
 */
val cardMaxWidthValue: Dp
	get() = cardMaxWidth

@Composable
fun PostingCard(
	item: FeedItem.Posting,
	data: LikeCommentData = item.engagement,
	fillHeight: Boolean = false,
	onFooterClick: (() -> Unit)? = null,
	onFooterLongClick: (() -> Unit)? = null,
	onInteraction: (AppAction) -> Unit = {},
	modifier: Modifier = Modifier.fillMaxWidth().withAvatarPadding(),
) {
	FeedCardContainer(
		modifier = modifier,
		onClick = { onInteraction(AppAction.OpenPosting(item.postingId)) }
	) {
		FeedCardHeader(item.header) { userId -> onInteraction(AppAction.OpenUser(userId)) }

		val postingTitle = item.title
		// With fillHeight, a null or blank title still renders as empty text in a fixed 50 dp box,
		// so every card gets the same title height whether or not it has a title.
		if (!postingTitle.isNullOrBlank() || fillHeight) {
			val titleModifier = if (fillHeight) {
				Modifier
					.fillMaxWidth()
					.height(50.dp)
			} else {
				Modifier
			}

			PostingTitleText(
				postingTitle ?: "",
				modifier = titleModifier
					.padding(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 12.dp)
			)
		} else {
			Spacer(modifier = Modifier.height(8.dp))
		}

		val attachment = item.attachmentUrl
		// The attachment is shown only for a non-blank URL and is followed by a 10 dp gap before
		// the footer.
		if (!attachment.isNullOrBlank()) {
			PostingAttachmentMedia(attachmentUrl = attachment)
			Spacer(modifier = Modifier.height(10.dp))
		}

		// The footer's like action gets onFooterClick and its comment action gets
		// onFooterLongClick; null leaves that action without a handler here.
		FeedCardFooter(
			engagement = data,
			onLike = onFooterClick,
			onComment = onFooterLongClick
		)
	}
}

@Composable
fun GroupPostingCard(
	item: FeedItem.GroupPosting,
	data: LikeCommentData = item.engagement,
	onFooterClick: (() -> Unit)? = null,
	onFooterLongClick: (() -> Unit)? = null,
	onInteraction: (AppAction) -> Unit = {},
	modifier: Modifier = Modifier.fillMaxWidth().withAvatarPadding(),
) {
	FeedCardContainer(
		modifier = modifier,
		onClick = { onInteraction(AppAction.OpenGroupPosting(item.groupId, item.postingId)) }
	) {
		GroupPostingHeader(
			groupName = item.groupName,
			authorName = item.authorName,
			dateTime = item.dateTime,
			groupImageUrl = item.groupImageUrl,
			modifier = Modifier.clickable { onInteraction(AppAction.OpenGroup(item.groupId)) }
		)

		val title = item.title
		if (!title.isNullOrBlank()) {
			PostingTitleText(
				title,
				modifier = Modifier
					.fillMaxWidth()
					.padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 12.dp)
			)
		} else {
			Spacer(modifier = Modifier.height(8.dp))
		}

		val attachment = item.attachmentUrl
		if (!attachment.isNullOrBlank()) {
			PostingAttachmentMedia(attachmentUrl = attachment)
			Spacer(modifier = Modifier.height(10.dp))
		}

		FeedCardFooter(
			engagement = data,
			onLike = onFooterClick,
			onComment = onFooterLongClick
		)
	}
}


@Composable
fun SuggestedPostingsRow(
	item: FeedItem.SuggestedPostings,
	viewModel: NewFeedViewModel,
	onInteraction: (AppAction) -> Unit,
) {
	val statesMap by viewModel.postingStates.collectAsState()
	// A gid with no entry in the map is treated as a fresh SuggestionsState().
	val state = statesMap[item.gid] ?: SuggestionsState()
	// Items take priority, so a non-empty list shows as Content even while loading. An empty list
	// shows Placeholder while loading or before the first load, and Empty once loaded.
	val phase = when {
		state.items.isNotEmpty() -> SuggestedUsersPhase.Content
		state.isLoading || !state.hasLoaded -> SuggestedUsersPhase.Placeholder
		else -> SuggestedUsersPhase.Empty
	}

	// Keyed on gid, so this runs once per row rather than on every recomposition.
	LaunchedEffect(item.gid) {
		viewModel.setPostingSuggestionVisibility(visible = false, entry = item.entry)
	}

	Column(
		modifier = Modifier.padding(bottom = sectionSpacing)
	) {
		val title = item.title
		if (!title.isNullOrBlank()) {
			FeedSectionHeader(title = title)
		}

		Crossfade(
			targetState = phase,
			animationSpec = tween(180),
			label = "suggestedPostingsRowCrossfade",
		) { targetPhase ->
			when (targetPhase) {
				SuggestedUsersPhase.Content -> {
					BoxWithConstraints {
						val listState = rememberCenteredSnapRowState(
							rowKey = item.gid,
							itemCount = state.items.size,
							width = maxWidth
						)

						LazyRow(
							state = listState.listState,
							flingBehavior = listState.flingBehavior,
							contentPadding = PaddingValues(horizontal = listState.sidePadding),
							horizontalArrangement = Arrangement.spacedBy(12.dp)
						) {
							items(
								count = state.items.size,
								key = { index -> state.items[index].postingId }
							) { index ->
								val postingItem = state.items[index]
								val data = postingItem.engagement
								PostingCard(
									item = postingItem,
									data = data,
									fillHeight = true,
									onFooterClick = {
										viewModel.togglePostingLike(postingItem.postingId, data)
									},
									onFooterLongClick = {
										onInteraction(
											AppAction.OpenLikeList(
												item = EntityRef.PostingRef(postingItem.postingId)
											)
										)
									},
									onInteraction = onInteraction,
									modifier = Modifier.fillParentMaxWidth(0.95f)
								)
							}

							// The trailing item is always present, but it has content only while
							// more suggestions remain.
							item {
								if (state.hasMore && state.items.isNotEmpty()) {
									// Keyed on the list size, so visibility is reported again each
									// time the list grows while this item is composed.
									LaunchedEffect(state.items.size) {
										viewModel.setPostingSuggestionVisibility(
											visible = true,
											entry = item.entry
										)
									}

									Spacer(
										modifier = Modifier.width(1.dp)
									)
								}
							}
						}
					}
				}

				SuggestedUsersPhase.Placeholder -> {
					LazyRow(
						contentPadding = PaddingValues(horizontal = 16.dp),
						horizontalArrangement = Arrangement.spacedBy(12.dp)
					) {
						item {
							// A single 200 dp placeholder card at the same 0.95 width fraction as
							// real cards.
							FeedCardPlaceholder(height = 200.dp, modifier = Modifier.fillParentMaxWidth(0.95f))
						}
					}
				}

				// Nothing is drawn under the header.
				SuggestedUsersPhase.Empty -> Unit
			}
		}
	}
}
