/*
 * Visible only within this file, it provides a LazyItemScope slot showing a 200dp-high placeholder
 * card at 95% of the list parent's width.
 */
package app.feed

import androidx.compose.ui.unit.dp
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

private object PostingItemContent {
    /**
     * The LazyItemScope receiver is needed because fillParentMaxWidth exists only in that scope.
     */
    val postingItemContent: @Composable LazyItemScope.() -> Unit = {
        FeedCardPlaceholder(
            height = 200.dp,
            modifier = Modifier
                .fillParentMaxWidth(0.95f)
        )
    }
}
