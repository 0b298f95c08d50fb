/*
 * Smoothly scrolls the list back to its first item unless it is already exactly at the top.
 */
package com.ixrivik.ui.group

import androidx.compose.foundation.lazy.LazyListState

internal suspend fun ScrollSettleJob(listState: LazyListState) {
    // The list counts as at the top only when both the index and the pixel offset are 0.
    if (listState.firstVisibleItemIndex != 0 || listState.firstVisibleItemScrollOffset != 0) {
        listState.animateScrollToItem(0)
    }
}
