/*
 * Holds one location update for a tracking session: position, speed, climb, sea level, pause
 * state, battery and timestamp. By default, action is set to update_location and
 * fetch_viewer_names is true.
 */
package com.ixrivik.riserkit.tracking.liveTracking.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class LiveTrackingLocation(
    @Expose
    val lat: Double,
    @Expose
    val lng: Double,
    @Expose
    val speed: Float,
    @Expose
    val climb: Float?,
    @SerializedName("sea_level")
    @Expose
    val seaLevel: Float,
    @SerializedName("is_paused")
    @Expose
    val isPaused: Boolean,
    @SerializedName("battery_level")
    @Expose
    val battery: Int,
    @Expose
    val timestamp: Long,
    @Expose
    val action: String = "update_location",
    @SerializedName("fetch_viewer_names")
    @Expose
    val fetchViewerNames: Boolean = true) {

    /**
     * True only when climb is non-null; no other field is checked.
     */
    fun isValidForUplaod(): Boolean =
        climb != null
}
