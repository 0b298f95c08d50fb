package app.datasource

/**
 * Follow relation of one user as the server last reported it, kept per user id by
 * [FollowerRepository.followersFlow].
 */
data class FollowState(
    val isBlocked: Boolean,
    val isFollowingMe: Boolean,
    val amIFollowingUser: Boolean,
    val hasFollowRequestByMe: Boolean
)
