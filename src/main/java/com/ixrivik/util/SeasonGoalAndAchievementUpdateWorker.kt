/*
 * Refreshes season goals, the achievement list and the current user's achievement progress in the
 * background once a network is connected, then records a SEASON_GOAL sync. enqueue schedules one
 * one-time request under the class's simple name with the KEEP policy, so a call made while one is
 * pending or running is ignored. doWork first reads the cached user id and fails without retry
 * when there is none. An exception from a repository call or from recording the sync also ends in
 * failure rather than retry.
 */
package com.ixrivik.util

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.ixrivik.riserkit.service.RiserUploadService
import com.ixrivik.riserkit.service.RiserUploadService.Companion.SyncType
import app.environment.RiserKitEnvironment
import timber.log.Timber

class SeasonGoalAndAchievementUpdateWorker(
    private val appContext: Context,
    params: WorkerParameters
) : CoroutineWorker(appContext, params) {
    companion object {
        fun enqueue(context: Context) {
            try {
                //only run when network is connected
                val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()

                val updateRequest = OneTimeWorkRequestBuilder<SeasonGoalAndAchievementUpdateWorker>()
                    .setConstraints(constraints)
                    .addTag(SeasonGoalAndAchievementUpdateWorker::class.java.simpleName)
                    .build()

                //enqueue, only one worker at time is allowed
                WorkManager.getInstance(context).enqueueUniqueWork(
                    SeasonGoalAndAchievementUpdateWorker::class.java.simpleName,
                    ExistingWorkPolicy.KEEP, updateRequest
                )
            } catch (e: Exception) {
                // Scheduling errors are logged and swallowed, so callers of enqueue never get an
                // exception.
                Timber.e(e)
            }
        }
    }

    override suspend fun doWork(): Result {
        Timber.d("SeasonGoalAndAchievementUpdateWorker start")

        val userId =
                RiserKitEnvironment.current.cachedUserId

        if (userId == null) {
            Timber.d("User id was null")
            return Result.failure()
        }

        return try {
            val syncComponent = RiserKitEnvironment.current.syncComponent
            // The three loads run in order, and any thrown exception stops the rest, so recordSync
            // is reached only when all of them complete.
            syncComponent
                .userRepository.loadSeasonGoals()
            syncComponent
                .achievementRepository.allAchievements()
            syncComponent.achievementRepository.userAchievementProgress(
                userId
            )
            RiserUploadService.recordSync(
                SyncType.SEASON_GOAL,
                appContext
            )
            Result.success()
        } catch (ex: Exception) {
            Timber.e(ex)
            Result.failure()
        }
    }
}
