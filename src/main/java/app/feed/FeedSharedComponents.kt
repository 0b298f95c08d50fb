/*
 * Provides thin composable wrappers that let feed cards reuse the shared social UI pieces: most
 * forward their arguments straight to a social component, and the header converts FeedHeaderUi
 * into SocialActorUi field by field.
 */
package app.feed

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import app.ui.social.SocialActorUi
import app.ui.social.SocialActorHeader
import app.ui.social.SocialCardContainer
import app.ui.social.SocialEngagementFooter
import app.ui.social.SocialSectionHeader
import com.ixrivik.riserkit.model.mapping.LikeCommentData

@Composable
fun FeedCardContainer(
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit,
) {
    SocialCardContainer(modifier = modifier, onClick = onClick, content = content)
}

@Composable
fun FeedCardHeader(
    header: FeedHeaderUi,
    onUserClick: ((Long) -> Unit)? = null,
) {
    // SocialActorUi is built positionally, so the order of these fields must match its constructor
    // parameters.
    SocialActorHeader(
        header = SocialActorUi(
            header.userId,
            header.name,
            header.userType,
            header.followersCount,
            header.avatarUrl,
        ),
        onClick = onUserClick,
    )
}

@Composable
fun FeedCardFooter(
    engagement: LikeCommentData,
    onLike: (() -> Unit)? = null,
    onComment: (() -> Unit)? = null,
) {
    SocialEngagementFooter(data = engagement, onLikeClick = onLike, onLikesClick = onComment)
}

@Composable
fun FeedCardPlaceholder(
    height: Dp,
    modifier: Modifier = Modifier,
) {
    // The height is applied to both the card and the inner spacer, which gives an empty card of
    // exactly that height.
    FeedCardContainer(modifier = modifier.height(height)) {
        Spacer(modifier = Modifier.height(height))
    }
}

@Composable
fun FeedSectionHeader(title: String) {
    SocialSectionHeader(title = title)
}
