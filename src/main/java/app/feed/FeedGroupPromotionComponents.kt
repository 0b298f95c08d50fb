/*
 * Renders a group promotion feed entry: an optional section header and description, then a
 * clickable card whose fixed-height image box shows the cover photo with a bottom strip holding
 * the group name and an open button. One image request is built and remembered, and both the
 * full-size image and its blurred copy in the strip use it. Tapping the card and tapping the
 * button both send the same OpenGroup action, carrying the item's groupId, to onInteraction.
 */
package app.feed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.avatar.withAvatarPadding
import app.ui.social.SocialCardContainer
import app.ui.social.SocialSectionHeader
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.error
import coil3.request.placeholder
import com.ixrivik.R

@Composable
fun GroupPromotionCard(item: FeedItem.GroupPromotion, onInteraction: (AppAction) -> Unit, modifier: Modifier = Modifier.fillMaxWidth().withAvatarPadding()) {
    val context = LocalContext.current
    // Keyed on both URLs, so the request is rebuilt only when one of them changes; the context is
    // the one current when the request is first built.
    val imageRequest =
        remember(item.coverPhotoUrl, item.profilePhotoUrl) {
            // Falls back from the cover photo to the profile photo, skipping null and blank
            // strings, then to the bundled placeholder. For example, a blank cover with a set
            // profile URL loads the profile photo.
            val source = item.coverPhotoUrl?.takeIf { it.isNotBlank() } ?: item.profilePhotoUrl?.takeIf { it.isNotBlank() } ?: R.drawable.placeholder_cover_photo
            ImageRequest.Builder(context)
                .data(source)
                .placeholder(R.drawable.placeholder_cover_photo)
                .error(R.drawable.placeholder_cover_photo)
                .build()
        }

    // Header and description are emitted before the card, as siblings in the caller's layout, and
    // each one is dropped when it is null or blank.
    item.title?.takeIf { it.isNotBlank() }?.let { SocialSectionHeader(title = it) }
    item.description?.takeIf { it.isNotBlank() }?.let {
        Text(text = it, modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 12.dp), style = MaterialTheme.typography.bodyMedium)
    }

    SocialCardContainer(
        modifier = modifier,
        onClick = { onInteraction(AppAction.OpenGroup(item.groupId)) },
    ) {
        // The fixed height gives the Crop-scaled cover a box of the same size whatever the image
        // dimensions.
        Box(modifier = Modifier.fillMaxWidth().height(277.dp)) {
            AsyncImage(
                model = imageRequest,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
            // Bottom strip: blurred copy of the cover under a dark scrim, holding the group name and button
            Box(modifier = Modifier.align(Alignment.BottomCenter).fillMaxWidth()) {
                // matchParentSize sizes the blurred image and the scrim to the strip. The strip's
                // height comes from the Row and its 16dp padding, not from the images.
                AsyncImage(
                    model = imageRequest,
                    contentDescription = null,
                    modifier = Modifier.matchParentSize().blur(16.dp),
                    contentScale = ContentScale.Crop,
                )
                // Black at 0.72 alpha darkens the blurred image behind the white group name.
                Box(
                    modifier =
                        Modifier.matchParentSize()
                            .background(Color.Black.copy(alpha = 0.72f)),
                )
                Row(
                    modifier = Modifier.align(Alignment.BottomCenter).fillMaxWidth().padding(16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // weight(1f) gives the name the space left over after the button, cutting it
                    // to one line with an ellipsis.
                    Text(
                        text = item.groupName,
                        modifier = Modifier.weight(1f),
                        color = Color.White,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = MaterialTheme.typography.bodyLarge.copy(fontSize = 20.sp, fontWeight = FontWeight.Bold),
                    )
                    // Sends the same action as tapping the card itself.
                    Button(onClick = {
                        onInteraction(AppAction.OpenGroup(item.groupId))
                    }) {
                        Text(stringResource(id = R.string.feed_open_group))
                    }
                }
            }
        }
    }
}
