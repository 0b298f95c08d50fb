package com.ixrivik.widget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters

/**
 * Asks every home-screen widget of the app to redraw itself with the current trip state.
 */
class IxriVikWidgetUpdaterWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    companion object {
        fun updateAll(context: Context) {
            WorkManager.getInstance(context).enqueueUniqueWork(
                "IxriVikWidgetUpdater",
                ExistingWorkPolicy.REPLACE,
                OneTimeWorkRequest.from(IxriVikWidgetUpdaterWorker::class.java)
            )
        }
    }

    override fun doWork(): Result {
        val manager = AppWidgetManager.getInstance(applicationContext) ?: return Result.success()
        manager.installedProviders
            .filter { it.provider.packageName == applicationContext.packageName }
            .forEach { info ->
                val ids = manager.getAppWidgetIds(info.provider)
                if (ids.isNotEmpty()) {
                    applicationContext.sendBroadcast(
                        Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                            .setComponent(info.provider)
                            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
                    )
                }
            }
        return Result.success()
    }
}
