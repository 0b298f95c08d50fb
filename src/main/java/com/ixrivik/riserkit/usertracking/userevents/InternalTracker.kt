/*
 * Nests four UserEvent data classes under one interface, each with a constant identifier. The
 * identifier is set in the class body, so it stays out of the generated equals, hashCode and
 * toString.
 */
package com.ixrivik.riserkit.usertracking.userevents

import com.google.gson.annotations.Expose

interface InternalTracker : UserEvent {

    data class Error(
        @Expose val message: String,
        @Expose val tag: String
    ) : InternalTracker {
        @Expose
        override val identifier: String = "internal_error"
    }

    data class RealmError(val throwable: Throwable) : InternalTracker {
        @Expose
        override val identifier: String = "internal_realm_error"
    }

    data class Share(
        @Expose val method: String,
        @Expose val contentType: String,
        @Expose private val contentName: String,
        @Expose val contentId: String
    ) : InternalTracker {
        @Expose
        override val identifier: String = "internal_share"
    }

    data class TrackingStartError(val e: Exception) : InternalTracker {
        @Expose
        override val identifier: String = "internal_tracking_start_error"
    }
}
