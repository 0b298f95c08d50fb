/*
 * Groups a row's list state, fling behavior and side padding into one value.
 */
package app.feed

import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.unit.Dp

data class CenteredSnapRowState(
    val listState: LazyListState,
    val flingBehavior: FlingBehavior,
    val sidePadding: Dp,
)
