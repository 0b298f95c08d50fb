/*
 * Makes horizontal rows snap their items to the viewport centre. rememberCenteredSnapRowState
 * bundles a list state, a centre-snapping fling behaviour and a side padding derived from the
 * width. It also runs a one-time effect per rowKey. That effect waits for the first non-empty
 * layout and for scrolling to stop, then animates to the visible item whose centre is nearest the
 * viewport centre. snapToNearestItem is the entry point for that same correction.
 */
package app.feed

import app.ui.avatar.edgePadding
import androidx.compose.foundation.gestures.snapping.SnapPosition
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.unit.Dp
import kotlinx.coroutines.flow.first
import kotlin.math.abs

internal suspend fun snapToNearestItem(state: LazyListState) {
    state.scrollToNearestItem()
}

private suspend fun LazyListState.scrollToNearestItem() {
    val visibleItems = layoutInfo.visibleItemsInfo
    // Before the first layout nothing is visible, so there is nothing to snap to.
    if (visibleItems.isEmpty()) return

    val viewportCenter =
        (layoutInfo.viewportStartOffset + layoutInfo.viewportEndOffset) / 2

    // For example, with viewport 0..1000 the centre is 500. An item at offset -300 with size 600
    // has its centre at 0, a distance of 500. An item at offset 320 with size 600 has its centre
    // at 620, a distance of 120, so the second item is chosen.
    val closestItem =
        visibleItems.minByOrNull { abs((it.offset + it.size / 2) - viewportCenter) }
            ?: return

    animateScrollToItem(closestItem.index)
}

@Composable
internal fun rememberCenteredSnapRowState(
    rowKey: Any,
    itemCount: Int,
    width: Dp,
    itemFraction: Float = 0.95f,
    maxPadding: Dp = edgePadding,
): CenteredSnapRowState {
    val listState = rememberLazyListState()
    // Keyed by rowKey, so a new key gives a fresh false flag and the new row snaps again.
    val hasSnapped = remember(rowKey) { mutableStateOf(false) }
    val flingBehavior = rememberSnapFlingBehavior(lazyListState = listState, snapPosition = SnapPosition.Center)
    // For example, a 400dp width with fraction 0.95 gives (400 - 380) / 2 = 10dp, capped at
    // maxPadding.
    val sidePadding = ((width - width * itemFraction) / 2).coerceAtMost(maxPadding)

    // Snap once per row key, after the first layout and once scrolling has settled.
    LaunchedEffect(rowKey) {
        // Empty rows and rows already snapped are skipped.
        if (itemCount <= 0 || hasSnapped.value) return@LaunchedEffect
        snapshotFlow { listState.layoutInfo.visibleItemsInfo }
            .first { it.isNotEmpty() }
        // Waits for scrolling to end so the animated snap does not fight a fling in progress.
        snapshotFlow { listState.isScrollInProgress }
            .first { !it }
        snapToNearestItem(listState)
        // Set only after the snap completes, so a cancelled effect leaves it false and a later
        // launch retries.
        hasSnapped.value = true
    }

    return CenteredSnapRowState(
        listState = listState,
        flingBehavior = flingBehavior,
        sidePadding = sidePadding,
    )
}
