/*
 * Renders a helmet feed entry as a clickable card with a header, a bold brand/model title, a
 * fixed-height image area and a like/comment footer. Taps on the card and on the header's user are
 * turned into AppAction values and sent through onAction. The like and comment callbacks skip
 * onAction and go straight to the footer.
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.avatar.withAvatarPadding
import coil3.compose.AsyncImage
import com.ixrivik.R
import com.ixrivik.riserkit.model.mapping.LikeCommentData
import ui.theme.getDivider

/**
 * The data parameter defaults to the item's own engagement, so callers pass it only to show other
 * like or comment figures. The nullable like and comment handlers are handed unchanged to
 * FeedCardFooter.
 */
@Composable
fun HelmetCard(
    item: FeedItem.Helmet,
    data: LikeCommentData = item.engagement,

    onLikeClick: (() -> Unit)? = null,
    onCommentClick: (() -> Unit)? = null,
    onAction: (AppAction) -> Unit = {},
    modifier: Modifier = Modifier.fillMaxWidth().withAvatarPadding(),
    ) {
    FeedCardContainer(
        modifier = modifier,
        onClick = {
            onAction(AppAction.OpenHelmet(item.helmetId))
        }
    ) {

        // A header tap reports the tapped user id as OpenUser, apart from the card-wide OpenHelmet
        // tap.
        FeedCardHeader(item.header, { userId -> onAction(AppAction.OpenUser(userId)) })

        Text(
            text = item.brandModel,
            style = MaterialTheme.typography.bodyLarge.copy(
                fontWeight = FontWeight.Bold,

                ),
            color = MaterialTheme.colorScheme.onSurface,
            modifier = Modifier.padding(horizontal = 16.dp)
        )
        Spacer(modifier = Modifier.height(16.dp))
        HelmetCardImage(
            imageUrl = item.imageUrl,
            modifier = Modifier.fillMaxWidth()
        )
        FeedCardFooter(
            data,
            onLikeClick,
            onCommentClick,
        )
    }
}

@Composable
private fun HelmetCardImage(
    imageUrl: String?,
    modifier: Modifier = Modifier
) {
    // A fixed height from the feed image dimension keeps each card the same size whether or not
    // the image loads. The divider colour fills the box behind the content.
    Box(
        modifier = modifier
            .height(dimensionResource(R.dimen.feed_image_header_height))
            .background(MaterialTheme.colorScheme.getDivider())
    ) {
        // Placeholder helmet icon, drawn beneath the loaded image
        Image(
            painter = painterResource(R.drawable.ic_helmet_full_face),
            contentDescription = null,
            modifier = Modifier
                .size(100.dp)
                .align(Alignment.Center)
        )
        // This is drawn after the icon, so a loaded image covers it. Crop fills the box and trims
        // any overflow, and when nothing loads the icon stays visible.
        AsyncImage(
            model = imageUrl,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
    }
}
