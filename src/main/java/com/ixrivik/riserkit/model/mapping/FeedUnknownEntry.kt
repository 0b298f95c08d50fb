/*
 * Feed entry with an optional raw JsonObject payload and, unlike the trip entry, no Expose
 * annotations.
 */
package com.ixrivik.riserkit.model.mapping

import com.google.gson.JsonObject
import java.util.Date

data class FeedUnknownEntry(
    override val gid: String,
    override val type: String? = null,
    override val timestamp: Date,
    val payload: JsonObject? = null,
) : FeedEntry
