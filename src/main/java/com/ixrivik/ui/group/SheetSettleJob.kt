/*
 * Settles the sheet for the selected tab. On Posts it springs the header open and scrolls the list
 * to the top concurrently. On other tabs it animates the header fully collapsed to -maxCollapse
 * over 280 ms.
 */
package com.ixrivik.ui.group

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.State
import kotlinx.coroutines.coroutineScope

internal suspend fun SheetSettleJob(
    selectedTab: GroupDetailViewModel.Tab,
    headerOffset: MutableFloatState,
    listState: LazyListState,
    maxCollapse: State<Float>,
) {
    if (selectedTab == GroupDetailViewModel.Tab.Posts) {
        // coroutineScope keeps this call suspended until both launched jobs finish.
        coroutineScope {
            SettleLaunchJob(headerOffset, listState)
        }
    } else if (headerOffset.value != -maxCollapse.value) {
        animate(
            initialValue = headerOffset.value,
            targetValue = -maxCollapse.value,
            animationSpec = tween(280, easing = FastOutSlowInEasing),
        ) { value, _ ->
            headerOffset.value = value
        }
    }
}
