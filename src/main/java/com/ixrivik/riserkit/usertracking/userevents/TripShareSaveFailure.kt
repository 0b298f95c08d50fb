/*
 * Trip share save failure event with content_type and reason; because identifier is declared in
 * the body, it stays out of the data-class equals.
 */
package com.ixrivik.riserkit.usertracking.userevents

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class TripShareSaveFailure(
    @Expose @SerializedName("content_type") val contentType: TripUserEvent.Companion.ShareContentType,
    @Expose val reason: String) : UserEvent {
    @Expose
    override val identifier = "trip_save_failure"
}
