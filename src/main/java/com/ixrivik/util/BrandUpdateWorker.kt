/*
 * Refreshes the bike brand and model catalogue in the background through WorkManager and records
 * that the sync happened. Scheduler.enqueue builds a one-time request that waits for a network
 * connection and queues it under a unique name. When it runs, doWork takes the repository from the
 * current environment and runs the update and then the sync record on the IO dispatcher. Any
 * exception ends the run as a failure, which is logged and is sent to Crashlytics unless it is an
 * offline or cancellation error.
 */
package com.ixrivik.util

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker.Result
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.ixrivik.riserkit.network.OfflineException
import com.ixrivik.riserkit.service.RiserUploadService
import com.ixrivik.riserkit.service.RiserUploadService.Companion.SyncType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger2 as Logger
import app.environment.RiserKitEnvironment
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.concurrent.CancellationException

class BrandUpdateWorker(private val context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        Logger.info("BrandUpdateWorker start")
        val bikeBrandsRepository =
            RiserKitEnvironment.current.syncComponent.bikeModelRepository

        return try {
            withContext(Dispatchers.IO) {
                bikeBrandsRepository.updateOrInitBrandsAndModels(context)
                // Runs only after the update returns without throwing, so a failed update is never
                // recorded as a sync.
                RiserUploadService.recordSync(SyncType.BRANDS, context)
            }
            Logger.info("BikeBrandUpdateWorker success")
            Result.success()
        } catch (e: Exception) {
            Logger.error(e, "BikeBrandUpdateWorker failed")
            // Being offline or cancelled is an expected outcome, so it is logged but kept out of
            // crash reports.
            if (e !is OfflineException && e !is CancellationException) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
            // Failure is final for this request, so WorkManager does not retry it; another refresh
            // needs a new enqueue call.
            Result.failure()
        }
    }

    companion object Scheduler {
        fun enqueue(context: Context) {
            try {
                val constraints = Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()

                val workRequest = OneTimeWorkRequestBuilder<BrandUpdateWorker>()
                    .setConstraints(constraints)
                    .addTag("BrandUpdateWorker")
                    .build()

                // With KEEP, a call made while a request of this name is still pending or running
                // is ignored, so calling it twice starts only one refresh.
                WorkManager.getInstance(context).enqueueUniqueWork(
                    "BrandUpdateWorker",
                    ExistingWorkPolicy.KEEP,
                    workRequest
                )
            } catch (e: Exception) {
                // Scheduling errors are only logged and the caller is not told.
                Logger.error(e)
            }
        }
    }
}
