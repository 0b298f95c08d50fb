package com.ixrivik.riserkit.model.mapping

import com.google.gson.annotations.Expose

/**
 * Model representing suggestions in the feed.
 *
 * @property title titles of this suggestion, keyed by language
 * @property url url of the suggestion
 */
data class FeedSuggestions(
    @Expose val title: Map<String, String>? = null,
    @Expose val url: String? = null
)
