/*
 * Holds two composable lambdas for an add button: an uppercase Add label and a plus icon, both
 * tinted with the theme's primary color. Because they are vals on an object, every caller shares
 * the same lambda instances.
 */
package app.feed

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.ixrivik.R

internal object NewFeedFragmentLambdas {
    val addTextLambda: @Composable () -> Unit = {
        Text(
            text = stringResource(id = R.string.Add).uppercase(),
            color = MaterialTheme.colorScheme.primary
        )
    }

    val addIconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_add_plus),
            contentDescription = null,
            tint = MaterialTheme.colorScheme.primary
        )
    }
}
