package com.ixrivik.riserkit.model.mapping

import com.google.gson.annotations.Expose

/**
 * Wraps a ranking list with the country it covers, which may be null.
 */
data class UserRankingResponse(
    @Expose
    val country: String?,
    @Expose
    val ranking: List<UserRanking>,
)
