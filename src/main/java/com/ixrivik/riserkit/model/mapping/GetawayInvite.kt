/*
 * Gson model for an invite with optional id, one user id, a list of user ids and a status string,
 * all defaulting to null.
 */
package com.ixrivik.riserkit.model.mapping

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class GetawayInvite (

    @Expose
    val id: Long? = null,

    @Expose
    @SerializedName("user_id")
    val userId: Long? = null,

    @Expose
    @SerializedName("user_ids")
    val userIds: List<Long>? = null,

    @Expose
    val status: String? = null
)
