/*
 * Request body for saving a planned route: required title, optional description, and route detail
 * under the JSON key data.
 */
package com.ixrivik.riserkit.datasource.model.definition

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PlannedRouteSaveRequest(
  @SerializedName("title") val title: String,
  @SerializedName("description") val description: String?,
  @SerializedName("data") val data: PlannedRouteDetailSaveData,
) {}
