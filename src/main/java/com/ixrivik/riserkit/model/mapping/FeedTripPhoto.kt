/*
 * Photo data for Gson: optional coordinates, a required timestamp, like state, and thumb and large
 * strings.
 */
package com.ixrivik.riserkit.model.mapping

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * SerializedName binds the snake_case keys liked_by_me and likes_count to these camelCase
 * properties.
 */
data class FeedTripPhoto(
    @Expose val id: Long = 0,
    @Expose val latitude: Double? = null,
    @Expose val longitude: Double? = null,
    @Expose val timestamp: Date,
    @Expose @SerializedName("liked_by_me") val likedByMe: Boolean? = null,
    @Expose @SerializedName("likes_count") val likesCount: Int? = null,
    @Expose val thumb: String? = null,
    @Expose val large: String? = null,
)
