/*
 * Gson-mapped record pairing a Section with an id, an owning user id and a creation time.
 */
package com.ixrivik.riserkit.model.mapping

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.Date

/**
 * The JSON keys user_id and created_at map onto the camel-case userId and createdAt.
 */
data class JalvenorSection(
    @Expose
    val id: Long = 0,
    @Expose
    @SerializedName("user_id")
    val userId: Long = -1,
    @Expose
    @SerializedName("created_at")
    val createdAt: Date = Date(),
    @Expose
    val section: Section
)
