/*
 * Gson body for setting a season goal: SeasonGoal's date range and target, without the id or
 * progress.
 */
package com.ixrivik.riserkit.model.mapping

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.Date

data class SeasonGoalRequest(
    @SerializedName("start_date")
    @Expose
    val startDate: Date,
    @SerializedName("end_date")
    @Expose
    val endDate: Date,
    @SerializedName("distance_goal")
    @Expose
    val distanceGoal: Double
)
