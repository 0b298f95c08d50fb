/*
 * Gson model of user settings holding push notification flags keyed by name.
 */
package com.ixrivik.riserkit.model.mapping

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Settings (
    @Expose
    @SerializedName("push_notifications")
    val pushNotifications : Map<String, Boolean>
)
