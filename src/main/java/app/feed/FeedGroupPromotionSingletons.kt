/*
 * Holds a single shared row-scoped composable lambda that shows the localized "open group" text,
 * reusable as button content.
 */
package app.feed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.ixrivik.R

object FeedGroupPromotionSingletons {
    val openGroupLabel: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.Open_group))
    }
}
