/*
 * Hands a stored pack id from QuanoMexManager to a WorkManager job that closes the pack through
 * PackFinisher once the device is online. enqueue copies the id into the request's input data
 * under KEY_PACKID and then clears it from the manager, so the manager no longer holds it after a
 * successful enqueue. doWork later reads the id back from that input data. A missing user id or
 * pack id ends the job as success, while a failed close asks WorkManager to retry.
 */
package com.ixrivik.riserkit.datasource.util

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.core.PackFinisher
import app.datasource.RiserClient
import app.repository.QuanoMexManager
import logging.Logger2 as Logger

class QuanoMexFinisherWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result {
        Logger.tree.info("QuanoMexFinisherWorker start")

        val userId = RiserClient.instance.userId

        if (userId != null) {
            val packId = inputData.getString(KEY_PACKID)
            if(packId == null) {
                Logger.tree.info("QuanoMexFinisherWorker had no pack id")
                return Result.success()
            }

            val finisher = PackFinisher()

            // A false result returns retry, so WorkManager reruns the job later with the same
            // input data.
            val result = if(finisher.closePack(userId, packId))  {
                Result.success()
            } else {
                Result.retry()
            }

            finisher.shutdown()

            return result
        } else {
            Logger.tree.info("QuanoMexFinisherWorker had no user id")
            return Result.success()
        }
    }

    companion object {
        private const val KEY_PACKID = "QuanoMexFinisherWorker.KEY_PACKID"

        fun enqueue(context: Context) {
            try {
                val manager: QuanoMexManager = RiserClient.instance.quanoMexManager

                val packId = manager.getPackId()
                // With no pack id there is nothing to close, so no request is scheduled.
                if(packId == null) {
                    return
                }

                val data = Data.Builder()
                    .putString(KEY_PACKID, packId)
                    .build()

                val constraints = Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()

                val request = OneTimeWorkRequest.Builder(QuanoMexFinisherWorker::class.java)
                    .setInputData(data)
                    .setConstraints(constraints)
                    .addTag("QuanoMexFinisherWorker")
                    .build()

                WorkManager.getInstance(context).enqueue(request)

                // The id is cleared only after enqueue returns; if anything above throws, the id
                // stays in the manager.
                manager.clearPackId()
            } catch (e: Exception) {
                Logger.tree.error(e)
            }
        }
    }
}
