/*
 * Serves trip data by combining TripWebClient network calls with a local Realm store. trip() reads
 * the Realm copy first and falls back to the network, while the fetch methods always go to the
 * network. The observe methods turn Realm queries into Flows through callbackObjectResult and
 * callbackListResult. Local writes run inside writeSyncOrThrow and follow one sync rule: only rows
 * whose syncStatus is Synced are replaced, so local rows that are not yet synced are kept.
 */
package app.datasource

import app.environment.RiserKitEnvironment
import app.environment.VisibilityCallback
import logging.Logger2
import com.google.gson.JsonObject
import com.ixrivik.riserkit.model.mapping.Photo
import com.ixrivik.riserkit.model.mapping.Section
import com.ixrivik.riserkit.model.mapping.Trip
import com.ixrivik.riserkit.network.webclient.TripWebClient
import io.realm.Realm
import io.realm.RealmQuery
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import java.util.Calendar
import java.util.Date

class TripRepository(
    private val tripWebClient: TripWebClient,
    private val widgetUpdater: VisibilityCallback
) {
    fun observeTrip(tripId: Long): Flow<Trip> {
        // filterNotNull drops null emissions, such as when no row matches tripId, so collectors
        // only ever receive a Trip.
        return callbackObjectResult { queryTripById(tripId, it) }.filterNotNull()
    }

    fun observeTrips(userId: Long): Flow<List<Trip>> {
        return callbackListResult { queryTripsByUserId(userId, it) }
    }

    suspend fun trip(
        tripId: Long,
        skipLocal: Boolean = false
    ): Trip = withContext(Dispatchers.IO) {
        // Passing skipLocal = true forces the network fetch even when a cached row exists.
        if (!skipLocal) {
            val localTrip = loadTrip(tripId)
            if (localTrip != null) return@withContext localTrip
        }

        val remoteTrip = tripWebClient.tripByIdSuspend(tripId)
        // The remote trip is stamped with the current time but is not written to Realm here.
        remoteTrip.lastSync = Date()
        return@withContext remoteTrip
    }

    suspend fun deleteTrip(tripId: Long) {
        // Only positive ids reach the web client. Zero or negative ids return without a call.
        if (tripId > 0) {
            tripWebClient.deleteTripPhoto(tripId)
        }
    }

    suspend fun updateTrip(
        id: Long,
        unit: String,
        color: String,
        showPhotos: Boolean,
        type: String,
        title: String?
    ) {
        tripWebClient.createTripRewind(id, unit, color, showPhotos, type, title)
    }

    suspend fun fetchTrip(id: Long): Trip = tripWebClient.tripByIdSuspend(id)

    suspend fun fetchTripByCode(id: String): Trip = tripWebClient.tripByToken(id)

    suspend fun fetchTrips(
        userId: Long
    ): List<Trip> = tripWebClient.trips(userId)

    suspend fun fetchRewindTripState(tripId: Long): RewindState {
        // Any failure from fetchTrip is logged and turned into RewindState.Unavailable instead of
        // being thrown. A fetched trip goes to mapRewindState.
        return runCatching { fetchTrip(tripId) }.fold(
            onSuccess = { trip -> mapRewindState(trip) },
            onFailure = { throwable ->
                Logger2.error(throwable, "Failed to fetch rewind trip state, tripId=%s", tripId)
                RewindState.Unavailable
            }
        )
    }

    suspend fun fetchTripSections(
        id: Long
    ): List<Section> = tripWebClient.matchingSections(id)

    suspend fun fetchTripSummary(
        id: Long,
        type: String,
        mode: String,
        long: Double?,
        lat: Double?
    ): JsonObject {
        // The order is latitude first. For example, long = 16.37 and lat = 48.2 give "48.2,16.37".
        // If either value is null, no point is sent.
        val point = if (long != null && lat != null) {
            "$lat,$long"
        } else {
            null
        }
        return tripWebClient.routeFromTrip(id, type, mode, point)
    }

    suspend fun updateLocalUserTrips(userId: Long, trips: List<Trip>) {
        writeSyncOrThrow {
            copyNewTripsToRealm(userId, trips, it)
        }
        // Runs only after writeSyncOrThrow returns. If the write throws, onHide is never called.
        widgetUpdater.onHide()
    }

    /**
     * Returns without writing unless the trip's owner (trip.userId) passes isCurrentUser.
     */
    suspend fun saveTripIfSynced(trip: Trip) {
        if (!RiserKitEnvironment.current.isCurrentUser(trip.userId)) {
            return
        }

        writeSyncOrThrow {
            updateSyncedTrip(trip, it)
        }
    }

    fun getTripsFromStartOfYear(userId: Long): List<Trip> {
        // Only the day of the year is reset, and the hour, minute and second keep their current
        // values. The lower bound is therefore January 1 of this year at the present time of day.
        val calendar = Calendar.getInstance().apply {
            set(Calendar.DAY_OF_YEAR, 1)
        }
        val date = calendar.time
        return RiserKitEnvironment.current.openRealmWithTag().use { realm ->
            val results = realm.where(Trip::class.java)
                .equalTo("userId", userId)
                .greaterThanOrEqualTo("date", date)
                .findAll()

            // use closes the Realm when the block ends, so the results are copied out as detached
            // objects that stay readable afterwards.
            realm.copyFromRealm(results)
        }
    }

    suspend fun createAIStylizePhoto(tripId: Long, photoId: Long, style: String): Photo {
        val newImage = tripWebClient.createAIStylizePhoto(photoId, style)

        Logger2.debug("New style photo created: ${newImage.id}")

        // If the trip or its section is missing locally, nothing is written, but the photo created
        // on the server is still returned.
        writeSyncOrThrow {
            attachPhotoToTrip(tripId, newImage, it)
        }
        return newImage
    }

    private fun loadTrip(tripId: Long): Trip? {
        return RiserKitEnvironment.current.openRealmWithTag().use { realm ->
            val trip = realm.where(Trip::class.java)
                .equalTo("id", tripId)
                .findFirst()
            if (trip != null) {
                // The trip is detached for the same reason as above, since the Realm closes when
                // use ends.
                realm.copyFromRealm(trip)
            } else {
                null
            }
        }
    }

    // Drops the user's synced local trips, then copies remote trips that have no unsynced local counterpart.
    private fun copyNewTripsToRealm(
        userId: Long,
        trips: List<Trip>,
        realm: Realm
    ) {
        Logger2.debug("start copyed to realm")
        // Deleting synced rows first leaves only unsynced rows for the next query. For example,
        // with local trip 1 Synced, local trip 2 unsynced and remote trips 1, 2 and 3, trip 1 is
        // deleted and trip 2 is kept, then trips 1 and 3 are copied.
        realm.where(Trip::class.java).equalTo(
            "userId",
            userId
        )
            .equalTo("syncStatus", Syncable.SyncStatusHolder.SyncStatus.Synced.flag).findAll().deleteAllFromRealm()

        val localTrips = realm.where(Trip::class.java).equalTo(
            "userId",
            userId
        )
            .notEqualTo("syncStatus", Syncable.SyncStatusHolder.SyncStatus.Synced.flag).findAll()
        val tripsToCopy = mutableListOf<Trip>()
        trips.forEach { trip ->
            val localTrip = localTrips.find { it.id == trip.id }
            if (localTrip == null) {
                tripsToCopy.add(trip)
            }
        }
        realm.copyToRealmOrUpdate(tripsToCopy)
    }

    private fun attachPhotoToTrip(tripId: Long, photo: Photo, realm: Realm) {
        val realmLocalTrip = realm.where(Trip::class.java)
            .equalTo("id", tripId)
            .findFirst()
            ?: return
        val section = realmLocalTrip.section ?: return
        val realmPhoto = realm.copyToRealm(photo)
        // The managed copy must be added to the section's list, not the passed-in photo object.
        section.photos.add(realmPhoto)
    }

    private fun queryTripById(tripId: Long, realm: Realm): RealmQuery<Trip> {
        return realm.where(Trip::class.java).equalTo("id", tripId)
    }

    private fun queryTripsByUserId(userId: Long, realm: Realm): RealmQuery<Trip> {
        return realm.where(Trip::class.java).equalTo("userId", userId)
    }

    private fun updateSyncedTrip(
        trip: Trip,
        realm: Realm
    ) {
        val localTrip = realm.where(Trip::class.java)
            .equalTo("id", trip.id)
            .findFirst()

        // A missing row is inserted and a Synced row is overwritten. An unsynced row is left
        // unchanged, so pending local edits are not lost.
        if (localTrip == null) {
            realm.copyToRealm(trip)
        } else if (localTrip.syncStatus == Syncable.SyncStatusHolder.SyncStatus.Synced.flag) {
            realm.copyToRealmOrUpdate(trip)
        }
    }
}
