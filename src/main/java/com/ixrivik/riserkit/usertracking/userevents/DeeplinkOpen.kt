/*
 * Tracking event for an opened deep link, with its type and nullable campaign name, source and
 * keyword.
 */
package com.ixrivik.riserkit.usertracking.userevents

import com.google.gson.annotations.Expose

data class DeeplinkOpen(
    @Expose val type: DeeplinkUserEvent.Companion.TYPE,
    @Expose val campaign_name: String?,
    @Expose val campaign_source: String?,
    @Expose val campaign_keyword: String?
) : UserEvent {
    @Expose
    override val identifier = "deep_link_open"
}
