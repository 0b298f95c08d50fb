/*
 * Same fields as PlannedRoute with every JSON key named explicitly, plus the route's contents
 * under "data". Because Gson fills fields by reflection, a missing key can leave a non-null
 * property null.
 */
package com.ixrivik.riserkit.datasource.model.definition

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class PlannedRouteDetail(
    @SerializedName("id")
    val id: String,

    @SerializedName("title")
    val title: String?,

    @SerializedName("description")
    val description: String?,

    @SerializedName("user_id")
    val userId: Long,

    @SerializedName("created_at")
    val createdAt: String?,

    @SerializedName("updated_at")
    val updatedAt: String?,

    @SerializedName("data")
    val data: PlannedRouteDetailData
)
