/*
 * Event for a completed achievement share, holding the achievement id and the plattform value.
 * Both values take part in equals and hashCode, so sharing the same achievement on two plattform
 * values gives two distinct events.
 */
package com.ixrivik.riserkit.usertracking.userevents

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Only the id is renamed for Gson, to achievement_id; plattform has no SerializedName and is
 * written under its field name as spelled.
 */
class AchievementShareSuccess(@SerializedName("achievement_id")
                              @Expose private val achievementId: String,
                              @Expose private val plattform: String
) : UserEvent {

    @Expose
    override val identifier: String = "achievement_share_success"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AchievementShareSuccess) return false

        if (achievementId != other.achievementId) return false
        if (plattform != other.plattform) return false

        return true
    }

    override fun hashCode(): Int {
        var result = achievementId.hashCode()
        // Combines the two hashes as 31 * id hash + plattform hash; for example, hashes 2 and 5
        // give 31 * 2 + 5 = 67.
        result = 31 * result + plattform.hashCode()
        return result
    }

    override fun toString(): String {
        return "AchievementShareSuccess(achievementId=$achievementId, plattform=$plattform)"
    }


}
