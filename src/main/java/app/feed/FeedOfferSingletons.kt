/*
 * Supplies a shared composable lambda that draws the special-offer heading: localized text in a
 * fixed grey color and the theme's small headline style, centered in a full-width box with 12 dp
 * side padding.
 */
package app.feed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ixrivik.R

object FeedOfferSingletons {
    /**
     * Held as a value on an object rather than declared as a function, so every caller passes or
     * invokes this same lambda instance.
     */
    val specialOffer: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth()
                .padding(horizontal = 12.dp),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = stringResource(R.string.special_offer),
                color = colorResource(R.color.riser_grey_222222),
                style = MaterialTheme.typography.headlineSmall,
            )
        }
    }
}
