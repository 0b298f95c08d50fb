/*
 * Holds two composable lambdas that take a RowScope and each show one localized string as Text.
 * Because they are vals on an object, callers reuse the same lambda instances on every
 * recomposition.
 */
package app.group

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.ixrivik.R

internal object GroupDetailHeaderSingletons {
    /**
     * Forwards the row scope to ShowMoreContent, which shows the Show_more string.
     */
    val showMoreLambda: @Composable (RowScope) -> Unit = { ShowMoreContent(it) }

    val closeLambda: @Composable (RowScope) -> Unit = { CloseContent(it) }

    @Composable
    private fun CloseContent(scope: RowScope) {
        Text(stringResource(R.string.Close))
    }

    @Composable
    private fun ShowMoreContent(scope: RowScope) {
        Text(stringResource(R.string.Show_more))
    }
}
