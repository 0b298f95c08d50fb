/*
 * Gson payload that wraps a list of user ids under the "user_ids" key.
 */
package com.ixrivik.riserkit.model.mapping

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class MemberShipUserId(
    @Expose
    @SerializedName("user_ids")
    val userIds: List<Long>
)
