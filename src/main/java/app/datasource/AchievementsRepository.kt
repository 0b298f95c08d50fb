/*
 * Fetches achievement collections and a user's achievement progress from the web client, keeping
 * the latest fetched list of each in memory.
 */
package app.datasource

import com.ixrivik.riserkit.model.mapping.AchievementCollection
import com.ixrivik.riserkit.model.mapping.AchievementProgress
import com.ixrivik.riserkit.network.webclient.AchievementsWebClient

class AchievementsRepository (
    private val achievementsWebClient: AchievementsWebClient) {

    private var achievementCollections: List<AchievementCollection>? = null
    private var achievementProgresses: List<AchievementProgress>? = null

    /**
     * The list is stored only after the request returns. If the call throws, the previously stored
     * value stays unchanged.
     */
    suspend fun allAchievements(): List<AchievementCollection> =
        achievementsWebClient.achievements().also { achievementCollections = it }

    suspend fun userAchievementProgress(id: Long): List<AchievementProgress> =
        achievementsWebClient.achievementsProgress(id).also { achievementProgresses = it }
}
