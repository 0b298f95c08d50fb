/*
 * Event for opening an achievement's detail view, identified by achievement id; two instances are
 * equal exactly when the ids are.
 */
package com.ixrivik.riserkit.usertracking.userevents

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AchievementDetailShow(@SerializedName("achievement_id") @Expose private val achievementId: String) : UserEvent {

    @Expose
    override val identifier: String = "achievement_detail_show"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AchievementDetailShow) return false

        if (achievementId != other.achievementId) return false

        return true
    }

    override fun hashCode(): Int {
        return achievementId.hashCode()
    }

    override fun toString(): String {
        return "AchievementDetailShow(achievementId=$achievementId)"
    }


}
