/*
 * Renders an intercom feed entry as a card with a header, a brand and model line, an image area
 * and an engagement footer. IntercomCard lays these out inside FeedCardContainer and turns taps
 * into AppAction values through onAction. IntercomCardImage stacks a fixed placeholder icon
 * beneath a remotely loaded picture.
 */
package app.feed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import com.ixrivik.R
import com.ixrivik.riserkit.model.mapping.LikeCommentData
import app.ui.avatar.withAvatarPadding
import ui.theme.getDivider

/**
 * The default modifier applies both full width and avatar padding, so a caller who passes its own
 * modifier replaces both. data defaults to the item's own engagement but can be overridden.
 */
@Composable
fun IntercomCard(
    item: FeedItem.Intercom,
    data: LikeCommentData = item.engagement,
    onHeaderClick: (() -> Unit)? = null,
    onImageClick: (() -> Unit)? = null,
    onAction: (AppAction) -> Unit = {},
    modifier: Modifier = Modifier
        .fillMaxWidth()
        .withAvatarPadding()
) {
    // Tapping the card emits OpenIntercom with this item's intercomId.
    FeedCardContainer(
        modifier = modifier,
        onClick = { onAction(AppAction.OpenIntercom(item.intercomId)) }
    ) {
        // Keyed on onAction, so recompositions hand the header the same lambda instance until
        // onAction changes.
        val onUserNameClick = remember(onAction) {
            { userId: Long -> onAction(AppAction.OpenUser(userId)) }
        }

        FeedCardHeader(
            header = item.header,
            onUserClick = onUserNameClick
        )

        Text(
            text = item.brandModel,
            style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.SemiBold),
            color = MaterialTheme.colorScheme.onSurface,
            modifier = Modifier.padding(horizontal = 16.dp)
        )

        Spacer(modifier = Modifier.height(16.dp))

        IntercomCardImage(
            imageUrl = item.imageUrl,
            modifier = Modifier.fillMaxWidth()
        )

        // The footer receives the engagement data and the two optional callbacks, which stay null
        // unless the caller supplies them.
        FeedCardFooter(
            engagement = data,
            onLike = onHeaderClick,
            onComment = onImageClick
        )
    }
}

@Composable
private fun IntercomCardImage(
    imageUrl: String?,
    modifier: Modifier = Modifier
) {
    // The height comes from a dimension resource and the divider colour fills the box, so the area
    // keeps its size before any image arrives.
    Box(
        modifier = modifier
            .height(dimensionResource(R.dimen.feed_image_header_height))
            .background(MaterialTheme.colorScheme.getDivider())
    ) {
        // A fixed 100dp icon centred in the box, declared first so it sits beneath the remote
        // image.
        Image(
            painter = painterResource(R.drawable.ic_intercom),
            contentDescription = null,
            modifier = Modifier
                .size(100.dp)
                .align(Alignment.Center)
        )

        // The remote image is drawn over the placeholder icon once loaded
        AsyncImage(
            model = imageUrl,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
    }
}
