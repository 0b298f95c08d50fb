/*
 * Draws a bike entry of the feed as a tappable card and turns its taps into app actions. BikeCard
 * stacks the header, an optional nickname, the brand and model, a cropped image and the
 * like/comment footer inside FeedCardContainer. A tap on the card becomes OpenBike and a user tap
 * in the header becomes OpenUser, and both are sent through the one onAction callback.
 */
package app.feed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.ui.avatar.withAvatarPadding
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.error
import coil3.request.placeholder
import com.ixrivik.R
import com.ixrivik.riserkit.model.mapping.LikeCommentData

/**
 * data defaults to item.engagement, so a caller can pass newer like and comment counts without
 * rebuilding the item; the like and comment handlers go to the footer as given.
 */
@Composable
fun BikeCard(
    item: FeedItem.Bike,
    data: LikeCommentData = item.engagement,
    onLikeClick: (() -> Unit)? = null,
    onCommentClick: (() -> Unit)? = null,
    onAction: (AppAction) -> Unit = {},
    modifier: Modifier = Modifier.fillMaxWidth().withAvatarPadding()
) {
    FeedCardContainer(
        modifier = modifier,
        onClick = { emitBikeClick(onAction, item) }
    ) {
        FeedCardHeader(
            header = item.header,
            onUserClick = { emitLongValue(onAction, it) }
        )
        // A null, empty or whitespace-only nickname drops the line, which leaves the brand and
        // model directly under the header; a long nickname is cut to two lines with an ellipsis.
        if (!item.nickname.isNullOrBlank()) {
            Text(
                modifier = Modifier.padding(start = 16.dp, end = 16.dp),
                text = item.nickname,
                color = MaterialTheme.colorScheme.onSurface,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Bold)
            )
        }
        Text(
            modifier = Modifier.padding(horizontal = 16.dp),
            text = item.brandModel,
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Bold)
        )
        Spacer(modifier = Modifier.height(16.dp))
        BikeCardImage(
            modifier = Modifier.fillMaxWidth(),
            url = item.imageUrl
        )
        FeedCardFooter(
            engagement = data,
            onLike = onLikeClick,
            onComment = onCommentClick
        )
    }
}

@Composable
private fun BikeCardImage(
    url: String?,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    // Bikes without an image show the placeholder drawable.
    val request = remember(url) {
        // The request is remembered per url, so recomposition reuses it and only a new url builds
        // another; one drawable serves as the fallback data, the loading placeholder and the error
        // image.
        ImageRequest.Builder(context)
            .data(url ?: R.drawable.bikeplaceholder)
            .placeholder(R.drawable.bikeplaceholder)
            .error(R.drawable.bikeplaceholder)
            .build()
    }
    // A dimension resource fixes the height while the caller sets the width; Crop fills that box
    // and trims whatever overflows.
    Box(
        modifier = modifier
            .height(dimensionResource(R.dimen.feed_image_header_height)),
        contentAlignment = Alignment.TopStart
    ) {
        AsyncImage(
            model = request,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
    }
}

private fun emitLongValue(onAction: (AppAction) -> Unit, value: Long) {
    onAction(AppAction.OpenUser(value))
}

private fun emitBikeClick(onAction: (AppAction) -> Unit, item: FeedItem.Bike) {
    onAction(AppAction.OpenBike(item.bikeId))
}
