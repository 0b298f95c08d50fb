/*
 * Forwards location results as a local broadcast to in-app listeners. Before that, it restarts
 * MainTrackingService if the service is not running while a trip is ongoing.
 */
package com.ixrivik.riserkit.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.gms.location.LocationResult
import com.ixrivik.riserkit.tracking.MainTrackingService
import app.environment.RiserKitEnvironment
import logging.Logger2

class LocationBroadCastReceiver : BroadcastReceiver() {

  companion object {}

  override fun onReceive(context: Context, intent: Intent) {
    if (!LocationResult.hasResult(intent)) return

    // Copying keeps the extras, so the LocationResult still travels with the rebroadcast intent.
    val localIntent = Intent(intent)
    localIntent.action = "LOCATION_ACTION"

    val isServiceRunning = MainTrackingService.isServiceRunning(context)

    if (!isServiceRunning && RiserKitEnvironment.current.trackingComponents.ongoingTripStateManager.hasTrip()) {
      Logger2.instance.log("Restart Service")
      MainTrackingService.startTracking(context)
    }

    LocalBroadcastManager.getInstance(context).sendBroadcast(localIntent)
  }

}
