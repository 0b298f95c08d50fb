/*
 * Shows bike image suggestions from a paging flow in a two-column staggered grid, and opens a
 * full-screen pager with zoom when a loaded image is tapped. BikeImageSuggestionsScreen passes
 * bikeId to the view model and collects the paged items. It picks a placeholder, error, empty or
 * grid state from the refresh state and the item count. It also owns the saveable UI state:
 * whether the overlay is open, the current page index, and whether the detail-show event has been
 * sent. The overlay writes its settled page back into that index, and an effect scrolls the grid
 * toward the same index while the overlay stays open.
 */
package app.ui.bikeimage

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.rememberTransformableState
import androidx.compose.foundation.gestures.transformable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan
import androidx.compose.foundation.lazy.staggeredgrid.rememberLazyStaggeredGridState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import coil3.compose.AsyncImage
import com.ixrivik.R
import com.ixrivik.riserkit.model.mapping.FeedBikeImageSuggestion
import com.ixrivik.riserkit.usertracking.userevents.BikeImageDetailShow
import app.environment.EventTracker2
import logging.Logger2

/**
 * Footer shown across the grid when appending the next page fails; the button only forwards to
 * onRetry, which the grid wires to the paging retry.
 */
@Composable
private fun AppendError(
    onRetry: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(stringResource(R.string.Error))
        Button(onClick = onRetry, modifier = Modifier.padding(top = 8.dp)) {
            Text(stringResource(R.string.Error))
        }
    }
}

/**
 * Full-screen black pager over the already loaded suggestions. rememberPagerState keeps its own
 * state, so initialIndex only sets the starting page. The pageCount lambda reads suggestions.size
 * on each call, so pages appear as the list grows. onIndexChanged is given a bike id, not an
 * index.
 */
@Composable
private fun DetailOverlay(
    suggestions: List<FeedBikeImageSuggestion>,
    initialIndex: Int,
    onDismiss: () -> Unit,
    onIndexChanged: (Long) -> Unit,
    onPageChanged: (Int) -> Unit,
) {
    val pagerState = rememberPagerState(initialPage = initialIndex, pageCount = { suggestions.size })
    // Keyed on the list size so collection restarts when the list changes. settledPage only
    // changes once a swipe has come to rest, so a fling across several pages reports only the page
    // it stops on. The bounds check skips a page number left over after the list shrank.
    LaunchedEffect(pagerState, suggestions.size) {
        snapshotFlow { pagerState.settledPage }.collect { page ->
            if (page >= 0 && page < suggestions.size) {
                onPageChanged(page)
            }
        }
    }
    // Back closes the overlay instead of leaving the screen.
    BackHandler(onBack = onDismiss)
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black),
    ) {
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxSize(),
        ) { page ->
            val suggestion = suggestions[page]
            Box(
                modifier = Modifier.fillMaxSize(),
            ) {
                // enabled is true only for the page the pager treats as current; ZoomableBikeImage
                // resets its zoom when enabled turns true, so a page swiped back into view starts
                // unzoomed.
                ZoomableBikeImage(
                    url = suggestion.bike.photoLargeUrl,
                    enabled = pagerState.currentPage == page,
                    modifier = Modifier.fillMaxSize(),
                )
                // Sends the id of the bike on this page, which the caller receives through the
                // screen's onIndexChanged parameter.
                Button(
                    onClick = { onIndexChanged(suggestion.bike.id) },
                    modifier = Modifier
                        .windowInsetsPadding(WindowInsets.navigationBars)
                        .padding(bottom = 12.dp)
                        .wrapContentSize()
                        .align(Alignment.BottomCenter)
                        .padding(16.dp),
                ) {
                    Text(
                        stringResource(R.string.bikes_bike_details),
                        color = MaterialTheme.colorScheme.onSurface,
                    )
                }
            }
        }
        // Declared after the pager so it draws on top of it; statusBarsPadding keeps it clear of
        // the status bar.
        IconButton(
            onClick = onDismiss,
            modifier = Modifier
                .align(Alignment.TopStart)
                .statusBarsPadding()
                .padding(8.dp),
        ) {
            Icon(imageVector = Icons.Filled.Close, contentDescription = null)
        }
    }
}

