/*
 * Tracking event recording the getaway creation step at which the user cancelled.
 */
package com.ixrivik.riserkit.usertracking.userevents

import com.google.gson.annotations.Expose

data class GetawayCreateCancel(
    @Expose val step: GetawayUserEvent.Companion.STEP
) : UserEvent {
    @Expose
    override val identifier = "getaway_create_cancel"
}
