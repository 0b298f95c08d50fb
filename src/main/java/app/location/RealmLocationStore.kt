/*
 * Stores tracking data (locations, pauses and trips) in Realm behind the LocationStore interface.
 * Writes go through RealmTransactionHelper: asynchronously for location inserts and clearing, and
 * synchronously for trips and pauses so their results are in place on return. Reads open a Realm
 * inside use, which closes it at the end of the block. For that reason, objects handed out are
 * first detached with copyFromRealm or turned into plain snapshots. A trip counts as ongoing while
 * its syncStatus holds the InCreation flag, which saveTrip sets and loadOngoingTrip queries.
 */
package app.location

import com.ixrivik.riserkit.model.mapping.Location
import com.ixrivik.riserkit.model.mapping.Pause
import com.ixrivik.riserkit.model.mapping.Trip
import app.environment.RiserKitEnvironment
import io.realm.Realm
import java.util.Date
import logging.Logger2
import app.datasource.RealmTransactionHelper
import app.datasource.Syncable

class RealmLocationStore : LocationStore {

    /**
     * Returns before the insert has run. A failure is rethrown, wrapped in an Exception, from the
     * onError callback.
     */
    override fun saveLocation(location: Location) {
        RealmTransactionHelper.executeTransactionAsync(
                transaction = { insertLocation(location, it) },
                onError = { throwLocationInsertError(it) },
                onSuccess = { noopLocationSuccess() })
    }

    /**
     * The id is read before the write so the lookup below can find the stored trip.
     */
    override fun saveTrip(trip: Trip): Trip {
        val id = trip.id
        // The status is set on the passed trip itself inside the transaction. insertOrUpdate then
        // replaces any stored trip with the same primary key.
        RealmTransactionHelper.executeTransaction(
                transaction = {
                    trip.status = Syncable.SyncStatusHolder.SyncStatus.InCreation
                    it.insertOrUpdate(trip)
                }, onError = { throwTripCreateError(it) }, onSuccess = { noopTripSuccess() })
        // The lookup runs after the write has committed; if the trip is still missing, a
        // NullPointerException is thrown.
        return RiserKitEnvironment.current.openRealm("create trip").use {
            val created = it.where(Trip::class.java).equalTo("id", id).findFirst()
            if (created == null || !created.isValid) {
                throw NullPointerException("Created trip with $id not found")
            }
            it.copyFromRealm(created)
        }
    }

    /**
     * If several trips carry the InCreation flag, findFirst returns just one of them. The copy
     * stays usable after use closes the Realm.
     */
    override fun loadOngoingTrip(): Trip? =
            RiserKitEnvironment.current.openRealm().use {
                it.where(Trip::class.java)
                        .equalTo("syncStatus", Syncable.SyncStatusHolder.SyncStatus.InCreation.flag)
                        .findFirst()
                        ?.let { trip -> it.copyFromRealm(trip) }
            }

    /**
     * Removes every stored location, but no trips or pauses, without waiting for the transaction
     * to finish.
     */
    override fun clearAll() {
        RealmTransactionHelper.executeTransactionAsync(
                transaction = { clearLocationsTransaction(it) },
                onError = { throwLocationDeleteError(it) },
                onSuccess = { noopSuccess() })
    }

    /**
     * Runs synchronously and hands the caller's callbacks straight to the helper. insertOrUpdate
     * overwrites a stored pause with the same primary key.
     */
    override fun savePause(pause: Pause, onSuccess: () -> Unit, onError: (Error) -> Unit) {
        RealmTransactionHelper.executeTransaction(
                transaction = { insertPause(pause, it) },
                onError = onError,
                onSuccess = onSuccess)
    }

    /**
     * Pauses come back ordered by id ascending and detached from the Realm.
     */
    override fun getPauses(): List<Pause> = RiserKitEnvironment.current.openRealm().use {
        it.copyFromRealm(it.where(Pause::class.java).findAll().sort("id"))
    }

    /**
     * Unlike clearAll, a failure here is only logged, not rethrown.
     */
    override fun clearPauses() {
        RealmTransactionHelper.executeTransactionAsync(
                transaction = { clearPausesTransaction(it) },
                onError     = { logClearPausesError(it) },
                onSuccess   = { noopPauseSuccess() })
    }

