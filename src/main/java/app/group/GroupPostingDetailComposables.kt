/*
 * Gives the group posting detail screen its labels, icons and comments header as shared composable
 * lambdas, each created once on the object and delegating to a private draw function. The receiver
 * types decide where each lambda can be used. RowScope lambdas fit button content, the
 * LazyItemScope lambda fits item content in a lazy list, and the receiverless lambdas fit plain
 * slots such as icon or placeholder slots.
 */
package app.group

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui.social.SocialSectionHeader
import com.ixrivik.R
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.Send

object GroupPostingDetailComposables {

    @Composable
    private fun RowScope.drawTryAgainButton() {
        Text(stringResource(R.string.Try_again))
    }

    @Composable
    private fun drawSendButton() {
        // The send icon passes a localized content description because it stands alone as a
        // tappable control with no text beside it.
        Icon(Icons.AutoMirrored.Filled.Send, stringResource(R.string.Send))
    }

    @Composable
    private fun drawIcon() {
        // AutoMirrored icons flip in right-to-left layouts, so the back arrow points the right way
        // in those locales. The null description leaves the meaning to the surrounding control.
        Icon(Icons.AutoMirrored.Filled.ArrowBack, null)
    }

    @Composable
    private fun RowScope.drawShowMoreButton() {
        Text(stringResource(R.string.Show_more))
    }

    @Composable
    private fun drawAddCommentButton() {
        Text(stringResource(R.string.Add_comment___))
    }

    @Composable
    private fun LazyItemScope.drawCommentsHeader() {
        SocialSectionHeader(stringResource(R.string.Comments))
    }

    val iconLambda: @Composable () -> Unit = { drawIcon() }
    /**
     * The LazyItemScope receiver lets this be used directly as the content of an item block inside
     * a lazy list.
     */
    val commentsHeaderLambda: @Composable LazyItemScope.() -> Unit = { drawCommentsHeader() }
    val showMoreLambda: @Composable RowScope.() -> Unit = { drawShowMoreButton() }
    val addCommentLambda: @Composable () -> Unit = { drawAddCommentButton() }
    val sendLambda: @Composable () -> Unit = { drawSendButton() }
    val tryAgainLambda: @Composable RowScope.() -> Unit = { drawTryAgainButton() }
}
