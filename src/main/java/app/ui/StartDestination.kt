package app.ui

/**
 * Every case except a feed-ready state leads to GO; the checks are ordered, and the first one that
 * matches decides.
 */
fun resolveStartDestination(input: IntroLoginBindingBase): StartDestination {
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
