/*
 * Renders a feed card announcing a user's new achievements: a green 230dp panel with a background
 * image, a congratulation header, a row of up to three badge slots with a surplus counter, and a
 * pluralised summary line. AchievementCard reads the achievement item, fills each badge slot
 * through AchievementBadgeIcon from the item's icon list, and builds the header through
 * achievementHeaderText. Tapping anywhere on the card sends an OpenAchievements action carrying
 * the item's user id to the caller-supplied onAction callback.
 */
package app.feed

import androidx.compose.foundation.Image
import coil3.compose.AsyncImage
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixrivik.R
import app.ui.avatar.withAvatarPadding

/**
 * Keeps a fixed 90dp-high slot even when no image is drawn, so a null or blank icon leaves an
 * empty gap instead of shifting its neighbours.
 */
@Composable
private fun AchievementBadgeIcon(
    icon: String?,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier.height(90.dp),
        contentAlignment = Alignment.Center,
    ) {
        if (!icon.isNullOrBlank()) {
            AsyncImage(
                model = icon,
                contentDescription = null,
                modifier = Modifier.Companion.size(90.dp),
                contentScale = ContentScale.Fit,
            )
        }
    }
}

@Composable
fun AchievementCard(
    item: FeedItem.Achievement,
    onAction: (AppAction) -> Unit = {},
    modifier: Modifier = Modifier.Companion.fillMaxWidth().withAvatarPadding(),
) {
    // The total achievement count, not the size of the icon list, drives both the surplus label
    // and the plural form below, so these can differ from how many badges actually appear.
    val count = item.numberOfAchievements
    FeedCardContainer(
        modifier = modifier,
        onClick = {
            onAction(AppAction.OpenAchievements(userId = item.userId))
        },
    ) {
        Box(
            modifier = Modifier.Companion
                .fillMaxWidth()
                .background(colorResource(R.color.riser_green_0CCE6B))
                .height(230.dp),
        ) {
            // Drawn before the Column so the text and badges are layered on top of the image,
            // which is pinned to the bottom-right corner.
            Image(
                painter = painterResource(R.drawable.background_new_achievement_mountain),
                contentDescription = null,
                modifier = Modifier.Companion
                    .align(Alignment.BottomEnd)
                    .padding(end = 32.dp),
            )

            Column(
                modifier = Modifier.Companion.fillMaxWidth(),
            ) {
                Text(
                    text = achievementHeaderText(item.userName),
                    modifier = Modifier.Companion
                        .padding(start = 16.dp, top = 12.dp),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.titleLarge.copy(
                        fontSize = 24.sp,
                        fontWeight = FontWeight.Bold,
                    ),
                )

                Row(
                    modifier = Modifier.Companion
                        .fillMaxWidth()
                        .padding(start = 16.dp, top = 12.dp, end = 16.dp)
                        .height(90.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Each slot takes equal weight and getOrNull yields null past the end of the
                    // list, so with fewer than three icons the remaining slots render empty but
                    // keep their share of the width.
                    AchievementBadgeIcon(icon = item.icons.getOrNull(0), modifier = Modifier.Companion.weight(1f))
                    AchievementBadgeIcon(icon = item.icons.getOrNull(1), modifier = Modifier.Companion.weight(1f))
                    AchievementBadgeIcon(icon = item.icons.getOrNull(2), modifier = Modifier.Companion.weight(1f))

                    // At most three badges are shown; the rest is summarised as "+N"
                    if (count > 3) {
                        // For example, a count of 5 gives the label "+2".
                        Text(
                            text = "+${count - 3}",
                            modifier = Modifier.Companion.widthIn(min = 70.dp),
                            color = MaterialTheme.colorScheme.onSurface,
                            style = MaterialTheme.typography.titleLarge.copy(
                                fontSize = 24.sp,
                                fontWeight = FontWeight.Bold,
                            ),
                        )
                    } else {
                        // An empty box of the same minimum width keeps the three badge slots the
                        // same size whether or not the counter is shown.
                        Box(modifier = Modifier.Companion.widthIn(min = 70.dp))
                    }
                }

                // count is passed twice: once to pick the plural form and once as the format
                // argument inserted into that form.
                Text(
                    text = pluralStringResource(
                        R.plurals.You_unlocked_a_new_achievement,
                        count,
                        count,
                    ),
                    modifier = Modifier.Companion
                        .fillMaxWidth()
                        .padding(start = 16.dp, top = 12.dp, end = 16.dp),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.bodyLarge.merge(
                        TextStyle(
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold,
                            shadow = Shadow(color = Color(0x1A000000), blurRadius = 4f),
                        ),
                    ),
                )
            }
        }
    }
}

/**
 * Inserts the user's name as the single format argument of the congratulation string; it must be
 * composable because stringResource reads resources from the composition.
 */
@Composable
private fun achievementHeaderText(name: String): String = stringResource(R.string.Congratulations_0025_0040_, name)
