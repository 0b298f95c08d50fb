/*
 * Defines a sink for tracking calls; only recordEvent must be implemented, and every other method
 * defaults to doing nothing.
 */
package com.ixrivik.riserkit.usertracking

import com.ixrivik.riserkit.usertracking.userevents.UserEvent

interface EventRecorder {
    fun userId(id: String?) {}
    fun trackingId(id: String?) {}

    fun setProperty(propertyKey: UserProperty, value: Any?) {}
    fun logExperiment(experimentId: String, value: Any?) {}
    fun recordEvent(event: UserEvent): Boolean
}
