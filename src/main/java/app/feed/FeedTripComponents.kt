package app.feed

import app.ui.avatar.withAvatarPadding
import app.ui.avatar.sectionSpacing
import app.ui.avatar.edgePadding
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.datasource.EntityRef
import app.ui.avatar.RiserAvatar
import coil3.compose.AsyncImage
import com.ixrivik.R
import com.ixrivik.riserkit.model.mapping.LikeCommentData
import ui.theme.getDescription

@Composable
fun SuggestedTripsRow(
    item: FeedItem.SuggestedTrips,
    viewModel: NewFeedViewModel,
    likeState: Map<EntityRef, LikeCommentData>,
    onInteraction: (AppAction) -> Unit,
) {
    val suggestionsStates by viewModel.tripStates.collectAsState()
    // A gid with no entry yet falls back to a fresh default state, which (having no items) lands
    // in the Content, Empty or Placeholder branch by its flags.
    val state = suggestionsStates[item.gid] ?: SuggestionsState()
    // Items win over loading flags, so a row that already has trips keeps showing them during a
    // refresh; Empty needs both a finished load and no items, everything else shows the
    // placeholder.
    val tripPhase = when {
        state.items.isNotEmpty() -> SuggestedUsersPhase.Content
        !state.isLoading && state.hasLoaded -> SuggestedUsersPhase.Empty
        else -> SuggestedUsersPhase.Placeholder
    }

    // Keyed on gid, so this runs once per row identity and marks the suggestion entry not visible
    // until the trailing item below reports it; re-running on recomposition would undo that
    // report.
    LaunchedEffect(item.gid) {
        viewModel.setTripSuggestionVisibility(item = item.entry, isVisible = false)
    }

    Column(
        modifier = Modifier.padding(bottom = sectionSpacing),
    ) {
        // Blank or null titles drop the header entirely instead of rendering an empty one.
        item.title?.takeIf { it.isNotBlank() }?.let { title ->
            FeedSectionHeader(title = title)
        }

        Crossfade(
            targetState = tripPhase,
            animationSpec = tween(180),
            label = "suggestedTripsRowCrossfade",
        ) { phase ->
            when (phase) {
                SuggestedUsersPhase.Content -> BoxWithConstraints {
                    // The snap state depends on the measured width, which is why this sits inside
                    // BoxWithConstraints; the side padding centres the snapped card.
                    val snapState = rememberCenteredSnapRowState(
                        rowKey = item.gid,
                        itemCount = state.items.size,
                        width = maxWidth.value.dp,
                    )

                    LazyRow(
                        state = snapState.listState,
                        contentPadding = PaddingValues(horizontal = snapState.sidePadding),
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        flingBehavior = snapState.flingBehavior,
                    ) {
                        items(
                            count = state.items.size,
                            key = { i -> (state.items[i] as FeedItem.Trip).tripId },
                        ) { i ->
                            val t = state.items[i] as FeedItem.Trip
                            // Live like state keyed by the trip overrides the engagement that came
                            // with the feed item, so a like toggled elsewhere shows here too.
                            val effectiveData = resolveEngagement(
                                tripId = t.tripId,
                                seededEngagement = t.engagement,
                                likeState = likeState,
                            )

                            TripCard(
                                item = t,
                                data = effectiveData,
                                onInteraction = onInteraction,
                                onLikeClick = { viewModel.toggleTripLike(t.tripId, effectiveData) },
                                onCommentClick = {
                                    onInteraction(AppAction.OpenLikeList(EntityRef.TripRef(t.tripId)))
                                },
                                modifier = Modifier.fillParentMaxWidth(0.95f),
                            )
                        }

                        // The trailing slot is always present but empty when there is nothing more
                        // to load, which keeps the item count stable between states.
                        item {
                            // Trailing item, only filled while more trips are available.
                            if (state.hasMore && state.items.isNotEmpty()) {
                                // Keyed on the item count, so the visibility flag is set again
                                // each time a page of trips arrives, not once per row; the item is
                                // composed only when the row is scrolled near its end.
                                LaunchedEffect(state.items.size) {
                                    viewModel.setTripSuggestionVisibility(item.entry, true)
                                }
                                Spacer(
                                    modifier = Modifier.width(1.dp)
                                )
                            }
                        }
                    }
                }

                SuggestedUsersPhase.Placeholder -> LazyRow(
                    contentPadding = PaddingValues(horizontal = edgePadding),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    item {
                        FeedCardPlaceholder(height = cardWidth)
                    }
                }

                // An empty result renders nothing, while the outer column's bottom padding still
                // applies.
                SuggestedUsersPhase.Empty -> Unit
            }
        }
    }
}

/**
 * Returns the seeded engagement when likeState has no entry for this trip; an entry always
 * replaces it wholesale, with no merging of fields.
 */
fun resolveEngagement(
    tripId: Long,
    seededEngagement: LikeCommentData,
    likeState: Map<EntityRef, LikeCommentData>,
): LikeCommentData {
    val key = EntityRef.TripRef(tripId)
    return likeState[key] ?: seededEngagement
}

