package com.ixrivik.ui.tripdetail

import com.ixrivik.riserkit.model.mapping.Trip
import app.datasource.Syncable
import app.environment.RiserKitEnvironment
import app.repository.QuanoMexPrefs

suspend fun tripCreationContinuation(activity: TripActivity, trip: Trip?) {
    // A null trip is ignored, so nothing is loaded or shown.
    if (trip == null) {
        return
    }
    // A trip still in creation takes over the current pack-ride settings before it is shown
    if (trip.getStatus() == Syncable.SyncStatusHolder.SyncStatus.InCreation) {
        // Tokens are copied only when stored; otherwise existing friends stay.
        val notificationTokens = QuanoMexPrefs.getMembers(RiserKitEnvironment.current.context)
        if (notificationTokens != null) {
            trip.setFriends(notificationTokens)
        }
        trip.setNavigation(QuanoMexPrefs.isNavigation(RiserKitEnvironment.current.context))
        trip.setPackriding(QuanoMexPrefs.isQuanoMex(RiserKitEnvironment.current.context))
        // Marking it Created stops this block from running again for the same trip.
        trip.setStatus(Syncable.SyncStatusHolder.SyncStatus.Created)
        val tripDataSource = TripActivity.getDataSource(activity)
        // The local copy is saved with the applied settings and the Created status.
        tripDataSource.saveToRealm(trip, { }, { })
    }
    TripActivity.onTripLoaded(activity, trip)
}
