/*
 * Holds composable lambdas for the challenge part of the feed: a 280 dp wide placeholder card for
 * lazy list items, and text content for a show-all button and a join button. Each lambda is a val
 * of an object, so it is built once and the same instance is reused on every recomposition.
 */
package app.feed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ixrivik.R

internal object FeedChallengeSingletons {
    /**
     * The card's height comes from getChallengeCardWidth(), while its width stays fixed at 280 dp.
     */
    val challengeItemLambda: @Composable LazyItemScope.() -> Unit = {
        FeedCardPlaceholder(
            height = getChallengeCardWidth(),
            modifier = Modifier.width(280.dp)
        )
    }

    val showAllButtonLambda: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.Show_all_challenges))
    }

    val joinButtonLambda: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.Join_challenge))
    }
}
