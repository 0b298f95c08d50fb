/*
 * Builds a tappable promotional card for the feed: a container holding a background image and an
 * optional countdown, overlaid by a pill-shaped badge near its top-right corner. The container is
 * pushed down 15dp so that the badge, drawn after it and therefore on top, overlaps the card's
 * upper edge. A tap sends the offer's id as an open-purchase action.
 */
package app.feed

import app.ui.avatar.withAvatarPadding
import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import coil3.compose.AsyncImage
import com.ixrivik.R
import com.ixrivik.customeview.TimeView

/**
 * A 30dp height with 50 percent corner rounding gives fully round ends, and clearAndSetSemantics
 * hides the label from accessibility services.
 */
@Composable
private fun OfferBadge(modifier: Modifier = Modifier) {
    Surface(
            modifier = modifier.height(30.dp).wrapContentSize(),
            shape = RoundedCornerShape(percent = 50),
            color = colorResource(R.color.riser_green_ECF100),
            content = {
                Text(
                        text = "TIME LIMITED",
                        fontSize = 12.sp,
                    modifier = Modifier.padding(horizontal = 10.dp).clearAndSetSemantics {},
                )
            }
    )
}

/** Displays a promotional offer card. */
@Composable
fun OfferCard(
        item: FeedItem.Offer,
        onInteraction: (AppAction) -> Unit,
        modifier: Modifier =
                Modifier.fillMaxSize().withAvatarPadding(),
) {
    // The context is read during composition and passed down, so the content can resolve a color
    // resource for the countdown view.
    val context = LocalContext.current
    Box(modifier = modifier) {
        FeedCardContainer(
                modifier = Modifier.fillMaxSize().padding(top = 15.dp),
                onClick = { onInteraction(AppAction.OpenPurchaseOffer(item.offerId)) },
        ) { OfferCardContent(item = item, context = context) }
        // This is declared after the container, so it draws above it, and the end padding keeps it
        // inside the card's right edge.
        OfferBadge(modifier = Modifier.align(Alignment.TopEnd).padding(end = 32.dp))
    }
}

@Composable
private fun OfferCardContent(
        item: FeedItem.Offer,
        context: Context,
) {
    Box(modifier = Modifier.fillMaxSize()) {
        // aspectRatio requires a positive value, so zero or negative ratios fall back to square:
        // 0f becomes 1f, while 1.5f is kept.
        val ratio = item.backgroundRatio.takeIf { it > 0f } ?: 1f
        AsyncImage(
                model = item.backgroundUrl,
                contentDescription = null,
                modifier = Modifier.fillMaxSize().aspectRatio(ratio),
                contentScale = ContentScale.Fit,
        )
        // The countdown is shown only when the offer has an end date.
        item.endDate?.let { endDate ->
            val highlight = item.highlightColor ?: context.getColor(R.color.riser_green_ECF100)
            val hint = item.hintColor ?: android.graphics.Color.WHITE
            // factory creates the TimeView once, and update runs bind again on recomposition so a
            // new end date or new colors reach the existing view.
            AndroidView(
                    factory = { ctx -> TimeView(ctx) },
                    modifier =
                            Modifier.align(Alignment.TopStart)
                                    .padding(start = 16.dp, top = 12.dp),
                    update = { view -> view.bind(endDate, highlight, hint) },
            )
        }
    }
}
