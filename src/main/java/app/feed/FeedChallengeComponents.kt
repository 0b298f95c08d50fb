/*
 * Renders one feed section as a horizontal row of suggested challenge cards, crossfading between
 * cards, placeholders or nothing. SuggestedChallengesRow reads the view model's map of per-section
 * suggestion states, picks the entry for the item's gid and derives a display phase from it. Card
 * taps go through small dispatch helpers that wrap the challenge id in an AppAction for the shared
 * onInteraction callback. Paging uses a visibility flag on the view model: it is set to false when
 * the section is first composed and to true when the trailing row item composes while more pages
 * remain.
 */
package app.feed

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import com.ixrivik.R
import ui.theme.PrimaryAccent
import ui.theme.getDescription

/**
 * Serves as both width and height of the placeholder card, and is exposed through
 * getChallengeCardWidth.
 */
private val CardWidth = 180.dp

private fun dispatchOpenChallenge(onInteraction: (AppAction) -> Unit, challengeId: Long) = onInteraction(AppAction.OpenChallenge(challengeId))

private fun dispatchJoinChallenge(onInteraction: (AppAction) -> Unit, challengeId: Long) = onInteraction(AppAction.JoinChallenge(challengeId))

/**
 * Despite the show-all label on its button, this sends AppAction.OpenProfile and carries no
 * challenge id.
 */
private fun onShowAllChallenges(onInteraction: (AppAction) -> Unit) = onInteraction(AppAction.OpenProfile)

/**
 * Adds exactly one placeholder, a CardWidth square, so the loading row shows a single card.
 */
private fun LazyListScope.addPlaceholderItems() {
    item { FeedCardPlaceholder(height = CardWidth, modifier = Modifier.width(CardWidth)) }
}

fun getChallengeCardWidth() = CardWidth

@Composable
fun SuggestedChallengesRow(
    item: FeedItem.SuggestedChallenges,
    viewModel: NewFeedViewModel,
    onInteraction: (AppAction) -> Unit,
) {
    val challengeStates by viewModel.challengeStates.collectAsState()
    // A gid with no entry in the map falls back to a new SuggestionsState(), so the row can still
    // render before the view model has stored anything for this section.
    val state = challengeStates[item.gid] ?: SuggestionsState()
    // Items win over loading flags: a non-empty list is Content even during a reload. An empty
    // list is Empty only once a load has finished, meaning not loading and hasLoaded. Any other
    // mix, such as loading or not yet loaded, shows the placeholder.
    val phase = when {
        state.items.isNotEmpty() -> { SuggestedUsersPhase.Content }
        !state.isLoading && state.hasLoaded -> SuggestedUsersPhase.Empty
        else -> SuggestedUsersPhase.Placeholder
    }
    // Keyed on gid, this runs once per section identity and clears the end-of-row flag for
    // item.entry before the trailing item can set it.
    LaunchedEffect(item.gid) {
        viewModel.setChallengeSuggestionVisibility(item.entry, false)
    }
    Column {
        // The header appears only for a non-null, non-blank title. It stays above the row in every
        // phase, including Empty.
        item.title?.takeIf { it.isNotBlank() }?.let { FeedSectionHeader(title = it) }
        Crossfade(
            targetState = phase,
            animationSpec = tween(180),
            label = "suggestedChallengesRowCrossfade",
        ) { target ->
            when (target) {
                SuggestedUsersPhase.Content -> {
                    // Supplies maxWidth to the snap state, which derives the side padding used to
                    // centre the cards.
                    BoxWithConstraints {
                        val snap = rememberCenteredSnapRowState(
                            item.gid,
                            itemCount = state.items.size,
                            width = maxWidth,
                        )
                        LazyRow(
                            state = snap.listState,
                            contentPadding = PaddingValues(horizontal = snap.sidePadding),
                            horizontalArrangement = Arrangement.spacedBy(12.dp),
                            flingBehavior = snap.flingBehavior,
                        ) {
                            // Each card is keyed by challenge id, so cards keep their identity
                            // when a new page is appended. LazyRow requires these keys to be
                            // unique within the list.
                            items(
                                count = state.items.size,
                                key = { index -> state.items[index].id },
                            ) { index ->
                                SuggestedChallengeItem(
                                    state = state,
                                    onInteraction = onInteraction,
                                    index = index,
                                )
                            }
                            // The trailing item is only composed once the user scrolls near the
                            // end of the row. With no more pages, or no items, it returns early
                            // and sends no signal.
                            item {
                                if (!state.hasMore || state.items.isEmpty()) return@item
                                // Reaching the end of the row requests the next page
                                LaunchedEffect(state.items.size) {
                                    viewModel.setChallengeSuggestionVisibility(item.entry, true)
                                }
                                // Gives the trailing item a 1 dp width of its own rather than
                                // leaving it empty.
                                Spacer(
                                    modifier = Modifier
                                        .width(1.dp),
                                )
                            }
                        }
                    }
                }
                SuggestedUsersPhase.Placeholder -> {
                    LazyRow(
                        contentPadding = PaddingValues(horizontal = 16.dp),
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                    ) {
                        addPlaceholderItems()
                    }
                }
                // Renders nothing for an empty result; only the optional header remains.
                SuggestedUsersPhase.Empty -> Unit
            }
        }
        // Checked outside the Crossfade, so the Show All button appears and disappears immediately
        // instead of fading.
        if (phase == SuggestedUsersPhase.Content) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 6.dp),
                horizontalArrangement = Arrangement.End,
            ) {
                TextButton(onClick = { onShowAllChallenges(onInteraction) }) {
                    Text(text = stringResource(R.string.ShowAll), color = PrimaryAccent)
                }
            }
        }
    }
}

