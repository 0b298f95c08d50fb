/*
 * Describes a feed entry carrying a group posting; its type defaults to "group_posting" when it is
 * constructed from Kotlin.
 */
package com.ixrivik.riserkit.model.mapping

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.Date

data class FeedGroupPostingEntry(
    @Expose override val gid: String,
    @Expose override val type: String? = "group_posting",
    @Expose override val timestamp: Date,
    @Expose @SerializedName("group_posting") val groupPosting: FeedGroupPosting
) : FeedEntry
