/*
 * Runs as a WorkManager coroutine worker that, for a logged-in user with a cached id, performs a
 * fixed sequence of upload and sync steps and then tears down the shared upload queue and location
 * datasource. The uploaders share `uploadQueue`, and the trip and section uploaders also share
 * `syncManager`. The companion keeps per-`SyncType` last-sync timestamps in one private
 * preferences file. Other callers use it to ask whether a type is due, record a sync or reset one.
 * `scheduleUpload` enqueues a single unique, network-constrained run of this worker.
 */
package com.ixrivik.riserkit.service

import android.content.Context
import android.content.SharedPreferences
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import app.datasource.GetawayApi
import app.datasource.LocationDatasource
import app.datasource.NotificationRepository2
import app.environment.RiserKitEnvironment
import app.helmet.BikePhotoUploader
import app.helmet.BikeUploader
import app.helmet.GetawayPhotoUploader
import app.helmet.HelmetPhotoUploader
import app.helmet.IntercomPhotoUploader
import app.helmet.PhotoUploader
import app.helmet.SectionUploader
import app.helmet.SensorDataUploader
import app.helmet.TripUploader
import app.helmet.UserPhotoUploader
import app.location2.RemoteConfigInterface
import com.ixrivik.riserkit.usertracking.userevents.InternalTracker
import fileutils.describe
import logging.Logger2 as Logger
import java.io.File
import java.util.Date
import java.util.UUID

