/*
 * Keeps shared composable lambdas as stored values on a singleton object. The two try-again
 * lambdas each draw the same localized Try_again label inside a button row. One lambda draws a
 * back arrow tinted with the theme's onSurface color, and one draws nothing.
 */
package app.rewind.share

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.ixrivik.R

object RewindPlayerComposables {

    val ScreenTryAgainButtonLambda: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.Try_again))
    }

    val PlayerTryAgainButtonLambda: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.Try_again))
    }

    /**
     * A null content description tells accessibility services that the icon is decorative, so it
     * is not read aloud.
     */
    val IconLambda: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = null,
            tint = MaterialTheme.colorScheme.onSurface,
        )
    }

    val EmptyLambda: @Composable () -> Unit = {
    }
}
