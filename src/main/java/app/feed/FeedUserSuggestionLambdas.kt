/*
 * Holds one composable lambda that draws a loading placeholder 220 dp wide, with its height taken
 * from cardHeight, as a lazy list item.
 */
package app.feed

import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object FeedUserSuggestionLambdas {
    val suggestionLambda: @Composable LazyItemScope.() -> Unit = {
        FeedCardPlaceholder(
            height = cardHeight,
            modifier = Modifier
                .width(220.dp)
        )
    }
}
