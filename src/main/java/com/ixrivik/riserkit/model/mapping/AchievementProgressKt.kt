@file:JvmName("AchievementProgressKt")

package com.ixrivik.riserkit.model.mapping

/**
 * Returns true if the [AchievementProgress] is achieved and has a date set.
 */
fun AchievementProgress.isAchievedAndDateSet(): Boolean {
    // Both conditions are needed, because achieved can be true while the date is missing.
    return achieved && achievedDate != null
}
