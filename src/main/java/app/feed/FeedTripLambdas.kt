/*
 * Holds a fixed composable lambda that draws a 374 dp loading placeholder at 95% of the lazy
 * list's width.
 */
package app.feed

import androidx.compose.ui.unit.dp
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object FeedTripLambdas {
    val itemLambda: @Composable LazyItemScope.() -> Unit = {
        FeedCardPlaceholder(
            height = 374.dp,
            modifier = Modifier.fillParentMaxWidth(.95f)
        )
    }
}
