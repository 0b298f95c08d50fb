/*
 * One route point, where the JSON key position fills location; name and location may both be null.
 */
package com.ixrivik.riserkit.datasource.model.definition

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PlannedRouteDetailWaypoint(
  @SerializedName("name") val name: String?,
  @SerializedName("position") val location: List<Double>?,
)
