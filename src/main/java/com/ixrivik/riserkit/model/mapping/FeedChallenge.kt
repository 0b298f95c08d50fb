/*
 * Holds a challenge id and an optional title for challenge feed entries.
 */
package com.ixrivik.riserkit.model.mapping

import com.google.gson.annotations.Expose

data class FeedChallenge(
    @Expose val id: Long = 0,
    @Expose val title: String? = null
)
