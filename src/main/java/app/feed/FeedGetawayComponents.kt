/*
 * Draws the feed card for a getaway item with Jetpack Compose. GetawayCard wraps the content in
 * FeedCardContainer, and tapping the card emits AppAction.OpenGetaway. The card has a 180dp cover
 * image with a header row at the top and a footer row at the bottom, followed by an orange block
 * with the date, time and title. The header's avatar-and-name area has its own clickable, which
 * passes the user id up as AppAction.OpenUser. Every private composable here reads its data
 * straight from the FeedItem.Getaway.
 */
package app.feed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.ui.avatar.RiserAvatar
import app.ui.avatar.withAvatarPadding
import app.location2.Privacy
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.error
import coil3.request.placeholder
import com.ixrivik.R
import com.ixrivik.util.getPrivacyIcon

@Composable
private fun GetawayHeaderRow(
    item: FeedItem.Getaway,
    onHeaderClick: (Long) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // This inner row takes the remaining width through weight(1f), so the privacy icon keeps
        // its 28dp at the end. Only this inner area calls onHeaderClick with header.userId.
        Row(
            modifier = Modifier
                .weight(1f)
                .clickable { onHeaderClick(item.header.userId) },
            verticalAlignment = Alignment.CenterVertically
        ) {
            RiserAvatar(
                name = item.header.avatarUrl,
                userType = item.header.userType,
                modifier = Modifier.size(36.dp)
            )
            Spacer(Modifier.width(8.dp))
            // The name also uses weight(1f) with one line and ellipsis, so a long name is cut
            // short inside the clickable area rather than pushing the avatar or icon out.
            Text(
                text = item.header.name,
                modifier = Modifier.weight(1f),
                color = colorResource(R.color.riser_white_FFFFFF),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Bold)
            )
        }

        // A result of 0 means there is no icon to draw, so the Image is skipped, since 0 is not a
        // valid resource id for painterResource.
        val privacyIcon = Privacy.getPrivacyIcon(item.privacy)
        if (privacyIcon != 0) {
            Image(
                painter = painterResource(id = privacyIcon),
                contentDescription = null,
                modifier = Modifier.size(28.dp)
            )
        }
    }
}

@Composable
private fun GetawayParticipantsRow(
    participants: List<GetawayParticipantUi>,
    modifier: Modifier = Modifier
) {
    val avatarSize = dimensionResource(R.dimen.adapter_photo_medium)
    // Each avatar after the first moves left by overlap times its index. With 40dp avatars the
    // overlap is 10dp, so avatars laid out at 0, 40 and 80dp are drawn at 0, 30 and 60dp, and each
    // one covers 10dp of the one before it.
    val overlap = avatarSize / 4

    // The offset modifier moves only where an avatar is drawn, not its layout slot, so the row
    // still measures the full width of all the avatars.
    Row(
        modifier = modifier.height(avatarSize),
        verticalAlignment = Alignment.CenterVertically
    ) {
        participants.forEachIndexed { index, participant ->
            RiserAvatar(
                name = participant.avatarUrl,
                userType = participant.userType,
                modifier = Modifier
                    .size(avatarSize)
                    .offset(x = if (index == 0) 0.dp else -(overlap * index))
            )
        }
    }
}

/**
 * Passing a custom modifier replaces the default, and the default is what applies
 * withAvatarPadding, so callers must add that padding back themselves if they need it.
 */
@Composable
fun GetawayCard(
    item: FeedItem.Getaway,
    onAction: (AppAction) -> Unit = {},
    modifier: Modifier = Modifier.fillMaxWidth().withAvatarPadding()
) {
    FeedCardContainer(
        modifier = modifier,
        onClick = { onAction(AppAction.OpenGetaway(item.getawayId)) }
    ) {
        // Cover image with header and footer drawn on top of it
        GetawayCoverSection(
            item = item,
            onHeaderClick = { onAction(AppAction.OpenUser(it)) }
        )

        // Details area (date, time and title)
        GetawayDetailsSection(item = item)
    }
}

@Composable
private fun GetawayChip(text: String) {
    // The background comes before the padding, so the 8dp by 2dp padding sits inside the white
    // rounded pill.
    Text(
        text = text,
        color = colorResource(R.color.grey_dark),
        style = MaterialTheme.typography.labelSmall,
        modifier = Modifier
            .background(
                color = colorResource(R.color.riser_white_FFFFFF),
                shape = androidx.compose.foundation.shape.RoundedCornerShape(12.dp)
            )
            .padding(horizontal = 8.dp, vertical = 2.dp)
    )
}

@Composable
private fun GetawayCoverSection(
    item: FeedItem.Getaway,
    onHeaderClick: (Long) -> Unit
) {
    val context = LocalContext.current
    // The request is rebuilt only when photoLargeUrl changes. A null URL loads the placeholder
    // drawable directly, and the same drawable is shown while loading and on error.
    val imageRequest = remember(item.photoLargeUrl) {
        ImageRequest.Builder(context)
            .data(item.photoLargeUrl ?: R.drawable.placeholder_cover_photo)
            .placeholder(R.drawable.placeholder_cover_photo)
            .error(R.drawable.placeholder_cover_photo)
            .build()
    }

    // The Box stacks its children in order, so the Column is drawn over the cropped image.
    Box(modifier = Modifier
        .fillMaxWidth()
        .height(180.dp)) {
        AsyncImage(
            model = imageRequest,
            contentDescription = null,
            contentScale = ContentScale.Crop,
            modifier = Modifier.fillMaxSize()
        )

        // Header at the top, footer pushed to the bottom of the cover
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = 12.dp, bottom = 12.dp)
        ) {
            GetawayHeaderRow(item = item, onHeaderClick = onHeaderClick)
            // The weighted Spacer takes up all the spare height, which pins the footer to the
            // bottom edge of the cover.
            Spacer(Modifier.weight(1f))
            GetawayFooterRow(item = item)
        }
    }
}

@Composable
private fun GetawayDetailsSection(
    item: FeedItem.Getaway
) {
    // The background is set before the padding, so the orange fills the padded area too. Items
    // inside are spaced 6dp apart.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = colorResource(R.color.orange))
            .padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 16.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = item.dateString,
                style = MaterialTheme.typography.bodyMedium,
                color = colorResource(R.color.riser_white_FFFFFF)
            )
            Spacer(Modifier.width(4.dp))
            Text(
                text = item.timeString,
                style = MaterialTheme.typography.bodyMedium,
                color = colorResource(R.color.riser_white_FFFFFF)
            )
        }
        Text(
            text = item.title,
            style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.Bold),
            color = colorResource(R.color.riser_white_FFFFFF),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
    }
}

@Composable
private fun GetawayFooterRow(item: FeedItem.Getaway) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // When there are no participants, a weighted Spacer takes their place so the chips stay at
        // the right edge.
        if (item.participantsPreview.isNotEmpty()) {
            GetawayParticipantsRow(
                participants = item.participantsPreview,
                modifier = Modifier.weight(1f)
            )
        } else {
            Spacer(Modifier.weight(1f))
        }

        Row(
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A blank duration or style adds no chip. If both are blank, the chip row is empty.
            if (item.duration.isNotBlank()) {
                GetawayChip(text = item.duration)
            }

            if (item.style.isNotBlank()) {
                GetawayChip(text = item.style)
            }
        }
    }
}
