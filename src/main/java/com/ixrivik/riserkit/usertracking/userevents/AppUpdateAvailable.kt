/*
 * Tracking event carrying version codes, update priority, an immediate-update flag and nullable
 * days since availability.
 */
package com.ixrivik.riserkit.usertracking.userevents

import com.google.gson.annotations.Expose

data class AppUpdateAvailable(
    @Expose val new_version: Int,
    @Expose val current_version: Int,
    @Expose val priority: Int,
    @Expose val immediate_update_allowed: Boolean,
    @Expose val days_since_available: Int?
) : UserEvent {
    @Expose
    override val identifier = "app_update_available"
}
