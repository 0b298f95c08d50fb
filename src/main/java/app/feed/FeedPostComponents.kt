/*
 * Draws a feed post card: a header image with the title laid over a blurred, darkened strip, then
 * a footer showing the post's source and a more button. PostCard places both inside
 * FeedCardContainer. A tap on the card and a tap on the footer button both send AppAction.OpenPost
 * with the post's link through onAction. PostCardImage stacks a helmet icon, the loaded image and
 * the title strip in one Box, so the icon stays visible wherever the image has not drawn.
 */
package app.feed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.avatar.withAvatarPadding
import coil3.compose.AsyncImage
import com.ixrivik.R

/**
 * The default modifier fills the width and applies withAvatarPadding(). Passing any other modifier
 * replaces both, so a caller that still wants them has to add them again.
 */
@Composable
fun PostCard(
    item: FeedItem.Post,
    onAction: (AppAction) -> Unit = {},
    modifier: Modifier = Modifier.fillMaxWidth().withAvatarPadding(),
) {
    FeedCardContainer(
        modifier = modifier,
        onClick = { onAction(AppAction.OpenPost(item.link)) }
    ) {
        PostCardImage(
            title = item.title,
            image = item.image
        )
        PostFooter(
            text = item.source,
            onFooterClick = { onAction(AppAction.OpenPost(item.link)) },
        )
    }
}

@Composable
private fun PostCardImage(
    title: String,
    image: String?,
    modifier: Modifier = Modifier,
) {

    // The header height comes from the feed_image_header_height dimension resource. Every layer
    // below is sized against this Box.
    Box(
        modifier = modifier.height(dimensionResource(R.dimen.feed_image_header_height))
    ) {
        // This icon is drawn first, so it sits under the image as a fallback for a null or
        // still-loading image.
        Image(
            painterResource(R.drawable.ic_helmet_full_face),
            contentDescription = null,
            modifier = Modifier
                .size(100.dp)
                .align(Alignment.Center)
        )
        // The image is cropped to fill the whole header and covers the icon once it has drawn.
        AsyncImage(
            model = image,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )
        // Title strip: blurred, darkened copy of the image behind the title text
        Box(
            modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
        ) {
            // matchParentSize does not take part in measuring the strip, so the strip's size is
            // set by the Text alone. It grows with the number of title lines, and the blurred copy
            // follows it.
            AsyncImage(
                model = image,
                contentDescription = null,
                modifier = Modifier
                    .matchParentSize()
                    .blur(16.dp),
                contentScale = ContentScale.Crop,
            )
            // This 35% black scrim over the blurred copy keeps the surface-coloured title readable
            // on bright images.
            Box(
                Modifier
                    .matchParentSize()
                    .background(Color.Black.copy(alpha = 0.35f))
            )
            Text(
                text = title,
                modifier = Modifier.padding(horizontal = 10.dp, vertical = 8.dp),
                color = MaterialTheme.colorScheme.surface,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
            )
        }
    }
}

@Composable
private fun PostFooter(
    text: String?,
    onFooterClick: () -> Unit,
) {
    Row(
        Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surface)
            .padding(horizontal = 16.dp)
            .height(60.dp),
        Arrangement.SpaceBetween,
        Alignment.CenterVertically
    ) {
        // When there is no source, a weighted Spacer takes the same room, so the more button stays
        // at the right end.
        if (text != null) {
            Text(
                text = text,
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
            )
        } else {
            Spacer(Modifier.weight(1f))
        }
        // The button's content is the shared MoreButtonContent.moreButtonContent lambda.
        TextButton(
            onClick = { onFooterClick() },
            content = MoreButtonContent.moreButtonContent,
        )
    }
}
