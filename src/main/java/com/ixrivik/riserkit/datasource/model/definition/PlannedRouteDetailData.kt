/*
 * Holds a planned route's detail as Gson maps it from JSON, each property bound to the key named
 * in its SerializedName annotation.
 */
package com.ixrivik.riserkit.datasource.model.definition

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep shields the class from code shrinking, since Gson reaches its fields by reflection.
 */
@Keep
data class PlannedRouteDetailData(
    @SerializedName("tags") val tags: List<String>,
    @SerializedName("distance") val distance: Double,
    @SerializedName("duration") val duration: Double,
    @SerializedName("waypoints") val waypoints: List<PlannedRouteDetailWaypoint>,
    @SerializedName("route_uuid") val routeUUID: String?,
    @SerializedName("request_uuid") val requestUUID: String?,
    @SerializedName("weighting") val weighting: String,
    @SerializedName("exclude") val exclude: List<String>?,
) {}
