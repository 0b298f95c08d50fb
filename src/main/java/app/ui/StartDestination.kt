package app.ui

/**
 * Every case except a feed-ready state leads to GO; the checks are ordered, and the first one that
 * matches decides.
 */
fun resolveStartDestination(input: StartScreenState): StartDestination {
    if (input.needsLogin()) {
        return StartDestination.GO
    }
    if (input.hasPendingIntent()) {
        return StartDestination.GO
    }
    if (input.hasDeepLink()) {
        return StartDestination.GO
    }
    if (input.canShowFeed()) {
        return StartDestination.FEED
    }
    return StartDestination.GO
}

enum class StartDestination { GO, FEED }

/**
 * What MainActivity knows at start: an intent with a deep link or other extras, an ongoing trip,
 * a START_TRACKING / FORCE_FOLLOW_MODE intent and whether onboarding is done.
 */
data class StartScreenState(
    val hasExtrasOrDeepLink: Boolean,
    val hasOngoingTrip: Boolean,
    val hasTrackingIntent: Boolean,
    val hasCompletedOnboarding: Boolean
) {
    fun needsLogin(): Boolean = !hasCompletedOnboarding
    fun hasPendingIntent(): Boolean = hasTrackingIntent
    fun hasDeepLink(): Boolean = hasExtrasOrDeepLink
    fun canShowFeed(): Boolean = !hasOngoingTrip
}
