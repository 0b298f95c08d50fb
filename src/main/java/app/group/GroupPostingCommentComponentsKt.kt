/*
 * Renders one group posting comment as a chat-style row: a rounded bubble holding the author name
 * and text, an optional timestamp under it, and a 40dp clickable avatar beside it. The comment's
 * isCurrentUser flag drives the layout. When it is set, the row is end-aligned, the avatar follows
 * the bubble, and the name becomes the localized "You" string. Otherwise the avatar leads and
 * userName is shown. Avatar taps go through the private helpers, which pass comment.userId to
 * onUserClick.
 */
package app.group

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.avatar.RiserAvatar
import app.ui.theme.AppColors
import com.ixrivik.R

@Composable
fun GroupPostingCommentRow(
    comment: GroupPostingCommentUi,
    onUserClick: (Long) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The padding is chained after the caller's modifier, so the caller's modifiers apply outside
    // this 16/8dp inset.
    Row(
        modifier = modifier.fillMaxWidth().padding(
            horizontal = 16.dp,
            vertical = 8.dp
        ),
        horizontalArrangement = if (comment.isCurrentUser) Arrangement.End else Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Other users' avatars are shown before the bubble
        if (!comment.isCurrentUser) {
            // Because clickable comes before size in the chain, the tap target is the 40dp avatar
            // itself.
            RiserAvatar(
                name = comment.userAvatarUrl,
                modifier = Modifier
                    .clickable(onClick = {
                        invokeUserClickOnAvatar(
                            onUserClick,
                            comment
                        )
                    })
                    .size(40.dp),
                userType = comment.userType
            )
            Spacer(modifier = Modifier.width(16.dp))
        }
        // weight(1f) gives this column all width left after the avatar and its 16dp spacer. The
        // bubble inside fills that width, so the Start/End alignment here visibly moves only the
        // timestamp.
        Column(
            modifier = Modifier.weight(1f),
            horizontalAlignment = if (comment.isCurrentUser) Alignment.End else Alignment.Start
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(AppColors.commentBubble, RoundedCornerShape(12.dp))
                    .padding(horizontal = 10.dp, vertical = 8.dp)
            ) {
                // The current user always sees the "You" string instead of their stored userName.
                val displayName = if (comment.isCurrentUser) {
                    stringResource(R.string.You)
                } else {
                    comment.userName
                }
                Text(
                    text = displayName,
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.titleSmall
                )
                Text(
                    text = comment.text,
                    color = AppColors.commentText,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
            // A null, empty or whitespace-only timestamp skips the Text entirely. For example, "
            // " renders nothing, so no 4dp gap appears under the bubble.
            val createdAtText = comment.createdAtText?.takeIf { it.isNotBlank() }
            if (createdAtText != null) {
                Text(
                    text = createdAtText,
                    modifier = Modifier.padding(start = 4.dp, top = 4.dp, end = 4.dp),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.labelSmall
                )
            }
        }
        // The current user's avatar is shown after the bubble
        if (comment.isCurrentUser) {
            Spacer(modifier = Modifier.width(16.dp))
            RiserAvatar(
                name = comment.userAvatarUrl,
                modifier = Modifier
                    .clickable(onClick = {
                        invokeUserClickOnOwnAvatar(
                            onUserClick,
                            comment
                        )
                    })
                    .size(40.dp),
                userType = comment.userType
            )
        }
    }
}

private fun invokeUserClickOnAvatar(
    onUserClick: Function1<Long, Unit>,
    comment: GroupPostingCommentUi
) {
    onUserClick.invoke(comment.userId)
}

/**
 * This gets the same comment.userId as the other helper, so tapping your own avatar reports the
 * current user's id.
 */
private fun invokeUserClickOnOwnAvatar(
    onUserClick: Function1<Long, Unit>,
    comment: GroupPostingCommentUi
) {
    onUserClick.invoke(comment.userId)
}
