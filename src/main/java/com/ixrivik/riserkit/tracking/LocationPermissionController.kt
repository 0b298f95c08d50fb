package com.ixrivik.riserkit.tracking

import android.Manifest
import android.content.Context
import com.ixrivik.riserkit.service.LiveTrackingSyncService
import location.LocationPermissionHandler
import app.location2.PermissionRequester

class LocationPermissionController(private val context: Context) : LocationPermissionHandler {

    override fun startTracking(onSuccess: (() -> Unit)?) {
        MainTrackingService.start(context)
        onSuccess?.invoke()
    }

    /**
     * onError is never called; onSuccess runs as soon as the start request has been sent.
     */
    override fun startTrackingSafely(onSuccess: () -> Unit, onError: (Error) -> Unit) {
        MainTrackingService.startSafely(context)
        onSuccess.invoke()
    }

    /**
     * Stops the live sync service as well as tracking.
     */
    override fun destroy() {
        MainTrackingService.stop(context)
        LiveTrackingSyncService.stop(context)
    }

    /**
     * Results arriving with this code belong to this handler, so it must stay distinct from other
     * request codes in the app.
     */
    override val requestCode: Int = 76

    override val permission: String = Manifest.permission.ACCESS_FINE_LOCATION

    override fun hasPermission(): Boolean {
        return PermissionRequester.isGranted(context, permission)
    }
}