@Composable
private fun ChallengeSuggestionCard(
    modifier: Modifier,
    challenge: ChallengeSuggestionUi,
    onCardClick: (Long) -> Unit,
    onJoinClick: (Long) -> Unit,
) {
    // The participant count both selects the plural form and fills the format argument. For
    // example, a count of 1 picks the singular string.
    val participants = pluralStringResource(R.plurals.___Participants, challenge.participants, challenge.participants)
    FeedCardContainer(modifier, onClick = { onCardClick(challenge.id) }) {
        Column(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                participants,
                fontSize = 14.sp,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Medium),
            )
            // A fixed 90 dp row with 12 dp vertical padding leaves 66 dp of height for the cover
            // image and the text column.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(90.dp)
                    .padding(vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The cover takes 35% of the row width and is cropped to fill it. The weighted
                // text column takes the rest.
                AsyncImage(
                    model = challenge.coverPhoto,
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth(0.35f),
                    contentScale = ContentScale.Crop,
                )
                Column(
                    modifier = Modifier
                        .wrapContentHeight()
                        .padding(start = 8.dp)
                        .weight(1f),
                ) {
                    // The title is capped at one line and ellipsized so the card height stays
                    // fixed.
                    Text(
                        challenge.title,
                        modifier = Modifier.wrapContentHeight(),
                        fontSize = 14.sp,
                        color = MaterialTheme.colorScheme.onSurface,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.SemiBold),
                    )
                    if (challenge.isWorldwide) {
                        Text(
                            stringResource(com.ixrivik.R.string.Worldwide),
                            modifier = Modifier.wrapContentHeight(),
                            fontSize = 14.sp,
                            color = MaterialTheme.colorScheme.onSurface,
                            style = MaterialTheme.typography.bodyMedium,
                        )
                    }
                }
            }
            // The Join button shows only while the challenge's joined flag is false. Otherwise a
            // centred Joined label replaces it, so the view depends entirely on the state passed
            // in.
            if (!challenge.joined) {
                Button(
                    onClick = { onJoinClick(challenge.id) },
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    Text(text = stringResource(R.string.Join))
                }
            } else {
                Text(
                    stringResource(R.string.Joined),
                    modifier = Modifier.fillMaxWidth(),
                    color = MaterialTheme.colorScheme.getDescription(),
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}

@Composable
private fun LazyItemScope.SuggestedChallengeItem(
    state: SuggestionsState<ChallengeSuggestionUi>,
    onInteraction: (AppAction) -> Unit,
    index: Int,
) {
    // The index comes from items(count = state.items.size) in the same composition, so it is
    // within bounds for this state.
    val challenge = state.items[index]
    // Each card fills 95% of the row's width and has a fixed 180 dp height, matching CardWidth.
    ChallengeSuggestionCard(
        modifier = Modifier
            .fillParentMaxWidth(0.95f)
            .height(180.dp),
        challenge = challenge,
        onCardClick = { dispatchOpenChallenge(onInteraction, it) },
        onJoinClick = { dispatchJoinChallenge(onInteraction, it) },
    )
}
