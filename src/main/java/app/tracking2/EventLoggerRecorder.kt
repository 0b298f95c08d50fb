/*
 * Writes the identifier of each IapTrialQualified event to an EventLogger created from the given
 * context. It returns true for those events and false for every other event.
 */
package app.tracking2

import android.content.Context
import com.ixrivik.riserkit.usertracking.EventRecorder
import com.ixrivik.riserkit.usertracking.userevents.IapTrialQualified
import com.ixrivik.riserkit.usertracking.userevents.UserEvent
import eventlog.EventLogger

class EventLoggerRecorder(context: Context) : EventRecorder {

    private val logger: EventLogger = EventLogger.create(context)

    override fun recordEvent(event: UserEvent): Boolean {
        if (event is IapTrialQualified) {
            logger.log(event.identifier)
            return true
        }
        return false
    }
}
