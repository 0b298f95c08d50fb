/*
 * Renders a feed section that suggests groups to join as a horizontal, snapping card row, driven
 * by per-section suggestion state and per-group join state that it collects from the view model.
 * It picks one of three phases from that state (cards, a single loading placeholder, or nothing)
 * and crossfades between them. When the trailing end of a non-exhausted list is composed, it
 * reports visibility back to the view model, which is how further pages are requested. Taps are
 * not handled here: opening or joining a group is forwarded as an AppAction to the caller.
 */
package app.feed

import app.ui.avatar.edgePadding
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.ixrivik.R
import com.ixrivik.riserkit.model.mapping.FeedGroup
import app.datasource.JoinState
import coil3.compose.AsyncImage
import java.text.NumberFormat

@Composable
internal fun SuggestedGroupsRow(
    item: FeedItem.SuggestedGroups,
    viewModel: NewFeedViewModel,
    onInteraction: (AppAction) -> Unit,
) {
    val groupStates = viewModel.groupStates.collectAsState().value
    val groupJoinStates = viewModel.groupJoinStates.collectAsState().value
    // A section whose gid has no entry yet gets a default SuggestionsState, which then decides the
    // phase like any other state.
    val state = groupStates[item.gid] ?: SuggestionsState()
    // Existing items win even during a reload, so cards stay on screen while more load. For
    // example, no items with hasLoaded false gives Placeholder, and no items with loading finished
    // and hasLoaded true gives Empty.
    val phase = when {
        state.items.isNotEmpty()  -> SuggestedUsersPhase.Content
        state.isLoading || !state.hasLoaded -> SuggestedUsersPhase.Placeholder
        else -> SuggestedUsersPhase.Empty
    }
    // Keyed on gid, so this runs once per section identity and resets the visibility flag to false
    // before the trailing item can set it to true.
    LaunchedEffect(item.gid) {
        viewModel.setGroupSuggestionVisibility(item.entry, false)
    }

    Column(
        modifier = Modifier.padding(bottom = edgePadding),
    ) {
        // A null or blank title shows no header at all.
        item.title?.takeIf { it.isNotBlank() }?.let { FeedSectionHeader(title = it) }

        Crossfade(
            targetState   = phase,
            animationSpec = tween(180),
            label         = "suggestedGroupsRowCrossfade",
        ) { targetPhase ->
            when (targetPhase) {
                SuggestedUsersPhase.Content -> {
                    BoxWithConstraints {
                        val width = maxWidth
                        // The helper's three results are destructured here and used as the row's
                        // scroll state, its fling behaviour and the side padding, computed from
                        // the section id, the item count and the measured width.
                        val (listState, flingBehavior, horizontalPadding) = rememberCenteredSnapRowState(
                            item.gid,
                            state.items.size,
                            width,
                        )
                        LazyRow(
                            state = listState,
                            contentPadding = PaddingValues(horizontal = horizontalPadding),
                            horizontalArrangement = Arrangement.spacedBy(12.dp),
                            flingBehavior = flingBehavior,
                        ) {
                            items(
                                count = state.items.size,
                                key = { state.items[it].gid },
                            ) { index ->
                                val group = state.items[index]
                                // A group absent from the join-state map is treated as Idle, so
                                // its Join button is enabled.
                                val joinState = groupJoinStates[group.id] ?: JoinState.Idle
                                GroupSuggestionCard(
                                    group = group,
                                    joinState = joinState,
                                    onOpen = { groupId ->
                                        onInteraction(AppAction.OpenGroup(groupId))
                                    },
                                    onJoin = { groupId, privacy ->
                                        onInteraction(AppAction.JoinGroup(groupId, privacy))
                                    },
                                )
                            }
                            // This single trailing item follows all cards. LazyRow composes it
                            // only once it is laid out near the visible area, so scrolling to the
                            // end is what triggers the effect inside.
                            item {
                                if (state.hasMore && state.items.isNotEmpty()) {
                                    val currentCount = state.items.size
                                    // Keyed on the item count, so each time a page grows the list
                                    // and the end is reached again, the effect re-runs and signals
                                    // visibility once more; without the key it would fire only the
                                    // first time.
                                    LaunchedEffect(currentCount) {
                                        viewModel.setGroupSuggestionVisibility(item.entry, true)
                                    }
                                    Spacer(modifier = Modifier.width(1.dp))
                                }
                            }
                        }
                    }
                }
                // A single card-sized placeholder is shown, square because the same width is used
                // for its height.
                SuggestedUsersPhase.Placeholder -> {
                    LazyRow(
                        contentPadding = PaddingValues(horizontal = 16.dp),
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                    ) {
                        item {
                            FeedCardPlaceholder(
                                height = getGroupCardWidth(),
                                modifier = Modifier.width(getGroupCardWidth()),
                            )
                        }
                    }
                }
                SuggestedUsersPhase.Empty -> Unit
            }
        }
    }
}

private val cardWidth = 284.dp

internal fun getGroupCardWidth(): Dp = cardWidth

@Composable
private fun GroupSuggestionCard(
    group: FeedGroup,
    joinState: JoinState,
    onOpen: (Long) -> Unit,
    onJoin: (Long, String) -> Unit,
) {
    // Formats with the default locale and reformats only when the count changes. For example,
    // 12500 becomes "12,500" in a US locale, giving "12,500" followed by the Members label.
    val membersText   = remember(group.membersCount) { NumberFormat.getInstance().format(group.membersCount) }
    val membersLabel  = stringResource(R.string.Members)

    FeedCardContainer(
        modifier = Modifier.width(280.dp),
        onClick  = { onOpen(group.id) },
    ) {
        // The profile photo is preferred and the cover photo is the fallback, cropped to fill a
        // full-width 150dp band.
        AsyncImage(
            model        = group.profilePhotoUrl ?: group.coverPhotoUrl,
            contentDescription = null,
            modifier     = Modifier.fillMaxWidth().height(150.dp),
            contentScale = ContentScale.Crop,
        )

        Column(modifier = Modifier.padding(16.dp)) {
            Text(
                text     = group.name,
                style    = MaterialTheme.typography.bodySmall.copy(fontWeight = FontWeight.SemiBold),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            // A null or blank homebase falls back to the Worldwide string.
            Text(
                text     = group.homebase?.takeIf { it.isNotBlank() } ?: stringResource(R.string.Worldwide),
                style    = MaterialTheme.typography.bodySmall,
                color    = MaterialTheme.colorScheme.onSurfaceVariant,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            Text(
                text     = "$membersText $membersLabel",
                style    = MaterialTheme.typography.bodySmall,
                color    = MaterialTheme.colorScheme.onSurfaceVariant,
            )

            Row(
                modifier             = Modifier.fillMaxWidth().padding(top = 16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment    = Alignment.CenterVertically,
            ) {
                // The button is clickable only in Idle, so it cannot send a second join while one
                // is in progress or after joining. It passes the group's privacy value along with
                // its id.
                Button(
                    onClick = { onJoin(group.id, group.privacy) },
                    enabled = joinState == JoinState.Idle,
                ) {
                    // The button content mirrors the join state: a label when idle, a 16dp spinner
                    // while loading, and the Joined label afterwards.
                    when (joinState) {
                        JoinState.Idle -> Text(text = stringResource(R.string.Join))
                        JoinState.Loading -> CircularProgressIndicator(
                            modifier  = Modifier.size(16.dp),
                            strokeWidth = 2.dp,
                        )
                        JoinState.Joined -> Text(text = stringResource(R.string.Joined))
                    }
                }
            }
        }
    }
}
