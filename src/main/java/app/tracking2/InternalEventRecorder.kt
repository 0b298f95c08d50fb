/*
 * Turns share events into RiserEvent records stored through the event repository, and reports
 * error events to Firebase Crashlytics. Only a share with a recognized content type produces a
 * stored record and a true result. Error events are reported but return false, as does every other
 * event.
 */
package app.tracking2

import com.ixrivik.riserkit.datasource.model.definition.event.RiserEvent
import com.ixrivik.riserkit.usertracking.EventRecorder
import com.ixrivik.riserkit.usertracking.userevents.InternalTracker
import com.ixrivik.riserkit.usertracking.userevents.UserEvent
import app.repository.RiserEventRepository as EventRepository
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics

class InternalEventRecorder(private val eventRepository: EventRepository) : EventRecorder {

    private fun createShareEvent(share: InternalTracker.Share): RiserEvent? {
        // Share methods other than facebook and instagram fall back to the generic SHARE action
        // name.
        val name = when (share.method) {
            "facebook" -> RiserEvent.ActionName.SHARE_FACEBOOK
            "instagram" -> RiserEvent.ActionName.SHARE_INSTAGRAM
            else -> RiserEvent.ActionName.SHARE
        }
        // The content ID is parsed with toLongOrNull, so a non-numeric ID such as "abc" is passed
        // as null. Content types other than Trip and Challenge give no event.
        return when (share.contentType) {
            "Trip" -> RiserEvent.create(name, RiserEvent.ActionType.TRIP, share.contentId.toLongOrNull())
            "Challenge" -> RiserEvent.create(name, RiserEvent.ActionType.CHALLENGE, share.contentId.toLongOrNull())
            else -> null
        }
    }

    override fun recordEvent(event: UserEvent): Boolean {
        val riserEvent: RiserEvent? = if (event is InternalTracker.Share) {
            createShareEvent(event)
        } else {
            when (event) {
                is InternalTracker.RealmError ->
                    Firebase.crashlytics.recordException(RealmException(event.throwable))
                is InternalTracker.Error ->
                    Firebase.crashlytics.recordException(Throwable("${event.tag} -> ${event.message}"))
                is InternalTracker.TrackingStartError ->
                    Firebase.crashlytics.recordException(event.e)
                else -> {}
            }
            null
        }
        riserEvent?.let { eventRepository.createEvent(it) }
        return riserEvent != null
    }

    /**
     * Wraps Realm errors so that Crashlytics records them under this distinct exception type.
     */
    class RealmException(e: Throwable) : Throwable(e)
}
