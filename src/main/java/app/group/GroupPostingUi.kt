/*
 * A group post prepared for display: author, preformatted time text, optional note and attachment,
 * engagement data, comment preview and total comment count.
 */
package app.group

import app.ui.social.SocialActorUi
import com.ixrivik.riserkit.model.mapping.LikeCommentData

internal data class GroupPostingUi(
    val postingId: Long,
    val groupId: Long,
    val actor: SocialActorUi,
    val createdAtText: String,
    val note: String?,
    val attachmentUrl: String?,
    val engagement: LikeCommentData,
    val commentsPreview: List<GroupPostingCommentUi>,
    val totalCommentsCount: Int,
)
