/*
 * Trip share event with two attributes: plattform, keyed by its field name, and the share content
 * type, keyed as content_type.
 */
package com.ixrivik.riserkit.usertracking.userevents

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class TripShareSuccess(
    @Expose
    private val plattform: String,
    @Expose
    @SerializedName("content_type")
    private val contentType: TripUserEvent.Companion.ShareContentType,
) : UserEvent {
    @Expose
    override val identifier: String = "trip_share_success"
}
