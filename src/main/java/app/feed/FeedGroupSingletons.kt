/*
 * Holds one composable lambda, built once with the object, that draws a 280 dp wide placeholder
 * card for group items in a lazy list, with its height taken from getGroupCardWidth().
 */
package app.feed

import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object FeedGroupSingletons {
    val feedGroupItemLambda: @Composable LazyItemScope.() -> Unit = {
        FeedCardPlaceholder(
            height = getGroupCardWidth(),
            modifier = Modifier.width(280.dp)
        )
    }
}
