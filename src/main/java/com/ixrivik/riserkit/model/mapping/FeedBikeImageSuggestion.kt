/*
 * Pairs a suggested bike image with its gid and id, and every field has a default.
 */
package com.ixrivik.riserkit.model.mapping

import com.google.gson.annotations.Expose

data class FeedBikeImageSuggestion(
    @Expose val gid: String = "",
    @Expose val id: Long = 0,
    @Expose val bike: FeedBikeImageSuggestionBike = FeedBikeImageSuggestionBike()
)
