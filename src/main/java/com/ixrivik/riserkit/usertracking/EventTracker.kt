/*
 * Fans each tracking call out to every registered recorder in turn, and wraps older Event objects
 * as UserEvent before sending them on. The recorders have no shared state between them, and no
 * call order is required.
 */
package com.ixrivik.riserkit.usertracking

import com.ixrivik.riserkit.usertracking.userevents.UserEvent
import org.json.JSONObject

class EventTracker {
    /**
     * Being a set, registering the same recorder twice keeps a single copy; the set is replaced on
     * each registration, not changed in place.
     */
    private var recorders = emptySet<EventRecorder>()

    /**
     * Adds to the recorders already registered rather than replacing them; calls made before any
     * registration reach no recorder.
     */
    fun registerRecorders(recorders: List<EventRecorder>) {
        this.recorders += recorders
    }

    fun setUserId(id: String?) {
        recorders.forEach { it.userId(id) }
    }

    fun setTrackingId(id: String?) {
        recorders.forEach { it.trackingId(id) }
    }

    fun setProperty(propertyKey: UserProperty, value: Any?) {
        recorders.forEach { it.setProperty(propertyKey, value) }
    }

    fun logExperiment(experimentId: String, value: Any?) {
        recorders.forEach { it.logExperiment(experimentId, value) }
    }
    fun trackEvent(event: UserEvent) {
        // The Boolean each recorder returns is discarded, so one recorder declining the event does
        // not stop the others.
        recorders.forEach { it.recordEvent(event) }
    }

    /**
     * An event of the older [Event] kind goes to the recorders under its event name and attributes.
     */
    fun trackEvent(event: Event) {
        trackEvent(object : UserEvent {
            // Identifier is read once, when the wrapper is built, while attributes and their JSON
            // form are rebuilt from the event on every read.
            override val identifier = event.eventName()
            override val attributes: Map<String, Any?> get() = event.getAttributes()
            override val jsonAttributes: JSONObject? get() = JSONObject(attributes)
        })
    }
}
