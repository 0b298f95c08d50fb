/*
 * Feed payload naming the achieving user and their icon strings, which default to an empty list
 * when left out.
 */
package com.ixrivik.riserkit.model.mapping

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class FeedAchievement(
    @Expose val user: FeedUser,
    @Expose @SerializedName("achievement_icons") val achievementIcons: List<String> = emptyList()
) {}
