/*
 * Holds one shared composable row-content lambda showing the localized share-link label, so every
 * caller gets the same instance.
 */
package app.group

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.ixrivik.R

internal object GroupShareSectionSingletons {
    val shareLinkLambda: @Composable RowScope.() -> Unit = {
        val s = stringResource(R.string.Share_Link)
        Text(text = s)
    }
}