@Composable
private fun BikeImageGrid(
    suggestions: LazyPagingItems<FeedBikeImageSuggestion>,
    gridState: LazyStaggeredGridState,
    modifier: Modifier = Modifier,
    onImageClick: (FeedBikeImageSuggestion) -> Unit,
) {
    // Aspect ratios measured from loaded images, keyed by suggestion id.
    val aspectRatios = remember { mutableStateMapOf<Long, Float>() }

    LazyVerticalStaggeredGrid(
        columns = StaggeredGridCells.Fixed(2),
        modifier = modifier,
        state = gridState,
    ) {
        // Both key forms are built from the index, so a slot's key changes when its item loads,
        // for example from "placeholder-3" to "bike-image-3".
        items(
            count = suggestions.itemCount,
            key = { index -> if (suggestions[index] == null) "placeholder-$index" else "bike-image-$index" },
        ) { index ->
            val suggestion = suggestions[index] ?: return@items
            // Tiles start at 1.4 until their image reports its real size.
            val aspectRatio = aspectRatios[suggestion.id] ?: 1.4f
            AsyncImage(
                model = suggestion.bike.photoLargeUrl,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(aspectRatio)
                    .clickable { onImageClick(suggestion) },
                onSuccess = { success ->
                    val width = success.result.image.width
                    val height = success.result.image.height
                    if (width > 0 && height > 0) {
                        // For example, a 4000x3000 image gives 1.33, a 1000x3000 image gives 0.33
                        // and is raised to 0.6, and a 3000x1000 image gives 3.0 and is cut to 1.8.
                        val newRatio = (width.toFloat() / height).coerceIn(0.6f, 1.8f)
                        // Writing only when the value differs avoids a needless state write, which
                        // would recompose every reader of the map.
                        if (aspectRatios[suggestion.id] != newRatio) {
                            aspectRatios[suggestion.id] = newRatio
                        }
                    }
                },
                contentScale = ContentScale.Crop,
            )
        }
        // Spinner row spanning both columns while the next page loads.
        if (suggestions.loadState.append is LoadState.Loading) {
            item(span = StaggeredGridItemSpan.FullLine) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    CircularProgressIndicator()
                }
            }
        }
        // Retry row spanning both columns when the next page fails; retry asks paging to repeat
        // the failed load.
        if (suggestions.loadState.append is LoadState.Error) {
            item(span = StaggeredGridItemSpan.FullLine) {
                AppendError(
                    onRetry = suggestions::retry,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                )
            }
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BikeImageSuggestionsScreen(
    bikeId: String,
    viewModel: BikeImageSuggestionsViewModel,
    onBack: () -> Unit,
    onIndexChanged: (Long) -> Unit,
) {
    // loadedItems holds only the non-null items of the current snapshot; it feeds the overlay and
    // the id lookup on click.
    val pagingItems = viewModel.items.collectAsLazyPagingItems()
    val loadedItems = pagingItems.itemSnapshotList.items
    val gridState = rememberLazyStaggeredGridState()
    // Saveable state lets the overlay, its page and the tracking flag survive configuration
    // changes.
    var suggestionsSheetVisible by rememberSaveable { mutableStateOf(false) }
    var pageIndex by rememberSaveable { mutableIntStateOf(0) }
    var detailShowTracked by rememberSaveable { mutableStateOf(false) }

    // Runs again with each new bikeId so the view model reloads for that bike.
    LaunchedEffect(bikeId) {
        viewModel.updateQuery(bikeId)
    }

    // detailShowTracked limits BikeImageDetailShow to the first opening of the overlay within this
    // saved state.
    LaunchedEffect(suggestionsSheetVisible) {
        if (suggestionsSheetVisible && !detailShowTracked) {
            EventTracker2.track(BikeImageDetailShow.INSTANCE)
            detailShowTracked = true
        }
    }

    // While the detail overlay is open, keep the selected image in view in the grid.
    LaunchedEffect(suggestionsSheetVisible, pageIndex, pagingItems.itemCount, pagingItems.loadState.refresh) {
        // A refresh in progress or an empty list gives no index worth scrolling to, so nothing
        // happens then.
        if (!suggestionsSheetVisible || pagingItems.itemCount == 0 || pagingItems.loadState.refresh is LoadState.Loading) {
            return@LaunchedEffect
        }
        // For example, pageIndex 12 with 10 items becomes 9.
        val clampedIndex = pageIndex.coerceIn(0, pagingItems.itemCount - 1)
        // Scrolls only when the helper returns true, as described above that helper.
        if (isPageVisible(gridState, clampedIndex)) {
            gridState.scrollToItem(clampedIndex)
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("") },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = null,
                        )
                    }
                },
            )
        },
    ) { innerPadding ->
        val refreshState = pagingItems.loadState.refresh
        // The full-screen states apply only while the item count is 0. Once any items exist, the
        // grid is shown even during a refresh or after a refresh error, for example an Error
        // refresh with 20 items still present.
        when {
            refreshState is LoadState.Loading && pagingItems.itemCount == 0 -> {
                BikeImagePlaceholderGrid(
                    modifier = Modifier.fillMaxSize().padding(innerPadding),
                )
            }
            refreshState is LoadState.Error && pagingItems.itemCount == 0 -> {
                // Uses the exception's localized message, and falls back to the generic error
                // string when it is null.
                BikeImageStateMessage(
                    message = refreshState.error.localizedMessage ?: stringResource(R.string.Error),
                    onRetry = pagingItems::retry,
                    modifier = Modifier.fillMaxSize().padding(innerPadding),
                )
            }
            // A finished load with no items; this button calls refresh instead of retry.
            refreshState is LoadState.NotLoading && pagingItems.itemCount == 0 -> {
                BikeImageStateMessage(
                    message = stringResource(R.string.No_photos_to_show),
                    onRetry = pagingItems::refresh,
                    modifier = Modifier.fillMaxSize().padding(innerPadding),
                )
            }
            else -> {
                BikeImageGrid(
                    suggestions = pagingItems,
                    gridState = gridState,
                    modifier = Modifier.fillMaxSize().padding(innerPadding),
                    onImageClick = { image ->
                        val clickedIndex = loadedItems.indexOfFirst { it.id == image.id }
                        if (clickedIndex >= 0) {
                            pageIndex = clickedIndex
                            suggestionsSheetVisible = true
                        } else {
                            Logger2.log("Bike image detail click placeholder id=%s", image.id)
                        }
                    },
                )
            }
        }
    }

    // Composed after the Scaffold so it covers the whole screen. safeIndex clamps a saved index
    // that now exceeds the list, for example 15 becomes 9 after a refresh returns 10 items.
    if (suggestionsSheetVisible && loadedItems.isNotEmpty()) {
        val safeIndex = pageIndex.coerceIn(0, loadedItems.size - 1)
        DetailOverlay(
            suggestions = loadedItems,
            initialIndex = safeIndex,
            onDismiss = { suggestionsSheetVisible = false },
            onIndexChanged = onIndexChanged,
            onPageChanged = { page ->
                pageIndex = page
            },
        )
    }
}

