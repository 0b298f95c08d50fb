/*
 * Uploads the app's log files once in the background through WorkManager, after a network
 * connection is available. enqueueUpload schedules the work, and doWork calls
 * SupportFileProvider.uploadLogs. doWork reports success, or failure on any exception, so
 * WorkManager does not retry a failed upload.
 */
package com.ixrivik.service

import android.content.Context

import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters

import com.ixrivik.util.SupportFileProvider

import logging.Logger2 as Logger

class SendLoggingDataToServerWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    override suspend fun doWork(): ListenableWorker.Result {
        Logger.i("start")


        try {
            SupportFileProvider().uploadLogs(applicationContext)
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.w("error => ${e.localizedMessage}")
            return ListenableWorker.Result.failure()
        }

        Logger.i("stop")
        return ListenableWorker.Result.success()
    }

    companion object {

        /**
         * Each call enqueues a new, separate one-time request, and the request waits until the
         * device has a connected network.
         */
        fun enqueueUpload(context: Context) {
            val constraints = Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()

            val request = OneTimeWorkRequest.Builder(SendLoggingDataToServerWorker::class.java)
                    .setConstraints(constraints)
                    .build()

            WorkManager.getInstance(context).enqueue(request)
        }
    }

}
