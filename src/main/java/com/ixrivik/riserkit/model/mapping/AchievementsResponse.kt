package com.ixrivik.riserkit.model.mapping

import com.google.gson.annotations.Expose

/**
 * Top-level payload holding the list of achievement collections.
 */
data class AchievementsResponse( // mirrors the achievements response
    @Expose val collections: List<AchievementCollection>
)
