/*
 * Tracking event for a created getaway, with its style, duration and visibility string.
 */
package com.ixrivik.riserkit.usertracking.userevents

import com.google.gson.annotations.Expose

data class GetawayCreateSuccess(
    @Expose val style: GetawayUserEvent.Companion.STYLE,
    @Expose val duration: GetawayDuration,
    @Expose val visibility: String
) : UserEvent {
    @Expose
    override val identifier = "getaway_create_success"
}
