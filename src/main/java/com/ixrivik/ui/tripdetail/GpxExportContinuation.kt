/*
 * Asks the trip view model to write the trip and its locations as GPX, then starts an ACTION_SEND
 * intent carrying the returned file URI and records a TripGPXExport event.
 */
package com.ixrivik.ui.tripdetail

import android.content.Intent
import com.ixrivik.riserkit.model.mapping.Location
import com.ixrivik.riserkit.model.mapping.Trip
import com.ixrivik.riserkit.usertracking.userevents.TripGPXExport
import app.environment.EventTracker2 as EventTracker

suspend fun gpxExportContinuation(
    activity: TripActivity,
    fileName: String,
    isCompleted: Boolean,
    trip: Trip,
    sections: List<Location>
) {
    val intentTripViewModelOf = activity.tripViewModel
    val uri = intentTripViewModelOf.exportGpx(activity.getApplicationContext(), fileName, isCompleted, trip, sections)
    // When exportGpx returns null, nothing is shared and no export event is tracked.
    if (uri != null) {
        val intent = Intent("android.intent.action.SEND")
        intent.setType("application/gpx+xml")
        intent.putExtra("android.intent.extra.STREAM", uri)
        intent.addFlags(1)
        activity.startActivity(intent)
        EventTracker.track(TripGPXExport.INSTANCE)
    }
}
