package app.environment

import com.ixrivik.riserkit.usertracking.userevents.UserEvent

/**
 * Forwards to the shared tracker held by RiserKitEnvironment.instance.
 */
fun track(event: UserEvent) {
    RiserKitEnvironment.instance.eventTracker.trackEvent(event)
}
