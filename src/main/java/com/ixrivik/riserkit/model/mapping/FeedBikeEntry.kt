/*
 * Wraps a FeedBike as a feed entry whose type defaults to "bike" when not given.
 */
package com.ixrivik.riserkit.model.mapping

import com.google.gson.annotations.Expose
import java.util.Date

data class FeedBikeEntry(
    @field:Expose override val gid: String,
    @field:Expose override val type: String? = "bike",
    @field:Expose override val timestamp: Date,
    @field:Expose val bike: FeedBike
) : FeedEntry
