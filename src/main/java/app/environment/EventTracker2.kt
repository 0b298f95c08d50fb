package app.environment

import com.ixrivik.riserkit.usertracking.userevents.UserEvent

/**
 * Forwards to the shared tracker held by RiserKitEnvironment.current.
 */
fun track(event: UserEvent) {
    RiserKitEnvironment.current.eventTracker.trackEvent(event)
}

@JvmName("trackThis")
fun UserEvent.track() = track(this)

/**
 * The shared tracker for callers that name it: EventTracker2.track(event).
 */
object EventTracker2 {
    fun track(event: UserEvent) = app.environment.track(event)
}
