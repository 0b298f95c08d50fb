package com.ixrivik.util

import android.content.Context
import com.ixrivik.riserkit.datasource.util.GeofenceUpdateWorker
import com.ixrivik.riserkit.service.RiserUploadService

/**
 * Enqueues the background updates whose sync interval has passed: brands, helmet and intercom
 * brands, season goal and achievements, geofences.
 */
object BackgroundWorkScheduler {

    fun schedule(context: Context) {
        if (RiserUploadService.isBrandsDue(context)) BrandUpdateWorker.enqueue(context)
        if (RiserUploadService.isHelmetDue(context)) HelmetBrandUpdateWorker.enqueue(context)
        if (RiserUploadService.isIntercomDue(context)) IntercomBrandUpdateWorker.enqueue(context)
        if (RiserUploadService.isSeasonGoalDue(context)) SeasonGoalAndAchievementUpdateWorker.enqueue(context)
        if (RiserUploadService.isGeofenceDue(context)) GeofenceUpdateWorker.enqueue(context)
    }
}
