/*
 * Achievement-kind feed entry: implements FeedEntry with gid, timestamp and a type that defaults
 * to achievements, and carries the achievement payload.
 */
package com.ixrivik.riserkit.model.mapping

import com.google.gson.annotations.Expose
import java.util.Date

data class FeedAchievementEntry(
    @Expose override val gid: String,
    @Expose override val type: String? = "achievements",
    @Expose override val timestamp: Date,
    @Expose val achievement: FeedAchievement,
) : FeedEntry {}
