/*
 * Compose building blocks for a posting card: a header row with the group picture or a fallback
 * icon beside the group name, author and date; an attachment image drawn over a blurred copy of
 * itself; and post text whose web addresses become tappable links. PostingTitleText passes its
 * text, link style and localized "more" label to linkifyText. It caches the resulting
 * AnnotatedString with remember. linkifyText is a plain function and keeps no state between calls.
 */
package app.posting

import android.util.Patterns
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.ixrivik.R

/**
 * Shows the group image when groupImageUrl has non-blank text, otherwise a tinted groups icon;
 * both use one 40dp clipped box with a surface-variant background, so the row looks the same size
 * either way.
 */
@Composable
fun GroupPostingHeader(
    groupName: String,
    authorName: String,
    dateTime: String,
    groupImageUrl: String?,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        val imgModifier = Modifier
            .padding(start = 16.dp, top = 16.dp, bottom = 16.dp)
            .size(40.dp)
            .clip(RoundedCornerShape(4.dp))
            .background(MaterialTheme.colorScheme.surfaceVariant, RoundedCornerShape(4.dp))

        if (!groupImageUrl.isNullOrBlank()) {
            AsyncImage(
                model = groupImageUrl,
                contentDescription = null,
                modifier = imgModifier,
                contentScale = ContentScale.Crop
            )
        } else {
            // Padding added after size(40.dp) shrinks the drawn icon to 24dp, while the background
            // set earlier in the chain still fills the full 40dp square.
            Image(
                painter = painterResource(id = R.drawable.ic_groups),
                contentDescription = null,
                modifier = imgModifier.padding(8.dp),
                contentScale = ContentScale.Fit,
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurfaceVariant)
            )
        }

        // weight(1f) gives the text column all width left after the image and spacing, so long
        // names ellipsize on one line instead of widening the row.
        Column(
            modifier = Modifier.weight(1f).padding(vertical = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = groupName,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.titleSmall.copy(fontWeight = FontWeight.Bold)
            )
            // Author and date share a single line joined by a separator, so the ellipsis may cut
            // off the date.
            Text(
                text = "$authorName \u2022 $dateTime",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}

@Composable
fun PostingAttachmentMedia(
    attachmentUrl: String,
    modifier: Modifier = Modifier
) {
    // Both layers load the same URL: the cropped, blurred copy fills the box while the fitted copy
    // on top shows the whole image, so any letterbox gaps show blurred content; height is capped
    // at 270dp.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(max = 270.dp),
        contentAlignment = Alignment.Center
    ) {
        // Blurred background
        AsyncImage(
            model = attachmentUrl,
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .blur(radiusX = 10.dp, radiusY = 10.dp),
            contentScale = ContentScale.Crop
        )

        // Foreground image
        AsyncImage(
            model = attachmentUrl,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Fit
        )
    }
}

@Composable
fun PostingTitleText(
    text: String,
    maxLines: Int = 3,
    modifier: Modifier = Modifier
) {
    val linkStyle = SpanStyle(color = MaterialTheme.colorScheme.primary, textDecoration = TextDecoration.Underline)
    val moreText = stringResource(R.string.More)
    val moreStyle = SpanStyle(color = MaterialTheme.colorScheme.primary, textDecoration = TextDecoration.Underline)
    // Keyed on every input to linkifyText, so new text or changed theme colours rebuild the links,
    // while unchanged values reuse the previous result.
    val annotatedText = remember(linkStyle, text, moreText, moreStyle) {
        linkifyText(
            text = text,
            linkStyle = linkStyle,
            moreText = moreText,
            moreStyle = moreStyle
        )
    }

    Text(
        text = annotatedText,
        modifier = modifier,
        overflow = TextOverflow.Ellipsis,
        maxLines = maxLines,
        style = MaterialTheme.typography.bodyLarge.copy(color = MaterialTheme.colorScheme.onSurface)
    )
}

fun linkifyText(
    text: String,
    linkStyle: SpanStyle,
    moreText: String? = null,
    moreStyle: SpanStyle? = null
): AnnotatedString {
    val pattern = Patterns.WEB_URL
    val matcher = pattern.matcher(text)
    var lastEnd = 0

    val annotatedString = buildAnnotatedString {
        while (matcher.find()) {
            val start = matcher.start()
            val end = matcher.end()
            append(text.substring(lastEnd, start))

            val url = text.substring(start, end)
            // length is the builder's current length, which equals start here because everything
            // before the match was appended verbatim.
            val startIndex = length
            append(url)
            val destUrl = if (url.startsWith("http")) url else "https://$url"
            addLink(
                url = LinkAnnotation.Url(destUrl, TextLinkStyles(style = linkStyle)),
                start = startIndex,
                end = startIndex + url.length
            )
            lastEnd = end
        }

        if (lastEnd < text.length) {
            append(text.substring(lastEnd))
        }

        // Add "More" styling at the end
        if (moreText != null && moreStyle != null && text.contains(moreText)) {
            // The style covers the final moreText.length characters of the built string, provided
            // moreText occurs anywhere in text.
            val startIndex = length - moreText.length
            if (startIndex >= 0) {
                addStyle(
                    style = moreStyle,
                    start = startIndex,
                    end = startIndex + moreText.length
                )
            }
        }
    }

    return annotatedString
}
