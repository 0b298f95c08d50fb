/*
 * Composable content lambdas for a group members list: button labels, a section header, a loading
 * row and a remove icon. Each is built once when the object is initialized, so every caller gets
 * the same lambda instance on each recomposition rather than a new one. The RowScope lambdas fit
 * the content slot of Material 3 buttons, and the LazyItemScope ones fit lazy list item blocks.
 */
package app.group

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Remove
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.ixrivik.R

internal object GroupMembersSingletons {
    val tryAgainButton: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.Try_again))
    }

    /**
     * The semi-bold weight replaces whatever weight the titleSmall style sets.
     */
    val membersHeader: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(R.string.Members),
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleSmall
        )
    }

    // Loading row shown while members are being fetched
    val memberItem: @Composable LazyItemScope.() -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator()
        }
    }

    /**
     * Shows the same Try_again text as tryAgainButton.
     */
    val retryButton: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.Try_again))
    }

    /**
     * The content description gives screen readers a label for the icon-only control.
     */
    val removeIcon: @Composable () -> Unit = {
        Icon(imageVector = Icons.Default.Remove, contentDescription = stringResource(R.string.Remove))
    }

    val followButton: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.Follow))
    }

    val followingButton: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.Following))
    }

    val requestedButton: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.Requested))
    }

}
