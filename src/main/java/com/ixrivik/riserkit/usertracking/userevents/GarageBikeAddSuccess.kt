/*
 * Tracking event for a bike added to the garage, with optional source plus brand and model.
 */
package com.ixrivik.riserkit.usertracking.userevents

import com.google.gson.annotations.Expose

data class GarageBikeAddSuccess(
    @Expose val source: GarageUserEvent.Companion.SOURCE?,
    @Expose val brand: String,
    @Expose val model: String
) : UserEvent {
    @Expose
    override val identifier = "garage_bike_add_success"
}
