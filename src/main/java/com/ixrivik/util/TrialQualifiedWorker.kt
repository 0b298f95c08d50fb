/*
 * Schedules a check, run one hour later with a network, of whether the logged-in user is still in
 * a trial of the "pro" entitlement, and tracks an IapTrialQualified event if so. enqueue uses the
 * REPLACE policy under the class's simple name, so each call drops any pending check and restarts
 * the one-hour delay. doWork skips logged-out users, fetches current customer info from
 * RevenueCat, and turns a failed lookup into a retry so WorkManager runs the check again later.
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
import com.revenuecat.purchases.CacheFetchPolicy
import com.revenuecat.purchases.PeriodType
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesException
import com.revenuecat.purchases.awaitCustomerInfo
import com.ixrivik.riserkit.usertracking.userevents.IapTrialQualified
import app.environment.RiserKitEnvironment
import app.environment.track
import timber.log.Timber
import java.util.concurrent.TimeUnit

class TrialQualifiedWorker(context: Context, params:WorkerParameters) : CoroutineWorker(context,params) {
    companion object {
        fun enqueue(context: Context) {
            try {
                Timber.d("Requesting TrialQualifiedWorker")
                val constraints =
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()

                val updateRequest =
                    OneTimeWorkRequestBuilder<TrialQualifiedWorker>()
                        .setConstraints(constraints)
                        .setInitialDelay(1, TimeUnit.HOURS)
                        .addTag(TrialQualifiedWorker::class.java.simpleName)
                        .build()

                WorkManager.getInstance(context)
                    .enqueueUniqueWork(
                        TrialQualifiedWorker::class.java.simpleName,
                        ExistingWorkPolicy.REPLACE,
                        updateRequest
                    )
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }
    @Throws(PurchasesException::class)
    private suspend fun isUserStillInTrial() : Boolean {
        // FETCH_CURRENT requests current customer info, and a failed fetch throws, which doWork
        // catches.
        val customerInfo = Purchases.sharedInstance.awaitCustomerInfo(CacheFetchPolicy.FETCH_CURRENT)
        val entitlement = customerInfo.entitlements["pro"]
        Timber.d("Got entitlement and period type: ${entitlement?.periodType} == ${PeriodType.TRIAL}")
        return when {
            entitlement == null -> {
                Timber.d("No pro entitlement found")
                false
            }
            // A user counts as in trial only when the entitlement is in the TRIAL period and no
            // unsubscribe has been detected, so a trial user who turned off renewal gives false.
            entitlement.periodType != PeriodType.TRIAL || entitlement.unsubscribeDetectedAt != null -> {
                false
            }
            else -> true
        }
    }

    override suspend fun doWork(): Result {
        Timber.d("Starting TrialQualifiedWorker")
        if(!RiserKitEnvironment.current.userPreferences.isLoggedIn()) {
            Timber.d("User is not logged in, skipping TrialQualifiedWorker")
            // Returning success rather than failure ends the work for a logged-out user with no
            // retry.
            return Result.success()
        }

        val isInTrial = try {
            isUserStillInTrial()
        } catch (e: Exception) {
            Timber.e(e, "isUserStillInTrial failed")
            // This return leaves doWork at once, so no event is tracked when the lookup fails.
            return Result.retry()
        }
        Timber.d("isUserStillInTrial: $isInTrial")

        if(isInTrial) {
            track(IapTrialQualified.INSTANCE)
        }

        return Result.success()
    }

}
