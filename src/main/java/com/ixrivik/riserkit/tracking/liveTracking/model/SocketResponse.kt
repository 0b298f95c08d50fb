/*
 * Socket status message with a viewer count read from num_viewers and a timestamp. Both default to
 * 0 when constructed in Kotlin.
 */
package com.ixrivik.riserkit.tracking.liveTracking.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SocketResponse(
    @Expose
    var status: String,
    @SerializedName("num_viewers")
    @Expose
    var viewers: Int = 0,
    @Expose
    var timestamp: Long = 0,
)
