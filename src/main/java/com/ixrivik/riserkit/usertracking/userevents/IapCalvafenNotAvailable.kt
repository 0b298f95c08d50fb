/*
 * Holds the event's reason string and fixed identifier, both marked with @Expose for Gson
 * serialization.
 */
package com.ixrivik.riserkit.usertracking.userevents

import com.google.gson.annotations.Expose

data class IapCalvafenNotAvailable(@Expose private val reason: String) : UserEvent {
    @Expose
    override val identifier: String = "iap_calvafen_not_available"
}
