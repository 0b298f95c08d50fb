/*
 * Gson data holder for a feed entry that wraps one posting, with its type defaulting to "posting".
 */
package com.ixrivik.riserkit.model.mapping

import com.google.gson.annotations.Expose

import java.util.Date

data class FeedPostingEntry(
    @Expose override val gid: String,
    @Expose override val type: String? = "posting",
    @Expose override val timestamp: Date,
    @Expose val posting: FeedPosting
) : FeedEntry
