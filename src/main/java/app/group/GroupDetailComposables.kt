/*
 * Gives the group detail screen its button labels and add icon as ready-made composable lambdas,
 * each wrapping a private draw function. Because they are vals on an object, each lambda is
 * created once and the same instance is reused by every caller. The RowScope receivers let the
 * lambdas be passed directly as button content.
 */
package app.group

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.ixrivik.R
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add

object GroupDetailComposables {

    @Composable
    private fun RowScope.drawRemoveButton() {
        Text(stringResource(R.string.Remove))
    }

    @Composable
    private fun RowScope.drawRetryButton() {
        Text("Retry")
    }

    @Composable
    private fun RowScope.drawCancelButton() {
        Text(stringResource(R.string.Cancel))
    }

    @Composable
    private fun drawIcon() {
        // A null content description makes accessibility services treat the icon as decorative, so
        // the label it sits beside must carry the meaning.
        Icon(Icons.Filled.Add, null)
    }

    @Composable
    private fun drawCreatePostingButton() {
        Text(stringResource(R.string.Create_posting))
    }

    /**
     * The explicit RowScope receiver type is what lets this be handed straight to a button's
     * content parameter.
     */
    val removeLambda: @Composable RowScope.() -> Unit = { drawRemoveButton() }
    val cancelLambda: @Composable RowScope.() -> Unit = { drawCancelButton() }
    val retryLambda: @Composable RowScope.() -> Unit = { drawRetryButton() }
    val createPostingLambda: @Composable () -> Unit = { drawCreatePostingButton() }
    val iconLambda: @Composable () -> Unit = { drawIcon() }
}
