/*
 * Wraps a FeedHelmet as a FeedEntry, with the type defaulting to "helmet" for Kotlin callers.
 */
package com.ixrivik.riserkit.model.mapping

import com.google.gson.annotations.Expose
import java.util.Date

data class FeedHelmetEntry(
    @Expose override val gid: String,
    @Expose override val type: String? = "helmet",
    @Expose override val timestamp: Date,
    @Expose val helmet: FeedHelmet
) : FeedEntry
