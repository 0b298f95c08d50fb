package com.ixrivik.riserkit.model.mapping

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Progress for one achievement; achievedDate can be null even when achieved is true.
 */
data class AchievementProgress( // mirrors a single achievement progress on the achievement list
    @Expose val id: String,
    @Expose val progress: Double,
    @Expose val achieved: Boolean,
    @Expose @SerializedName("achieved_date") val achievedDate: Date?,
)