/**
 * Eight square surfaceVariant tiles, shown while the first load has produced no items.
 */
@Composable
private fun BikeImagePlaceholderGrid(
    modifier: Modifier = Modifier,
) {
    LazyVerticalStaggeredGrid(
        columns = StaggeredGridCells.Fixed(2),
        modifier = modifier,
        contentPadding = PaddingValues(8.dp),
        verticalItemSpacing = 8.dp,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        items(8) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1.0f)
                    .background(MaterialTheme.colorScheme.surfaceVariant),
            )
        }
    }
}

/**
 * Full-screen message with a Refresh button, used for both the error state and the empty state.
 */
@Composable
private fun BikeImageStateMessage(
    message: String,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(message)
        Button(
            onClick = onRetry,
            modifier = Modifier.padding(top = 12.dp),
        ) {
            Text(stringResource(R.string.Refresh))
        }
    }
}

/**
 * Pinch zoom, pan and double-tap zoom for one image. Scale and offset live in remembered state and
 * are applied in graphicsLayer, so zooming changes drawing only and not layout. Scale stays
 * between 1 and 4.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun ZoomableBikeImage(
    url: String,
    enabled: Boolean,
    modifier: Modifier = Modifier,
) {
    val minScale = 1f
    val maxScale = 4f
    val doubleTapScale = 2.5f
    var scale by remember { mutableStateOf(1f) }
    var offset by remember { mutableStateOf(Offset.Zero) }
    // Runs when enabled changes and resets the zoom each time this page becomes the pager's
    // current page.
    LaunchedEffect(enabled) {
        if (enabled) {
            scale = 1f
            offset = Offset.Zero
        }
    }
    // For example, scale 3 with zoomChange 2 gives 6, which is cut to 4. Dropping back to 1x
    // clears the pan so the image recenters.
    val transformableState = rememberTransformableState { zoomChange, panChange, _ ->
        val newScale = (scale * zoomChange).coerceIn(minScale, maxScale)
        offset = if (newScale == minScale) Offset.Zero else offset + panChange
        scale = newScale
    }
    AsyncImage(
        model = url,
        contentDescription = null,
        modifier = modifier
            .graphicsLayer {
                scaleX = scale
                scaleY = scale
                translationX = offset.x
                translationY = offset.y
            }
            .transformable(state = transformableState, canPan = { scale > minScale })
            .pointerInput(Unit) {
                // Double tap toggles zoom. When zoomed, it returns to 1x and clears the offset. At
                // 1x it jumps to 2.5x, and the offset is already zero because every path back to
                // 1x clears it.
                detectTapGestures(
                    onDoubleTap = {
                        if (scale > minScale) {
                            scale = minScale
                            offset = Offset.Zero
                        } else {
                            scale = doubleTapScale
                        }
                    },
                )
            },
        contentScale = ContentScale.Fit,
    )
}

// Returns true when the grid should scroll to the item at [page]: it is not laid out,
// it ends before the viewport start, or it is at least as tall as the viewport end offset.
private fun isPageVisible(gridState: LazyStaggeredGridState, page: Int): Boolean {
    val layoutInfo = gridState.layoutInfo
    // An item that is not laid out at all counts as needing a scroll.
    val visibleItem = layoutInfo.visibleItemsInfo.firstOrNull { it.index == page } ?: return true
    val pageSize = visibleItem.size.height
    val itemEnd = visibleItem.offset.y + pageSize
    // For example, with the viewport starting at 0, an item at y = -500 that is 400 tall ends at
    // -100, which is 0 or less, so the result is true. An item 1200 tall against a viewport end of
    // 1000 also gives true.
    return itemEnd <= layoutInfo.viewportStartOffset || pageSize >= layoutInfo.viewportEndOffset
}
