package app.environment

import com.ixrivik.riserkit.usertracking.userevents.UserEvent

/**
 * Forwards to the shared tracker held by RiserKitEnvironment.current.
 */
fun track(event: UserEvent) {
    RiserKitEnvironment.current.eventTracker.trackEvent(event)
}
