/*
 * Renders a horizontally scrolling row of suggested users for one feed item, with its look chosen
 * from per-item suggestion state held in NewFeedViewModel. SuggestedUsersRow reads that state by
 * the item's gid and picks a phase. The phase is cross-faded into placeholder, content or nothing.
 * In content, each card can open a user or dispatch a follow action through onInteraction. A
 * trailing footer item reports visibility back to the view model while more suggestions remain.
 * The row entry resets that flag to false.
 */
package app.feed

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.location2.UnitFormatter
import app.ui.avatar.RiserAvatar
import app.ui.avatar.edgePadding
import app.ui.avatar.sectionSpacing
import com.ixrivik.R
import com.ixrivik.util.CountryUtils

/**
 * Shared by the placeholder and by each card's outer box, so switching from placeholder to content
 * keeps the row the same height.
 */
val cardHeight = 210.dp

@Composable
fun SuggestedUsersRow(
    item: FeedItem.SuggestedUsers,
    viewModel: NewFeedViewModel,
    onInteraction: (AppAction) -> Unit
) {
    // The state flow holds a map keyed by item gid. An item with no entry yet falls back to a
    // fresh SuggestionsState.
    val allStates by viewModel.userStates.collectAsState()
    val state = allStates[item.gid] ?: SuggestionsState()

    // Items win over loading, so a reload that keeps old items still shows content. The
    // placeholder shows while loading or before the first load. Empty is chosen only once a load
    // has finished with no items.
    val phase =
        when {
            state.items.isNotEmpty() -> SuggestedUsersPhase.Content
            state.isLoading || !state.hasLoaded -> SuggestedUsersPhase.Placeholder
            else -> SuggestedUsersPhase.Empty
        }

    // Keyed on gid, so the effect runs once when this row enters composition and again if the gid
    // changes. Each run sets the entry's visibility flag to false.
    LaunchedEffect(item.gid) { viewModel.setUserSuggestionVisibility(item.entry, isVisible = false) }

    SuggestedUsersSectionContent(
        title = item.title,
        phase = phase,
        state = state,
        onInteraction = onInteraction,
        viewModel = viewModel,
        item = item
    )
}

@Composable
private fun SuggestedUsersSectionContent(
    title: String?,
    phase: SuggestedUsersPhase,
    state: SuggestionsState<FeedUserSuggestionUi>,
    onInteraction: (AppAction) -> Unit,
    viewModel: NewFeedViewModel,
    item: FeedItem.SuggestedUsers,
) {
    Column(modifier = Modifier.padding(bottom = sectionSpacing)) {
        // The header is skipped for a null or blank title, so an empty section shows nothing at
        // all.
        title?.takeIf { it.isNotBlank() }?.let { FeedSectionHeader(title = it) }

        // The fade takes 180 ms between phases. Empty draws nothing inside the Column, so the
        // faded area collapses after the transition.
        Crossfade(
            targetState = phase,
            animationSpec = tween(durationMillis = 180),
            label = "suggestedUsersRowCrossfade"
        ) { targetPhase ->
            SuggestedUsersStateContent(
                phase = targetPhase,
                state = state,
                onInteraction = onInteraction,
                viewModel = viewModel,
                item = item
            )
        }
    }
}

@Composable
private fun SuggestedUsersStateContent(
    phase: SuggestedUsersPhase,
    state: SuggestionsState<FeedUserSuggestionUi>,
    onInteraction: (AppAction) -> Unit,
    viewModel: NewFeedViewModel,
    item: FeedItem.SuggestedUsers,
) {
    when (phase) {
        SuggestedUsersPhase.Content ->
            SuggestedUsersContent(state = state, onInteraction = onInteraction, viewModel = viewModel, item = item)
        SuggestedUsersPhase.Placeholder -> SuggestedUsersPlaceholderRow()
        SuggestedUsersPhase.Empty -> Unit
    }
}

@Composable
private fun SuggestedUsersPlaceholderRow() {
    LazyRow(
        contentPadding = PaddingValues(horizontal = edgePadding),
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        addPlaceholderItems(this)
    }
}

@Composable
private fun SuggestedUsersContent(state: SuggestionsState<FeedUserSuggestionUi>, onInteraction: (AppAction) -> Unit, viewModel: NewFeedViewModel, item: FeedItem.SuggestedUsers) {
    LazyRow(
        contentPadding = PaddingValues(horizontal = edgePadding),
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        buildSuggestedUsersItems(state = state, onInteraction = onInteraction, viewModel = viewModel, item = item)
    }
}

