/*
 * Describes a session using JSON keys: a socket channel, a map of named links, the session id, and
 * the secret that CloseSession sends under the same key.
 */
package com.ixrivik.riserkit.tracking.liveTracking.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class LiveTrackingSession(
    @SerializedName("ws_channel")
    @Expose
    var wsChannel: String,
    @SerializedName("session_links")
    @Expose
    var sessionLinks: Map<String, String>,
    @SerializedName("session_id")
    @Expose
    var sessionId: String,
    @SerializedName("session_secret")
    @Expose
    var sessionSecret: String,
)
