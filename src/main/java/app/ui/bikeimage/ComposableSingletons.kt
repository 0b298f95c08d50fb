/*
 * Holds prebuilt composable lambdas for the bike image suggestions screen: a title, navigation and
 * close icons, a list loading row, a placeholder cell and button labels. As object properties they
 * are created once, so callers pass the same lambda instances on every recomposition instead of
 * building new ones.
 */
package app.ui.bikeimage

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ixrivik.R

object BikeImageSuggestionsComposables {

    val photosTitle: @Composable () -> Unit = {
        Text(text = stringResource(R.string.Photos))
    }

    /**
     * The arrow has a null description here, unlike closeIcon, which reuses the same arrow with a
     * Close label and white tint.
     */
    val navigationIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = null,
        )
    }

    /**
     * The LazyItemScope receiver lets this be passed directly as lazy list item content.
     */
    val loadingItem: @Composable LazyItemScope.() -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 16.dp),
            contentAlignment = Alignment.Center,
        ) {
            CircularProgressIndicator(modifier = Modifier.size(24.dp))
        }
    }

    /**
     * Takes the item index but ignores it, so every placeholder is the same 180 dp surfaceVariant
     * block.
     */
    val placeholderItem: @Composable LazyItemScope.(Int) -> Unit = { _ ->
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(180.dp)
                .background(MaterialTheme.colorScheme.surfaceVariant),
        )
    }

    /**
     * The RowScope receiver matches the content slot of Material 3 buttons.
     */
    val bikeDetailsButtonContent: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.Bike_details))
    }

    val retryButtonContent: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.Try_again))
    }

    /**
     * Renders the same text as retryButtonContent.
     */
    val footerRetryButtonContent: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.Try_again))
    }

    val closeIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = stringResource(R.string.Close),
            tint = Color.White,
        )
    }
}
