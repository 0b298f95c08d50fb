/*
 * Tracking event for a successful bike share, carrying the platform string.
 */
package com.ixrivik.riserkit.usertracking.userevents

import com.google.gson.annotations.Expose

data class BikeShareSuccess(
    @Expose val plattform: String
) : UserEvent {
    @Expose
    override val identifier = "garage_bike_share_success"
}
