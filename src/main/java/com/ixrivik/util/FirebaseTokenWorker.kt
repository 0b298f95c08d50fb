/*
 * Fetches the current Firebase Cloud Messaging token and stores it in the user preferences.
 * Scheduler.schedule queues a one-time request that needs a network connection, under a unique
 * name with REPLACE, so a new call cancels any pending or running fetch and starts over. doWork
 * blocks on the token task and turns the outcome into success, failure or retry. It then logs
 * whether the run succeeded.
 */
package com.ixrivik.util

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker.Result
import androidx.work.NetworkType
import androidx.work.Constraints
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.Worker
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import app.environment.RiserKitEnvironment
import logging.Logger2 as Logger
import java.util.concurrent.ExecutionException

class FirebaseTokenWorker(context: Context, params: WorkerParameters) :
    Worker(context, params) {

    override fun doWork(): Result {
        Logger.info("request token started")
        val task = FirebaseMessaging.getInstance().token

        return try {
            // Blocking is acceptable because Worker.doWork runs on a background thread; if the
            // token task failed, this throws ExecutionException.
            val token = Tasks.await(task)
            RiserKitEnvironment.current.userPreferences.updateFirebaseToken(token)
            Result.success()
        } catch (e: ExecutionException) {
            // A failed token task ends the request with no retry.
            Result.failure()
        } catch (e: InterruptedException) {
            // An interrupted wait is retried later with WorkManager's backoff; other exceptions,
            // such as any from updateFirebaseToken, are not caught here.
            Result.retry()
        }.also { result ->
            Logger.info("token request success == ${result is Result.Success}")
        }
    }

    companion object Scheduler {
        fun schedule() {

            Logger.info("request token")
            try {
                val constraints = Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()

                val workRequest = OneTimeWorkRequestBuilder<FirebaseTokenWorker>()
                    .setConstraints(constraints)
                    .addTag("FirebaseTokenWorker")
                    .build()

                WorkManager.getInstance()
                    .enqueueUniqueWork(
                        "FirebaseTokenWorker",
                        ExistingWorkPolicy.REPLACE,
                        workRequest
                    )
            } catch (e: Exception) {
                Logger.error(e)
            }
        }
    }
}