    /**
     * Locations are delivered in timestamp order, each as a detached copy. onLocation runs inside
     * the use block, on the calling thread, before the Realm is closed.
     */
    override fun forEachLocation(onLocation: (Location) -> Unit) {
        RiserKitEnvironment.current.openRealm().use {
            val realmResults = it.where(Location::class.java).findAll().sort("timestamp")
            for (result in realmResults) {
                onLocation(it.copyFromRealm(result))
            }
        }
    }

    /**
     * Unlike forEachLocation, no Realm copy is made: the snapshot reads the fields directly. A new
     * Date is built from the timestamp's milliseconds, so the snapshot holds its own Date
     * instance.
     */
    override fun forEachLocationData(onLocation: (TrackingLocationSnapshot) -> Unit) {
        RiserKitEnvironment.current.openRealm().use {
            val realmResults = it.where(Location::class.java).findAll().sort("timestamp")
            for (result in realmResults) {
                onLocation(
                        TrackingLocationSnapshot(
                                longitude = result.longitude,
                                latitude = result.latitude,
                                timestamp = Date(result.timestamp.time),
                                speed = result.speed,
                                altitude = result.altitudeRaw,
                                isValid = result.valid,
                                isAutoPause = result.autoPausePosition
                        )
                )
            }
        }
    }

    /**
     * Only valid, non-auto-pause locations are passed, in timestamp order. transformer receives
     * managed objects, so the T it returns must not keep them; they become unusable once use
     * closes the Realm. Null results are dropped: three locations mapping to a, null and b give
     * [a, b].
     */
    override fun <T> mapLocations(transformer: (Location) -> T?): List<T> {
        return RiserKitEnvironment.current.openRealm().use {
            val realmResults = it.where(Location::class.java)
                    .equalTo("valid", true)
                    .equalTo("autoPausePosition", false)
                    .findAll()
                    .sort("timestamp")
            realmResults.mapNotNull { transformer(it) }
        }
    }

    override fun deleteTrip(id: Long): Trip? {
        var tripOut: Trip? = null
        // tripOut is set inside a synchronous transaction, so it holds the deleted trip (or null)
        // by the time it is returned below.
        RealmTransactionHelper.executeTransaction(
                transaction = { tripOut = deleteTripById(id, it) },
                onError = { throwTripDeleteError(it) },
                onSuccess = { noopDeleteSuccess() })
        return tripOut
    }

    private fun insertLocation(location: Location, realm: Realm) {
        realm.insert(location)
    }

    private fun insertPause(pause: Pause, realm: Realm) {
        realm.insertOrUpdate(pause)
    }

    /**
     * Empty success handlers fill the helper's required parameter; nothing happens on success.
     */
    private fun noopPauseSuccess() {
    }

    private fun logClearPausesError(throwable: Throwable) {
        Logger2.e(throwable, "Failed to clear pauses")
    }

    private fun clearPausesTransaction(real: Realm) {
        real.delete(Pause::class.java)
    }

    private fun clearLocationsTransaction(real: Realm) {
        real.delete(Location::class.java)
    }

    /**
     * These throw helpers wrap the Realm failure in a plain Exception and rethrow it from the
     * helper's onError callback.
     */
    private fun throwTripCreateError(throwable: Throwable) {
        throw Exception(throwable)
    }

    private fun noopTripSuccess() {
    }

    private fun throwTripDeleteError(throwable: Throwable) {
        throw Exception(throwable)
    }

    private fun noopDeleteSuccess() {
    }

    // Returns a detached copy of the trip, then removes it with its section and photos
    private fun deleteTripById(id: Long, realm: Realm): Trip? {
        // The clone is taken before any deletion because a deleted managed trip can no longer be
        // read. The section is read from the trip before the trip is removed.
        realm.where(Trip::class.java).equalTo("id", id).findFirst()
                ?.let { trip ->
                    val clone = realm.copyFromRealm(trip)
                    val section = trip.section
                    if (section != null) {
                        val sectionId = section.id
                        if (!section.photos.isEmpty()) {
                            // Photos go first, then the section, then the trip itself, so none of
                            // the trip's section data is left behind.
                            section.photos.deleteAllFromRealm()
                        }
                        section.deleteFromRealm()
                    }
                    trip.deleteFromRealm()
                    return clone
                }
        return null
    }

    private fun noopSuccess() {
    }

    private fun throwLocationDeleteError(throwable: Throwable) {
        throw Exception(throwable)
    }

    private fun throwLocationInsertError(throwable: Throwable) {
        throw Exception(throwable)
    }

    private fun noopLocationSuccess() {
    }

}
