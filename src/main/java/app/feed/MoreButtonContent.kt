/*
 * Supplies a reusable RowScope slot that shows the localized "More" label, for buttons that take
 * row content.
 */
package app.feed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.ixrivik.R

internal object MoreButtonContent {
    val moreButtonContent: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.More))
    }
}
