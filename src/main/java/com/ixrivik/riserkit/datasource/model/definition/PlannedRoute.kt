/*
 * Summary of a planned route as mapped by Gson, with user_id, created_at and updated_at keys
 * renamed to camelCase; @Keep stops shrinking from renaming these fields.
 */
package com.ixrivik.riserkit.datasource.model.definition

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class PlannedRoute(
    val id: String,
    val title: String?,
    val description: String?,

    @SerializedName("user_id")
    val userId: Long,

    @SerializedName("created_at")
    val createdAt: String?,

    @SerializedName("updated_at")
    val updatedAt: String?
)
