/*
 * Keeps the feed header's icon contents as composable lambdas held in an object, so each lambda is
 * created once and every caller gets the same instance. Each one draws a drawable icon tinted with
 * the theme's onSurface colour.
 */
package app.feed

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.ixrivik.R

object NewFeedHeaderSingletons {
    /**
     * Only this icon has a content description; the other two pass null, so accessibility services
     * treat them as decorative.
     */
    val inviteFriendsLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_invite_friend),
            contentDescription = stringResource(R.string.Invite_friends),
            tint = MaterialTheme.colorScheme.onSurface
        )
    }

    val searchLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_search),
            contentDescription = null,
            tint = MaterialTheme.colorScheme.onSurface
        )
    }

    /**
     * Declared with a BoxScope receiver, so unlike the other two it can only be invoked inside a
     * Box's content.
     */
    val notificationBadgeLambda: @Composable BoxScope.() -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_notifi),
            contentDescription = null,
            tint = MaterialTheme.colorScheme.onSurface
        )
    }
}