private fun LazyListScope.buildSuggestedUsersItems(
    state: SuggestionsState<FeedUserSuggestionUi>,
    onInteraction: (AppAction) -> Unit,
    viewModel: NewFeedViewModel,
    item: FeedItem.SuggestedUsers
) {
    // Keys come from each user's gid and must be unique within the row, since LazyRow rejects a
    // repeated key.
    items(
        count = state.items.size,
        key = { index ->
            state.items[index].user.gid
        }
    ) { index ->
        val uiState = state.items[index]
        // The follow button inside the card calls onAvatarClick, so pressing it dispatches
        // FollowUser. A tap anywhere else on the card dispatches OpenUser.
        UserSuggestionCard(
            uiState = uiState,
            onCardClick = { onInteraction(AppAction.OpenUser(it)) },
            onAvatarClick = { onInteraction(AppAction.FollowUser(it)) }
        )
    }
    // The explicit receiver is needed because the parameter named item shadows LazyListScope.item.
    this.item {
        // The footer is always added as the last lazy item, but it composes content only when more
        // results remain.
        SuggestedUsersLoadingFooter(state, viewModel, item)
    }
}

@Composable
private fun SuggestedUsersLoadingFooter(state: SuggestionsState<FeedUserSuggestionUi>, viewModel: NewFeedViewModel, item: FeedItem.SuggestedUsers) {
    // The footer acts only when items exist and hasMore is set. Without items, the phase would not
    // be Content anyway.
    if (state.hasMore && state.items.isNotEmpty()) {
        // LazyRow composes this trailing item only once it is laid out near the visible range.
        // Keying on the item count re-reports visibility after each batch grows the list. For
        // example, going from 10 to 20 items restarts the effect.
        LaunchedEffect(state.items.size) {
            viewModel.setUserSuggestionVisibility(item.entry, isVisible = true)
        }

        // The 1 dp spacer gives the footer a measurable width, so it has a place in the row.
        Spacer(modifier = Modifier.width(1.dp))
    }
}

/**
 * Adds a single placeholder card sized to cardHeight.
 */
private fun addPlaceholderItems(scope: LazyListScope) {
    scope.item {
        FeedCardPlaceholder(height = cardHeight)
    }
}

@Composable
private fun UserSuggestionCard(
    uiState: FeedUserSuggestionUi,
    onCardClick: (Long) -> Unit,
    onAvatarClick: (Long) -> Unit,
) {
    val user = uiState.user
    // Recomputed only when the follower count changes. The count is widened to Long before compact
    // formatting.
    val followers =
        remember(user.followersCount) {
            UnitFormatter.formatCompactCount(user.followersCount.toLong())
        }
    // Two empty names join into a single space, which ifBlank then replaces with the fallback
    // text.
    val name =
        remember(user.firstname, user.lastname) {
            listOf(user.firstname, user.lastname)
                .joinToString(" ")
                .ifBlank { "Unknown rider" }
        }

    // A null or blank homebase falls back to the globe emoji. Otherwise CountryUtils turns the
    // value into a flag emoji.
    val flag =
        remember(user.homebase) {
            user.homebase
                ?.takeIf { it.isNotBlank() }
                ?.let { with(CountryUtils) { it.toFlagEmoji() } }
                ?: "🌎"
        }

    // The box is 210 dp tall, while the card container is 175 dp tall and aligned to the bottom.
    // That leaves 35 dp on top, so the 70 dp avatar sits half above the card and half overlapping
    // it.
    Box(
        modifier = Modifier
            .width(160.dp)
            .height(cardHeight)
    ) {
        FeedCardContainer(
            modifier = Modifier
                .fillMaxWidth()
                .height(175.dp)
                .align(Alignment.BottomCenter),
            onClick = { onCardClick(user.id) }
        ) {
            // Takes the remaining space in the container ahead of the text column.
            Spacer(
                modifier = Modifier
                    .weight(1f)
            )
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = flag,
                    style = MaterialTheme.typography.titleMedium
                )

                Text(
                    text = name,
                    style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.SemiBold),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )

                Text(
                    text = stringResource(R.string.__0025d_Followers, followers),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )

                // The button is enabled only in the Follow state. Following, Requested and Loading
                // show their label or spinner but ignore taps.
                Button(
                    onClick = { onAvatarClick(user.id) },
                    enabled = uiState.followState == FollowState.Follow,
                    modifier = Modifier.fillMaxWidth()
                ) {
                    when (uiState.followState) {
                        FollowState.Follow -> Text(stringResource(R.string.Follow))
                        FollowState.Following -> Text(stringResource(R.string.Following))
                        FollowState.Requested -> Text(stringResource(R.string.Requested))
                        FollowState.Loading ->
                            CircularProgressIndicator(
                                strokeWidth = 2.dp,
                                modifier = Modifier.size(16.dp)
                            )
                    }
                }
            }
        }

        // The large profile photo URL is passed, falling back to the thumbnail when the large one
        // is null. The avatar is drawn after the card, so it stays on top.
        RiserAvatar(
            name = user.profilePhotoLargeUrl ?: user.profilePhotoThumbUrl,
            userId = user.id,
            userType = user.accountType,
            modifier = Modifier
                .size(70.dp)
                .align(Alignment.TopCenter)
        )
    }
}
