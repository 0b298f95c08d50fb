package com.ixrivik.riserkit.model.mapping

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Serializable reply to a getaway invitation; status defaults to "accepted" and userId to null.
 */
data class GetawayAccept(
    @Expose
    @SerializedName("user_id")
    val userId: Long? = null,

    @Expose
    val status: String = "accepted"
)
