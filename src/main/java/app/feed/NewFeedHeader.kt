/*
 * Draws a feed header in Compose and supplies plain helpers for its vertical offset and its
 * notification badge label. The header is a top row with an avatar and three action buttons, then
 * a horizontally scrolling row of filter chips. It reports its measured height through
 * onHeightChanged and is shifted by offsetY. onSizeChanged gives an Int in pixels, while offsetY
 * is a Dp, so a value computed from that height by the offset helpers needs converting to Dp
 * before it is passed back as offsetY.
 */
@file:JvmName("NewFeedHeader")

package app.feed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.avatar.RiserAvatar
import ui.theme.chipBackground

/**
 * remember with no keys keeps one FeedHeaderState for this call site across recompositions and
 * creates a new one only when the call leaves the composition.
 */
@Composable
fun rememberFeedHeaderState(): FeedHeaderState = remember { FeedHeaderState() }

/** The header moves up by at most [maxOffset]: its offset runs from -maxOffset to 0. */
fun coerceOffset(offset: Float, maxOffset: Float): Float = offset.coerceIn(-maxOffset, 0f)

/**
 * How far the header is collapsed, from 0 (shown) to 1 (moved up by [maxOffset]);
 * [whenFixed] while the header cannot move.
 */
@JvmOverloads
fun snapOffset(offset: Float, maxOffset: Float, whenFixed: Float = 0f): Float =
    if (maxOffset > 0f) (-offset / maxOffset).coerceIn(0f, 1f) else whenFixed

/**
 * Stateless: the selected chip, the offset and the badge count all come from the caller, and every
 * tap is only forwarded through a callback.
 */
@Composable
fun NewFeedHeader(
    avatarUrl: String?,
    userType: String,
    userId: Long?,
    selectedFilter: FeedFilter,
    modifier: Modifier = Modifier,
    onHeightChanged: (Int) -> Unit,
    offsetY: Dp,
    onFilterSelected: (FeedFilter) -> Unit,
    onInviteFriendsClick: () -> Unit,
    onSearchClick: () -> Unit,
    onNotificationsClick: () -> Unit,
    unreadNotificationCount: Int,
) {
    // The order of modifiers matters here. onSizeChanged comes before padding, so the reported
    // height includes the 12dp top and bottom padding. Offset does not change the measured size,
    // so moving the header does not trigger a new height report. The background is drawn after the
    // offset, so it moves with the content.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .offset(y = offsetY)
            .onSizeChanged { onHeightChanged(it.height) }
            .background(MaterialTheme.colorScheme.background)
            .padding(vertical = 12.dp),
    ) {

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {

            RiserAvatar(avatarUrl, Modifier.size(40.dp), userId, userType)

            // A weighted spacer takes all the width left in the row, which pushes the three
            // buttons to the end.
            Spacer(Modifier.weight(1f))

            IconButton(onClick = onInviteFriendsClick) {
                Icon(
                    imageVector = Icons.Default.Person,
                    contentDescription = "Invite friends",
                )
            }

            IconButton(onClick = onSearchClick) {
                Icon(
                    imageVector = Icons.Default.Search,
                    contentDescription = "Search",
                )
            }

            IconButton(onClick = onNotificationsClick) {
                BadgedBox(
                    badge = {
                        val badgeText = notificationBadgeText(unreadNotificationCount)
                        if (badgeText != null) {
                            Badge {
                                Text(badgeText)
                            }
                        }
                    },
                ) {
                    Icon(
                        imageVector = Icons.Default.Notifications,
                        contentDescription = "Notifications",
                    )
                }
            }
        }

        Spacer(Modifier.height(12.dp))

        // The 40dp height minus 4dp of padding on top and bottom leaves 32dp for the chips.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(40.dp)
                .padding(horizontal = 0.dp, vertical = 4.dp),
        ) {

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .horizontalScroll(rememberScrollState())
                    .padding(horizontal = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {

                // Chips appear in the declaration order of FeedFilter.
                for (filter in FeedFilter.entries) {

                    val selected =
                        filter == selectedFilter

                    val shape = RoundedCornerShape(16.dp)

                    val backgroundColor = if (selected) {
                        MaterialTheme.colorScheme.primary
                    } else {
                        MaterialTheme.colorScheme.chipBackground
                    }

                    val textColor = if (selected) {
                        MaterialTheme.colorScheme.onPrimary
                    } else {
                        MaterialTheme.colorScheme.primary
                    }

                    // The outer 4dp padding sits outside the background, so it spaces the chips
                    // apart. Clip comes before clickable, so the ripple stays inside the rounded
                    // shape. The inner padding lies within the clickable area, so the whole chip
                    // responds to taps.
                    Box(
                        modifier = Modifier
                            .padding(horizontal = 4.dp)
                            .background(backgroundColor, shape)
                            .clip(shape)
                            .clickable {
                                // Runs even when the chip is already selected; the highlight
                                // changes only when the caller passes a new selectedFilter.
                                onFilterSelected(filter)
                            }
                            .padding(horizontal = 12.dp, vertical = 6.dp),
                        contentAlignment = Alignment.Center,
                    ) {

                        Text(
                            text = stringResource(filter.labelRes),
                            color = textColor,
                            style = MaterialTheme.typography.labelLarge,
                        )
                    }
                }
            }
        }
    }
}

// Keeps the header offset between fully hidden (-headerHeight) and fully shown (0).
fun clampHeaderOffset(offset: Float, headerHeight: Float): Float {
    // A height of zero or less, as before the first measurement, keeps the header shown. This
    // guard also stops coerceIn from throwing when the range minimum would be greater than its
    // maximum.
    if (headerHeight <= 0f) {
        return 0f
    }
    return offset.coerceIn(-headerHeight, 0f)
}

/**
 * For example, 0 or -3 gives null, 5 gives "5" and 12 gives "9+".
 */
fun notificationBadgeText(count: Int): String? {
    if (count <= 0) {
        return null
    }
    if (count > 9) {
        return "9+"
    }
    return count.toString()
}

// Snaps the header to shown when at least `threshold` of it is visible, otherwise to hidden.
fun snapHeaderOffset(offset: Float, headerHeight: Float, threshold: Float = 0.35f): Float {
    if (headerHeight <= 0f) {
        return 0f
    }
    // For example, with headerHeight 100 and offset -70, visibleFraction is 1 - 0.7 = 0.3, which
    // is below 0.35, so the result is -100. With offset -60 it is 0.4, so the result is 0. A
    // positive offset clamps to 1.
    val visibleFraction = (1f - -offset / headerHeight).coerceIn(0f, 1f)
    if (visibleFraction >= threshold) {
        return 0f
    }
    return -headerHeight
}
