/*
 * Trip save event carrying one attribute, the share content type, which Gson writes under the
 * content_type key.
 */
package com.ixrivik.riserkit.usertracking.userevents

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class TripShareSaveSuccess(
    @Expose
    @SerializedName("content_type")
    private val contentType: TripUserEvent.Companion.ShareContentType,
) : UserEvent {
    @Expose
    override val identifier: String = "trip_save_success"
}
