/*
 * Keeps the like button label as one shared composable lambda, usable inside AnimatedVisibility
 * content: small body text from the Like string resource in the onSurface color, with 2 dp end
 * padding.
 */
package app.ui.social

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ixrivik.R

internal object SocialCardSingletons {

    val likeButtonLabel: @Composable AnimatedVisibilityScope.() -> Unit = {
        Text(
            text = stringResource(R.string.Like),
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurface,
            modifier = Modifier.padding(end = 2.dp)
        )
    }
}
