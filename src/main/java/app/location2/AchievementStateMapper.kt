/*
 * Turns achievement definitions plus the user's progress records into display states grouped like
 * the input. For each achievement it finds the matching progress by id and skips hidden ones that
 * are not yet achieved. It computes a 0..100 percentage, parses an optional color, and picks title
 * and note for the device language. An achievement whose state cannot be built is logged and left
 * out. Every group is still emitted, even if its list ends up empty.
 */
package app.location2

import android.graphics.Color
import logging.Logger2
import com.ixrivik.riserkit.model.mapping.AchievementCollection
import com.ixrivik.riserkit.model.mapping.AchievementProgress
import com.ixrivik.riserkit.model.mapping.languageNote
import com.ixrivik.riserkit.model.mapping.languageTitle
import java.util.Date
import java.util.Locale
import kotlin.math.abs
import kotlin.math.roundToInt

object AchievementStateMapper {

    fun mapToStates(
        allAchievements: List<AchievementCollection>,
        achievementProgress: List<AchievementProgress>
    ): List<AchievementGroupState> {
        // Presized for the group count, since exactly one state is added per group.
        val achievedStatus: MutableList<AchievementGroupState> = java.util.ArrayList(allAchievements.size)
        val lang = Locale.getDefault().language

        for (group in allAchievements) {
            val achieved: MutableList<AchievementState> = java.util.ArrayList()
            for (achievement in group.achievements) {
                val progress =
                    achievementProgress.firstOrNull { it.id == achievement.id }
                var achievementState: AchievementState? = null
                // Hidden achievements appear only when a progress entry exists and reports
                // achieved; with no progress record they are skipped.
                if (!(achievement.hiddenUntilAchieved && (progress == null || !progress.achieved))) {
                    try {
                        // Progress 37.4 of maxValue 50 gives 74.8 and rounds to 75; 120 of 100
                        // gives 120 and is capped to 100; a negative value is made positive first
                        // by abs.
                        val p = (abs(if (progress != null) progress.progress else 0.0) / achievement.maxValue * 100)
                            .roundToInt()
                            .coerceAtMost(100)
                        val bgColor = achievement.backgroundColor?.let {
                            try {
                                // An unparseable color becomes null instead of failing the whole
                                // achievement.
                                Color.parseColor(it.uppercase(Locale.ROOT))
                            } catch (ex: Exception) {
                                null
                            }
                        }
                        achievementState = AchievementState(
                            achievement.id,
                            achievement.languageTitle(lang),
                            achievement.languageNote(lang),
                            achievement.imageUrl,
                            p,
                            progress?.achievedDate,
                            progress?.achieved ?: false,
                            bgColor
                        )
                    } catch (ex: java.lang.Exception) {
                        // Only this achievement is dropped; the loop goes on and the group is
                        // still added.
                        Logger2.log(ex, "Failed to compose achievemnt status")
                    }
                }
                if (achievementState != null) achieved.add(achievementState)
            }
            achievedStatus.add(
                AchievementGroupState(
                    group.id.hashCode().toLong(),
                    group.languageTitle(lang),
                    group.languageNote(lang),
                    achieved
                )
            )
        }

        return achievedStatus
    }

    data class AchievementGroupState(
        val id: Long,
        val title: String,
        val note: String?,
        val achievementState: List<AchievementState>
    )

    data class AchievementState(
        val id: String,
        val title: String,
        val note: String?,
        val icon: String,
        val progress: Int,
        val achievedTimestamp: Date?,
        val achieved: Boolean,
        val backgroundColor: Int?
    ) : java.io.Serializable
}
