package com.ixrivik.riserkit.model.mapping

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Suggested challenge entry
 *
 * @property coverPhoto cover photo of the challenge
 * @property participants number of participants
 * @property isWorldwide is challenge worldwide?
 */
data class FeedChallengeSuggestion(
    @Expose val gid: String = "",
    @Expose val id: Long = 0,
    @Expose @SerializedName("cover_photo") val coverPhoto: String = "",
    @Expose val title: String = "",
    @Expose val participants: Int = 0,
    @Expose @SerializedName("is_worldwide") val isWorldwide: Boolean = false
)
