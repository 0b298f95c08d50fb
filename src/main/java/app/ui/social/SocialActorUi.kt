/*
 * Holds a user's display data for social UI, with followersCount kept as a String.
 */
package app.ui.social

internal data class SocialActorUi(
    val userId: Long,
    val name: String,
    val userType: String,
    val followersCount: String,
    val avatarUrl: String?
)
