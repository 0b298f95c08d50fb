/*
 * Builds five composable content lambdas once, as private vals of a singleton object, and exposes
 * each through a getter that returns that same stored instance. Three are RowScope content suited
 * to button labels, and two are LazyItemScope list items. Labels are resolved through
 * stringResource at composition time, so they follow the current locale, except one literal.
 */
package app.group

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.social.SocialSectionHeader
import com.ixrivik.R

// Shared composable lambdas used by the group posts screen.
object GroupPostsComposableSingletonsKt {
    private val `lambda-1`: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.Try_again),
        )
    }
    private val `lambda-2`: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.Show_more),
        )
    }
    /**
     * This label is a fixed literal, so it does not change with the app's string resources.
     */
    private val `lambda-3`: @Composable RowScope.() -> Unit = {
        Text(
            text = "Retry",
        )
    }
    private val `lambda-4`: @Composable LazyItemScope.() -> Unit = {
        SocialSectionHeader(stringResource(R.string.Postings))
    }
    /**
     * Shows a progress spinner centered in a full-width box with 16dp padding. It is used as a
     * lazy list item.
     */
    private val `lambda-5`: @Composable LazyItemScope.() -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            contentAlignment = Alignment.Center,
        ) {
            CircularProgressIndicator()
        }
    }

    /**
     * Each getter returns the stored lambda rather than building a new one per read.
     */
    val retryButtonLambda
        get() = `lambda-1`

    val showMoreButtonLambda
        get() = `lambda-2`

    val refreshButtonLambda
        get() = `lambda-3`

    val postingsLabelLambda
        get() = `lambda-4`

    val postsItemLambda
        get() = `lambda-5`
}
