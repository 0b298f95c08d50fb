/*
 * Implements TripService by forwarding each trip lifecycle call to MainTrackingService. Both start
 * variants begin tracking and then run the success callback at once. Stop sends a pause rather
 * than ending tracking. Destroy stops tracking and then stops LiveTrackingSyncService.
 */
package com.ixrivik.riserkit.tracking

import android.Manifest
import android.content.Context
import com.ixrivik.riserkit.service.LiveTrackingSyncService
import app.location.TripService
import app.location2.PermissionRequester

class LocationPermissionController(private val context: Context) : TripService {

    override fun start(onSuccess: (() -> Unit)?) {
        MainTrackingService.startTracking(context)
        onSuccess?.invoke()
    }

    override fun startSafely(onSuccess: () -> Unit, onError: (Error) -> Unit) {
        MainTrackingService.startTracking(context)
        onSuccess.invoke()
    }

    /**
     * Stops the location updates of the running trip (a manual pause).
     */
    override fun stop(onStopped: () -> Unit) {
        MainTrackingService.sendPause(context)
        onStopped()
    }

    override fun destroy() {
        MainTrackingService.stopTracking(context)
        LiveTrackingSyncService.stop(context)
    }

    override val requestCode: Int = 76

    override val permission: String = Manifest.permission.ACCESS_FINE_LOCATION

    /**
     * Checks the same fine-location permission that the permission property exposes, so both refer
     * to one permission.
     */
    override fun hasPermission(): Boolean {
        return PermissionRequester.isGranted(context, permission)
    }
}
