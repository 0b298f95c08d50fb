/*
 * Carries the route detail sent when saving a planned route; unlike PlannedRouteDetailData it has
 * no route or request UUIDs, and exclude is non-null.
 */
package com.ixrivik.riserkit.datasource.model.definition

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PlannedRouteDetailSaveData(
  @SerializedName("tags") val tags: List<String>,
  @SerializedName("distance") val distance: Double,
  @SerializedName("duration") val duration: Double,
  @SerializedName("waypoints") val waypoints: List<PlannedRouteDetailWaypoint>,
  @SerializedName("weighting") val weighting: String,
  @SerializedName("exclude") val exclude: List<String>,
) {}
