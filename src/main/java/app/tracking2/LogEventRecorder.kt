/*
 * Writes user events, properties, experiments and tracking IDs to Logger2 at info level, each with
 * a bracketed tag that names the kind of call.
 */
package app.tracking2

import com.ixrivik.riserkit.usertracking.EventRecorder
import com.ixrivik.riserkit.usertracking.UserProperty
import com.ixrivik.riserkit.usertracking.userevents.UserEvent
import logging.Logger2

class LogEventRecorder : EventRecorder {

    override fun logExperiment(experimentId: String, value: Any?) {
        Logger2.info("[UserEventLogExperiment][$experimentId] $value")
    }

    override fun recordEvent(event: UserEvent): Boolean {
        // Attributes are rendered as key = value pairs joined by " || ", so {a=1, b=x} is logged
        // as "a = 1 || b = x".
        val attributes = event.attributes
            .map { (key, value) -> "$key = $value" }
            .joinToString(" || ")
        Logger2.info("[UserEvent][${event.identifier}] $attributes")
        return true
    }

    override fun setProperty(propertyKey: UserProperty, value: Any?) {
        Logger2.info("[UserEventProperty][${propertyKey.key}] $value")
    }

    override fun trackingId(trackingId: String?) {
        Logger2.info("[UserEventTrackingId] $trackingId")
    }
}
