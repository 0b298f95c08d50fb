/*
 * Starts the header spring and the scroll to the top as two concurrent child coroutines of the
 * receiver scope, so neither waits for the other.
 */
package com.ixrivik.ui.group

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableFloatState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun CoroutineScope.SettleLaunchJob(headerOffset: MutableFloatState, listState: LazyListState) {
    launch { OffsetSpringJob(headerOffset) }
    launch { ScrollSettleJob(listState) }
}
