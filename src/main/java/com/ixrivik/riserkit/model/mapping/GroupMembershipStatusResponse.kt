/*
 * Gson model pairing a group_id with a status string; both are required constructor parameters in
 * Kotlin.
 */
package com.ixrivik.riserkit.model.mapping

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class GroupMembershipStatusResponse(
    @Expose
    @SerializedName("group_id")
    val groupId: Long,
    @Expose
    val status: String,
)