@Composable
fun TripCard(
    item: FeedItem.Trip,
    data: LikeCommentData = item.engagement,
    onLikeClick: (() -> Unit)? = null,
    onCommentClick: (() -> Unit)? = null,
    clickable: Boolean = true,
    onInteraction: (AppAction) -> Unit = {},
    modifier: Modifier = Modifier.fillMaxWidth().withAvatarPadding(),
) {
    FeedCardContainer(
        modifier = modifier,
        onClick = if (clickable) {
            { onInteraction(AppAction.OpenTrip(item.tripId)) }
        } else {
            // A null click handler leaves the card non-clickable rather than giving it a no-op
            // handler.
            null
        },
    ) {
        FeedCardHeader(
            header = item.header,
            onUserClick = { userId ->
                onInteraction(AppAction.OpenUser(userId))
            },
        )

        // TITLE
        Text(
            text = item.title,
            modifier = Modifier.padding(start = 16.dp, top = 2.dp, end = 16.dp, bottom = 12.dp),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.titleMedium.copy(
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
            ),
        )

        TripMediaSection(
            mapUrl = item.mapUrl,
            photoUrl = item.photoUrl,
            friendAvatarUrls = item.friendAvatarUrls,
        )

        // STATS
        TripStatsRow(item.stats)

        // FOOTER
        FeedCardFooter(
            engagement = data,
            onLike = onLikeClick,
            onComment = onCommentClick,
        )
    }
}

@Composable
private fun TripStatsRow(stats: TripStatsUi) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
    ) {
        TripStatsColumn(
            value = stats.distance,
            label = stringResource(R.string.Distance),
            modifier = Modifier.weight(1f),
        )
        // The dividers sit between three equal-weight columns, so the stats stay evenly spaced
        // whatever the text lengths.
        VerticalDivider()
        TripStatsColumn(
            value = stats.duration,
            label = stringResource(R.string.Duration),
            modifier = Modifier.weight(1f),
        )
        VerticalDivider()
        TripStatsColumn(
            value = stats.climb,
            label = stringResource(R.string.Climb),
            modifier = Modifier.weight(1f),
        )
    }
}

@Composable
private fun TripStatsColumn(
    value: String,
    label: String,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        Text(
            text = value,
            color = MaterialTheme.colorScheme.secondary,
            style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.SemiBold),
        )
        Text(
            text = label,
            style = MaterialTheme.typography.bodySmall,
            color = getDescription(MaterialTheme.colorScheme),
        )
    }
}

@Composable
private fun VerticalDivider() {
    Box(
        modifier = Modifier
            .width(1.dp)
            .height(36.dp)
            .background(getDescription(MaterialTheme.colorScheme)),
    )
}

@Composable
private fun TripMediaSection(
    mapUrl: String?,
    photoUrl: String?,
    friendAvatarUrls: List<String>,
) {
    val normalizedMap = mapUrl?.takeIf { it.isNotBlank() }
    val normalizedPhoto = photoUrl?.takeIf { it.isNotBlank() }
    // The map takes precedence over the photo when only one can be shown; blank strings count as
    // absent.
    val primaryUrl = normalizedMap ?: normalizedPhoto

    // With neither image there is only a small gap, keeping the title and stats from touching.
    if (primaryUrl == null) {
        Spacer(modifier = Modifier.height(8.dp))
        return
    }

    // Both images present: they split the width evenly, and the friend avatars go on the map half
    // only.
    if (normalizedMap != null && normalizedPhoto != null) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(180.dp),
            horizontalArrangement = Arrangement.spacedBy(1.dp),
        ) {
            TripMapWithFriends(
                mapUrl = normalizedMap,
                friendAvatarUrls = friendAvatarUrls,
                modifier = Modifier.weight(1f),
            )
            AsyncImage(
                model = normalizedPhoto,
                contentDescription = null,
                modifier = Modifier.weight(1f),
                contentScale = ContentScale.Crop,
            )
        }
    } else {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(180.dp),
        ) {
            AsyncImage(
                model = primaryUrl,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
            // Avatars overlay only a map; a lone photo is shown without them.
            if (normalizedMap != null) {
                FriendAvatarsOverlay(friendAvatarUrls = friendAvatarUrls)
            }
        }
    }

    Spacer(modifier = Modifier.height(10.dp))
}

@Composable
private fun TripMapWithFriends(
    mapUrl: String,
    friendAvatarUrls: List<String>,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier,
    ) {
        AsyncImage(
            model = mapUrl,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )
        FriendAvatarsOverlay(friendAvatarUrls = friendAvatarUrls)
    }
}

@Composable
private fun FriendAvatarsOverlay(
    friendAvatarUrls: List<String>,
    maxShown: Int = 5,
) {
    // At most maxShown (5) avatars are drawn; an empty list draws no row at all.
    val shown = friendAvatarUrls.take(maxShown)
    if (shown.isEmpty()) return

    Row(
        modifier = Modifier.padding(12.dp),
    ) {
        // Each avatar shifts left by 8dp per index, so with 28dp avatars neighbours overlap by
        // 8dp; the fifth is offset by -32dp. The surface-coloured circle behind each one separates
        // the overlapping edges.
        shown.forEachIndexed { index, avatarUrl ->
            RiserAvatar(
                name = avatarUrl,
                modifier = Modifier
                    .size(28.dp)
                    .offset(x = (-8 * index).dp)
                    .background(MaterialTheme.colorScheme.surface, CircleShape),
            )
        }
    }
}

private val cardWidth = 374.dp
