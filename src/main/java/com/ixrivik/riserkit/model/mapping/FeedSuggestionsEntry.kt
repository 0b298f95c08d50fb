package com.ixrivik.riserkit.model.mapping

import com.google.gson.annotations.Expose
import java.util.Date

/**
 * Model representing a suggestions entry in the feed.
 *
 * @property gid entity uuid
 * @property type entry type
 * @property timestamp time of the entry
 */
data class FeedSuggestionsEntry(
    @Expose override val gid: String,
    @Expose override val type: String? = null,
    @Expose override val timestamp: Date,
    @Expose val suggestions: FeedSuggestions? = null
) : FeedEntry
