/*
 * Gson-mapped season distance goal: a date range, the target distance and the progress made so
 * far, read from snake-case JSON keys.
 */
package com.ixrivik.riserkit.model.mapping

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.Date

data class SeasonGoal(
    @Expose
    val id: Long,
    @SerializedName("start_date")
    @Expose
    val startDate: Date,
    @SerializedName("end_date")
    @Expose
    val endDate: Date,
    @SerializedName("distance_goal")
    @Expose
    val distanceGoal: Double,
    @SerializedName("distance_progress")
    @Expose
    val distanceProgress: Double
)
