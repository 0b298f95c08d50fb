/*
 * Renders the feed card of suggested bike photos. SuggestedBikeImagesCard looks up this item's
 * entry in the view model's bikeImageStates map by gid. It picks a placeholder, content or empty
 * phase from that entry and crossfades between them. In the content phase it passes the image URLs
 * and row count to BikeImagesGrid, which lays them out three per row at a fixed aspect. An empty
 * phase removes the whole card, header included, and tapping the content sends an action carrying
 * the item's entry.
 */
package app.feed

import app.ui.avatar.sectionSpacing
import app.ui.avatar.edgePadding
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage

/**
 * Draws `columns` rows of three cells, filled in order from images; any index past the end of the
 * list leaves its cell empty.
 */
@Composable
internal fun BikeImagesGrid(images: List<String>, columns: Int) {
    // Fixed 3 columns; number of rows can grow with data.
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
    ) {
        val spacing = 0.dp
        // The width is split in three: for example, 360dp gives 120dp cells, and 120 / 1.4 makes
        // each row about 85.7dp tall.
        val cellW = maxWidth / 3
        // Cells are 1.4 times as wide as they are tall
        val cellH = cellW / 1.4f
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(spacing, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Each pass builds one row, so the grid's height is the columns value × cellH.
            for (r in 0 until columns) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(spacing, Alignment.CenterHorizontally),
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(cellH)
                ) {
                    for (c in 0 until 3) {
                        val idx = r * 3 + c
                        // With 5 images and 2 rows, idx 5 is skipped, and the centred spacedBy
                        // arrangement centres the two cells left in that row.
                        if (idx < images.size) {
                            AsyncImage(
                                model = images[idx],
                                contentDescription = null,
                                modifier = Modifier
                                    .width(cellW)
                                    .height(cellH),
                                contentScale = ContentScale.Crop
                            )
                        }
                    }
                }
            }
        }
    }
}

@Composable
fun SuggestedBikeImagesCard(
    item: FeedItem.SuggestedBikeImages,
    viewModel: NewFeedViewModel,
    onInteraction: (AppAction) -> Unit
) {
    val bikeImageStates by viewModel.bikeImageStates.collectAsState()
    val stateEntry = bikeImageStates[item.gid] ?: SuggestedBikeImagesUiState()
    // A positive rows value takes precedence over the loading flags: rows 0 while loading gives
    // Placeholder, rows 0 after a finished load gives Empty, and any rows above 0 gives Content.
    val contentState = when {
        stateEntry.rows > 0 -> SuggestedUsersPhase.Content
        !stateEntry.isLoading && stateEntry.hasLoaded -> SuggestedUsersPhase.Empty
        else -> SuggestedUsersPhase.Placeholder
    }
    // Runs once when the card enters composition and again only if gid changes, not on every
    // recomposition.
    LaunchedEffect(item.gid) {
        viewModel.setBikeSuggestionVisibility(item.entry, isVisible = false)
    }
    // Returning here also skips the header, so an empty suggestion set leaves nothing in the feed.
    if (contentState == SuggestedUsersPhase.Empty) return
    Column(
        modifier = Modifier
            .padding(bottom = sectionSpacing),
        horizontalAlignment = Alignment.Start
    ) {
        item.title?.takeIf { it.isNotBlank() }?.let { FeedSectionHeader(it) }
        Crossfade(
            targetState = contentState,
            animationSpec = tween(180),
            label = "suggestedBikeImagesCrossfade"
        ) { state ->
            when (state) {
                SuggestedUsersPhase.Content -> {
                    FeedCardContainer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = edgePadding),
                        onClick = { onInteraction(AppAction.OpenBikeImageSuggestions(item.entry)) }
                    ) {
                        // The row count is passed as the grid's columns argument, which the grid
                        // uses as its row loop bound.
                        BikeImagesGrid(images = stateEntry.images, columns = stateEntry.rows)
                    }
                }
                SuggestedUsersPhase.Placeholder -> {
                    FeedCardContainer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = edgePadding)
                    ) {
                        FeedCardPlaceholder(height = 120.dp)
                    }
                }
                SuggestedUsersPhase.Empty -> Unit
            }
        }
    }
}
