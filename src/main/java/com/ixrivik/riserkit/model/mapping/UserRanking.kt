package com.ixrivik.riserkit.model.mapping

import com.google.gson.annotations.Expose

/**
 * Pairs a user with their rank position and distance in a ranking.
 */
data class UserRanking(
    @Expose
    val user: User,
    @Expose
    val rank: Int,
    @Expose
    val distance: Double
)
