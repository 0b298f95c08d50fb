/*
 * Uploads the user's autofollow choice from the follower intro in the background through
 * WorkManager. enqueueUpload packs the flag and user id into input Data under fixed keys, tags the
 * one-time request with WORK_NAME and requires a connected network; doWork later reads the same
 * keys back and hands them to the user repository. isUploadRunning queries work by that same tag,
 * so the tag and key constants tie the three paths together and must change together.
 */
package com.ixrivik.ui.follower

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import app.environment.RiserKitEnvironment
import logging.Logger2

/**
 * Background worker responsible for uploading follower-intro autofollow settings.
 */
class FollowerIntroWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {

    companion object {
        /**
         * Keys shared by enqueueUpload's input Data and doWork's reads; WORK_NAME serves as a tag,
         * not as a unique work name.
         */
        private const val KEY_AUTO_FOLLOW = "KEY_AUTO_FOLLOW"
        private const val KEY_USER_ID = "KEY_USER_ID"
        private const val WORK_NAME = "FollowerIntroWorker"

        /**
         * Returns whether a follower-intro upload worker is already queued or running.
         *
         * @param context Context used to access [WorkManager].
         */
        fun isUploadRunning(context: Context): Boolean {
            return try {
                // get() blocks the calling thread until WorkManager answers the tag query; any
                // failure is logged and reported as not running.
                hasActiveWork(
                    workInfos = WorkManager.getInstance(context)
                        .getWorkInfosByTag(WORK_NAME)
                        .get(),
                )
            } catch (e: Exception) {
                Logger2.exception(e, "Failed to check running follow intro upload worker")
                false
            }
        }

        /**
         * Enqueue an upload job with the given [autoFollow] setting and [userId].
         *
         */
        fun enqueueUpload(context: Context, autoFollow: Boolean, userId: Long) {
            val inputData = Data.Builder()
                .putBoolean(KEY_AUTO_FOLLOW, autoFollow)
                .putLong(KEY_USER_ID, userId)
                .build()
            val fetchRequestConstraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            // A plain enqueue rather than unique work, so each call adds another request under the
            // same tag; isUploadRunning is how earlier ones can be seen.
            val request = OneTimeWorkRequest.Builder(FollowerIntroWorker::class.java)
                .addTag(WORK_NAME)
                .setInputData(inputData)
                .setConstraints(fetchRequestConstraints)
                .build()
            WorkManager.getInstance(context).enqueue(request)
        }

        /**
         * Returns whether any enqueued work is currently active or pending.
         *
         * @param workInfos Work metadata list to inspect.
         */
        private fun hasActiveWork(workInfos: List<WorkInfo>?): Boolean {
            if (workInfos.isNullOrEmpty()) {
                return false
            }
            // Only RUNNING and ENQUEUED count; requests under the tag in any other state are
            // ignored, so a finished or failed upload does not count as active.
            return workInfos.any { workersInfo ->

                workersInfo.state == WorkInfo.State.RUNNING ||
                    workersInfo.state == WorkInfo.State.ENQUEUED
            }
        }
    }

    /**
     * Uploads the queued follower-intro autofollow setting.
     */
    override suspend fun doWork(): Result {
        // Data holds values boxed, so the check uses the boxed Boolean class; a missing key fails
        // the work permanently instead of retrying.
        if (!inputData.hasKeyWithValueOfType(KEY_AUTO_FOLLOW, Boolean::class.javaObjectType)) {
            Logger2.error("Failed to upload autofollow intro setting because of missing setting")
            return Result.failure()
        }

        if (!inputData.hasKeyWithValueOfType(KEY_USER_ID, Long::class.javaObjectType)) {
            Logger2.error("Failed to upload autofollow intro setting because of missing userid")
            return Result.failure()
        }

        // The defaults false and -1 are never used here, because both keys were verified above.
        val autofollow = inputData.getBoolean(KEY_AUTO_FOLLOW, false)
        val userId = inputData.getLong(KEY_USER_ID, -1L)

        val userRepository =
            RiserKitEnvironment.current.syncComponent.userRepository
        try {
            // Any exception from the repository ends in failure rather than retry, so WorkManager
            // does not attempt the upload again.
            userRepository.updateUserAutoFollow(userId, autofollow)
        } catch (e: Exception) {
            Logger2.error("Failed to upload autofollow intro")
            return Result.failure()
        }

        return Result.success()
    }
}
