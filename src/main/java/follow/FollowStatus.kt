package follow

/**
 * The follow relation between the signed-in user and a profile, as the profile screen shows it.
 */
data class FollowStatus(
    val isBlocked: Boolean,
    val isFollowing: Boolean,
    val isFollower: Boolean,
    val isRequested: Boolean
)
