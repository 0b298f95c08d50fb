/*
 * Queues and runs a one-shot background job that deletes a server session for a given token.
 * enqueueLogout stores the token in the work input under TOKEN and requires a connected network.
 * It then hands the request to WorkManager. Later, doWork reads that same key and calls the
 * repository. The job ends with success when deletion reports no error or there is no token, retry
 * on an OfflineError, and failure on any other error.
 */
package com.ixrivik.riserkit.util

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.api.LoginRepository
import app.api.OfflineError
import logging.Logger2

/**
 * A Workmanager Worker for deleting a user session on the servers.
 */
class LogoutWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    private val logoutClient = LoginRepository()

    companion object{
        private const val TOKEN = "LogoutWorker.TOKEN"

        fun enqueueLogout(token: String?, context: Context) {
            // A null token enqueues nothing, so no job is ever scheduled for it.
            if (token == null) return

            try {
                val data = Data.Builder().putString(TOKEN, token).build()
                val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
                val logoutWorkReq = OneTimeWorkRequest.Builder(LogoutWorker::class.java).setInputData(data).setConstraints(constraints).addTag("LogoutWorker").build()
                WorkManager.getInstance(context).enqueue(logoutWorkReq)
            }
            catch (e: Exception){
                // Any exception while building or enqueuing is only logged, so callers never see
                // the logout fail.
                Logger2.error(e)
            }
        }
    }

    override fun doWork(): Result {
        Logger2.debug("Logout User on Server")
        val token = inputData.getString(TOKEN)

        if (token != null) {

            var result = logoutClient.deleteSession2(token)
            // A null return from deleteSession2 is treated as success; a non-null value is an
            // error object whose type picks the result.
            if (result == null) {
                return Result.success()
            }
            else{
                Logger2.warn("Logout User on Server failed with ${result.message}")
                if (result is OfflineError){
                    return Result.retry()
                }

                return Result.failure()
            }
        }
        else {
            Logger2.debug("LogoutWorker had no token ")
            return Result.success()
        }
    }
}
