/*
 * Serializable request body holding a method field that defaults to DELETE and the session secret
 * under the key session_secret.
 */
package com.ixrivik.riserkit.tracking.liveTracking.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CloseSession(
    @Expose
    val method: String = "DELETE",
    @SerializedName("session_secret")
    @Expose
    val sessionSecret: String)
