/*
 * Immutable display state for one posting comment; the timestamp defaults to 0 and the created-at
 * text to null.
 */
package app.group

data class GroupPostingCommentUi(
    val id: Long,
    val userId: Long,
    val userName: String,
    val userType: String,
    val userAvatarUrl: String?,
    val text: String,
    val isCurrentUser: Boolean,
    val sortTimestampMillis: Long = 0L,
    val createdAtText: String? = null,
)
