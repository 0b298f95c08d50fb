/*
 * Event for showing the share view of an achievement, keyed by achievement id, which alone drives
 * equality and the hash.
 */
package com.ixrivik.riserkit.usertracking.userevents

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AchievementShareShow(@SerializedName("achievement_id") @Expose private val achievementId: String) : UserEvent {

    @Expose
    override val identifier: String = "achievement_share_show"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AchievementShareShow) return false

        if (achievementId != other.achievementId) return false

        return true
    }

    override fun hashCode(): Int {
        return achievementId.hashCode()
    }

    override fun toString(): String {
        return "AchievementShareShow(achievementId=$achievementId)"
    }


}
