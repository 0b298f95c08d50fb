/*
 * Pairs an optional avatar URL with a user type string.
 */
package app.feed

data class GetawayParticipantUi(
    val avatarUrl: String?,
    val userType: String,
)
