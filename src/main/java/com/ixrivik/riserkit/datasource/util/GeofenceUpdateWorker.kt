/*
 * Background job that schedules a one-off WorkManager task, which runs only once a network
 * connection exists. The task's result depends solely on whether the geofence repository reports
 * itself enabled.
 */
package com.ixrivik.riserkit.datasource.util

import android.content.Context
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.datasource.RiserClient
import logging.Logger2 as Logger

class GeofenceUpdateWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result {
        Logger.tree.info("GeofenceUpdateWorker start")

        // A disabled repository yields failure, so WorkManager ends this request without retrying.
        return if(RiserClient.instance.syncManager.getGeofenceRepository().isEnabled()) {
            Result.success()
        } else {
            Result.failure()
        }
    }

    companion object {

        fun enqueue(context: Context) {
            try {
                val constraints = Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()

                val request = OneTimeWorkRequest.Builder(GeofenceUpdateWorker::class.java)
                    .setConstraints(constraints)
                    .addTag("GeofenceUpdateWorker")
                    .build()

                WorkManager.getInstance(context).enqueue(request)

            } catch (e: Exception) {
                // Scheduling errors are logged and swallowed, so callers never see an exception
                // from enqueue.
                Logger.tree.error(e)
            }
        }
    }
}
