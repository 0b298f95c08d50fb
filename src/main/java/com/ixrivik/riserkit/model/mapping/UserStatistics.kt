/*
 * Holds a user's activity counters, each a non-nullable Int read from a snake_case JSON key.
 */
package com.ixrivik.riserkit.model.mapping

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Comments and likes are each split into given and received counts; the constructor declares no
 * defaults, so every counter must be passed when built in code.
 */
data class UserStatistics(
    @Expose
    @SerializedName("challenges_count")
    val challengesCount: Int,
    @Expose
    @SerializedName("comments_given_count")
    val commentsGivenCount: Int,
    @Expose
    @SerializedName("comments_received_count")
    val commentsReceivedCount: Int,
    @Expose
    @SerializedName("groups_count")
    val groupsCount: Int,
    @Expose
    @SerializedName("likes_received_count")
    val likesReceivedCount: Int,
    @Expose
    @SerializedName("likes_given_count")
    val likesGivenCount: Int,
    @Expose
    @SerializedName("pack_rides_count")
    val packRidesCount: Int,
    @Expose
    @SerializedName("followers_count")
    val followersCount: Int,
)
