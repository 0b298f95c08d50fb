/*
 * Wraps an optional FeedChallenge as a feed entry whose type defaults to "challenge", alongside
 * the shared gid and timestamp.
 */
package com.ixrivik.riserkit.model.mapping

import com.google.gson.annotations.Expose
import java.util.Date

data class FeedChallengeEntry(
    @field:Expose override val gid: String,
    @field:Expose override val type: String? = "challenge",
    @field:Expose override val timestamp: Date,
    @field:Expose val challenge: FeedChallenge? = null
) : FeedEntry