class RiserUploadService(
    private val context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    /**
     * Opens the same "SyncTimeStamps" file as the companion helpers, so `markSynced` writes keys
     * that `isDue` and `recordSync` also read and write.
     */
    private val prefs: SharedPreferences by lazy {
        getSyncPrefs(applicationContext)
    }
    /**
     * Random per worker instance and appended to every log line, so the lines of one run can be
     * told apart from another's.
     */
    private val runId = UUID.randomUUID().toString()
    private val uploadQueue: GetawayApi by lazy { RiserKitEnvironment.current.usageRepository }
    private val notificationSyncer: NotificationRepository2 by lazy {
        RiserKitEnvironment.current.syncComponent.notificationRepository
    }
    /**
     * Built on top of `uploadQueue`. Because it is lazy, the `destroy()` call in `stopUpload`
     * creates it if no upload step has used it yet, for example on the logged-out path.
     */
    private val syncManager: LocationDatasource by lazy {
        LocationDatasource(RiserKitEnvironment.current.context, false, uploadQueue, null)
    }

    /**
     * Read eagerly at construction, unlike the lazy fields above.
     */
    private val remoteConfig: RemoteConfigInterface = RiserKitEnvironment.current.remoteConfig

    override suspend fun doWork(): Result {
        Logger.debug("RiserUploadService starting ($runId)")

        // A logged-out user ends the run with `failure()`, so WorkManager does not retry this
        // request. The shared resources are still torn down first.
        if(!RiserKitEnvironment.current.userPreferences.isLoggedIn()){
            stopUpload()
            return Result.failure()
        }

        // `uploadAll` swallows exceptions, so the run reports success even when a step failed.
        uploadAll()
        stopUpload()
        return Result.success()
    }

    private suspend fun uploadAll() {
        // Without a cached user id no step runs, and `doWork` still returns success.
        val userId = RiserKitEnvironment.current.cachedUserId ?: return
        // One try covers every step, so an exception aborts all later steps. For example, if
        // `uploadTrips` throws, sections, photos, notifications and old-file cleanup are all
        // skipped for this run, and only one error event is tracked.
        try {
            // Refreshed before any step so that the sensor-data flag checked in `syncSensorData`
            // reflects the latest remote values.
            remoteConfig.refreshAll()
            uploadBikes(userId)
            uploadTrips(userId)
            uploadSections(userId)
            uploadPhotos(userId)
            uploadBikePhotos()
            uploadUserPhotos()
            uploadGetawayPhotos()
            syncSensorData(userId)
            syncNotifications(userId)
            uploadHelmetPhotos()
            uploadIntercomPhotos()
            deleteOldLocationFiles()
        } catch (e: Exception) {
            RiserKitEnvironment.current.eventTracker.trackEvent(
                InternalTracker.Error("userId = $userId => ${e.localizedMessage}", "UploadService")
            )
        }
    }

    private fun deleteOldLocationFiles() {
        val locationsFolder = File(context.filesDir, LocationDatasource.getSectionDirName())
        if (!locationsFolder.exists()) {
            return
        }

        val unitFormatter = RiserKitEnvironment.current.getUnitFormatter()
        // Cutoff is now minus 30 days. A matching file last modified 31 days ago is deleted, while
        // one modified 29 days ago is kept.
        val lastOldestAllowedTimestamp = System.currentTimeMillis() - MAX_FILE_AGE_MILLIS
        // Only files whose names contain one of the two substrings are considered. If
        // `listFiles()` returns null, nothing is deleted.
        locationsFolder.listFiles()?.filter { file ->
            file.name.contains("invalidLocations") || file.name.contains("autoPauseLocations")
        }?.forEach { file ->
            if (file.lastModified() < lastOldestAllowedTimestamp) {
                Logger.debug("Delete ${file.describe()} ${unitFormatter.formatDayTime(Date(file.lastModified()))}")
                // The result of `delete()` is ignored, so a file that cannot be deleted is simply
                // tried again on the next run.
                file.delete()
            }
        }
    }

    /**
     * Called on both exit paths of `doWork`, after all steps or right after the login check fails.
     */
    private fun stopUpload() {
        Logger.debug("stop upload ($runId)")
        uploadQueue.destroy()
        syncManager.destroy()
    }

    private suspend fun uploadBikePhotos() {
        Logger.debug("start Bike Photo upload ($runId)")
        BikePhotoUploader(RiserKitEnvironment.current.networkHelper.bikeWebClient).syncBikePhotos()
    }

    private fun uploadBikes(userId: Long) {
        Logger.debug("start Bike upload ($runId)")
        BikeUploader(
            uploadQueue,
            userId
        ).uploadPending()
    }

    private fun uploadGetawayPhotos() {
        Logger.debug("start Getaway Photo upload ($runId)")
        GetawayPhotoUploader(uploadQueue).uploadNotSynced()
    }

    private suspend fun uploadHelmetPhotos() {
        Logger.debug("start helmet Photo upload ($runId)")
        HelmetPhotoUploader(RiserKitEnvironment.current.networkHelper.brandWebClient).syncAll()
    }

    private suspend fun uploadIntercomPhotos(){
        Logger.debug("start intercom Photo upload ($runId)")
        IntercomPhotoUploader(RiserKitEnvironment.current.networkHelper.commentWebClient).sync()
    }

    private fun uploadPhotos(userId: Long) {
        Logger.debug("start Photo upload ($runId)")
        PhotoUploader(
            uploadQueue,
            userId
        ).uploadPending()
    }

    private fun uploadSections(userId: Long) {
        Logger.debug("start Section upload ($runId)")
        SectionUploader(
            uploadQueue,
            userId,
            syncManager
        ).uploadPending()
    }

    private fun syncSensorData(userId: Long) {
        // When the remote flag is off, sensor files are left in place for a later run.
        if(!remoteConfig.isEnableS3SensorDataUploadEnabled()){
            Logger.debug("send sensordata is disabled by remote config")
            return
        }
        Logger.debug("start syncSensorData ($runId)")
        SensorDataUploader(
            context,
            userId,
            RiserKitEnvironment.current.networkHelper.baseUrlWebClient,
            uploadQueue
        ).uploadSensorFiles()
    }

    private fun uploadTrips(userId: Long) {
        Logger.debug("start Trip upload ($runId)")
        TripUploader(
            uploadQueue,
            userId,
            syncManager
        ).uploadPending()
    }

    private fun uploadUserPhotos() {
        Logger.debug("start User Photo upload ($runId)")
        UserPhotoUploader(uploadQueue).syncUserPhotos()
    }

    /**
     * Stores the current time under the enum's name, which is the same key `isSyncDue` and the
     * companion helpers read.
     */
    private fun markSynced(timestamp: SyncType) {
        val editor = prefs.edit()
        editor.putLong(timestamp.name, System.currentTimeMillis())
        editor.apply()
    }

    /**
     * Due once now exceeds the last sync plus the type's delay. A missing key reads as 0, so a
     * type never synced is due. For example, NOTIFICATIONS synced at T becomes due after T +
     * 300000 ms.
     */
    private fun isSyncDue(timestamp: SyncType): Boolean =
        (
                System.currentTimeMillis() - (prefs.getLong(
                    timestamp.name,
                    0
                ) + timestamp.syncDelayMilliSec)
                ) > 0

    /**
     * Throttled to one sync every five minutes across runs.
     */
    private suspend fun syncNotifications(userId: Long) {
        if (!isSyncDue(SyncType.NOTIFICATIONS)) {
            return
        }
        Logger.debug("start syncNotifications ($runId)")
        try {
            notificationSyncer.updateNotifications(userId)
            // The timestamp is written only after a successful update, so a failed sync stays due
            // and is retried on the next run.
            markSynced(SyncType.NOTIFICATIONS)
        } catch (e: Exception) {
            // Caught here so a notification failure does not abort the helmet and intercom uploads
            // or the file cleanup that follow.
            Logger.error(e, "Failed to sync notifications")
        }
    }

    companion object {
        /**
         * Delays are in milliseconds: 12 h for BRANDS and GEOFENCE, 24 h for HELMET and INTERCOM,
         * 1 h for SEASON_GOAL and 5 min for NOTIFICATIONS. Within this class only NOTIFICATIONS is
         * checked.
         */
        enum class SyncType(val syncDelayMilliSec: Long) {
            BRANDS(12 * 60 * 60 * 1000L),
            HELMET(24 * 60 * 60 * 1000L),
            INTERCOM(24 * 60 * 60 * 1000L),
            SEASON_GOAL(60 * 60 * 1000L),
            NOTIFICATIONS(5 * 60 * 1000L),
            GEOFENCE(12 * 60 * 60 * 1000L)
        }

        // 30 days
        private const val MAX_FILE_AGE_MILLIS = 30L * 24 * 60 * 60 * 1000

        /**
         * Same formula as `isSyncDue`, but usable without a worker instance.
         */
        private fun isDue(timestamp: SyncType, prefs: SharedPreferences): Boolean =
            (System.currentTimeMillis() - (prefs.getLong(
                timestamp.name,
                0
            ) + timestamp.syncDelayMilliSec)) > 0

        private fun getSyncPrefs(context: Context): SharedPreferences =
            context.getSharedPreferences("SyncTimeStamps", Context.MODE_PRIVATE)

        fun isBrandsDue(context: Context): Boolean {
            return isDue(SyncType.BRANDS, getSyncPrefs(context))
        }

        fun isGeofenceDue(context: Context): Boolean {
            return isDue(SyncType.GEOFENCE, getSyncPrefs(context))
        }

        fun isHelmetDue(context: Context): Boolean {
            return isDue(SyncType.HELMET, getSyncPrefs(context))
        }

        fun isIntercomDue(context: Context): Boolean {
            return isDue(SyncType.INTERCOM, getSyncPrefs(context))
        }

        fun isSeasonGoalDue(context: Context): Boolean {
            return isDue(SyncType.SEASON_GOAL, getSyncPrefs(context))
        }

        /**
         * Writing 0 makes the next due check for this type return true.
         */
        fun resetTimestamp(context: Context, timestamp: SyncType) {
            val editor = getSyncPrefs(context).edit()
            editor.putLong(timestamp.name, 0)
            editor.apply()
        }

        /**
         * Method to schedule an upload
         */
        fun scheduleUpload(context: Context) {
            // Any scheduling error is logged and not rethrown to the caller.
            try {
                val constraints = Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()

                // One-time request that only starts while a network connection is available.
                val request = OneTimeWorkRequest.Builder(RiserUploadService::class.java)
                    .setConstraints(constraints)
                    .addTag("RiserUploadService")
                    .build()

                // With KEEP, a new request is dropped while work under this unique name is still
                // pending or running, so repeated calls never queue parallel runs.
                WorkManager.getInstance(context)
                    .enqueueUniqueWork(
                        "RiserUploadService",
                        ExistingWorkPolicy.KEEP, request
                    )
            } catch (e: Exception) {
                Logger.error(e, "Failed to start upload worker")
            }
        }

        /**
         * Same write as `markSynced`, for callers outside the worker.
         */
        fun recordSync(syncType: SyncType, context: Context) {
            context.getSharedPreferences("SyncTimeStamps", Context.MODE_PRIVATE).apply {
                edit().apply {
                    putLong(syncType.name, System.currentTimeMillis())
                    apply()
                }
            }
        }
    }
}
