/*
 * Finishes a recorded trip. At construction it loads the trip, detached from Realm, and splits the
 * tracked locations into valid, invalid and auto-pause lists; validateAndFinish then checks them,
 * smooths altitudes, computes statistics and persists everything. Saving is a callback chain: the
 * valid locations are written first, then the trip record, then a background worker is enqueued
 * and the live pause and location stores are cleared, and finally the invalid locations, pauses
 * and auto-pause locations are written in turn. Only a failure in the valid-location write or the
 * trip record reaches onError; later write failures are logged and still end in onComplete,
 * skipping the writes after them.
 */
package com.ixrivik.riserkit.tracking

import android.content.Context
import app.location2.Altitude
import app.location2.TripStatistics
import com.ixrivik.riserkit.datasource.util.QuanoMexFinisherWorker
import com.ixrivik.riserkit.model.mapping.Location
import com.ixrivik.riserkit.model.mapping.Pause
import com.ixrivik.riserkit.model.mapping.Section
import com.ixrivik.riserkit.model.mapping.Trip
import com.ixrivik.riserkit.usertracking.userevents.InternalTracker
import com.ixrivik.riserkit.usertracking.userevents.TrackingFinish
import app.datasource.LocationDatasource
import app.datasource.Syncable
import app.environment.RiserKitEnvironment
import app.environment.track
import io.realm.Realm
import app.location.InvalidLocationSizeException
import app.location.LocationManager2
import app.location.PauseManager
import app.repository.QuanoMexPrefs
import timber.log.Timber
import java.util.UUID

/**
 * requestRealm is called for each Realm use, and every instance obtained here is closed in a
 * finally block.
 */
class TripFinisher(
    private val requestRealm: () -> Realm,
    private val context: Context,
    private val pauseManager: PauseManager,
    private val trackingLocationManager: LocationManager2,
    private val ongoingTripStateManager: OngoingTripStateManager,
    tripId: Long
) {

    private val tripLocationWriter = LocationDatasource(context, true, null, null)
    private val trip: Trip
    private val section: Section
    /**
     * These lists are filled once in init from the tracking store, so clearing that store later
     * does not change which locations they hold.
     */
    private val autoPauseLocations: List<Location>
    private val invalidLocations: List<Location>
    private val locations: List<Location>
    private val pauses: List<Pause>

    init {
        val realm = requestRealm()
        try {
            // copyFromRealm detaches the trip so it stays usable after the realm is closed below;
            // an unknown id yields a new Trip built from tripId.
            trip = realm.where(Trip::class.java).equalTo("id", tripId).findFirst()?.let { realm.copyFromRealm(it) } ?: Trip(tripId)
            // Without a stored section, a new Section built from the trip id supplies the id under
            // which all writes are stored.
            section = trip.section ?: Section(tripId)
            val autoPauseList = ArrayList<Location>()
            val invalidLocationList = ArrayList<Location>()
            val locationsList = ArrayList<Location>()
            // Each location lands in exactly one list; sortLocation decides the precedence.
            trackingLocationManager.forEachLocation {
                sortLocation(invalidLocationList, autoPauseList, locationsList, it)
            }
            this.autoPauseLocations = autoPauseList
            this.invalidLocations = invalidLocationList
            this.locations = locationsList
            pauses = pauseManager.getPauses()

            Timber.d("Init Trip Finisher with locations = ${locations.size}; autoPauseLocations = ${autoPauseLocations.size}; invalidLocations = ${invalidLocations.size}; pauses = ${pauses.size}")
        } finally {
            realm.close()
        }
    }

    fun validateAndFinish(onComplete: () -> Unit, onError: (error: Error) -> Unit) {
        // Smoothing and saving run only when validation passes; validation errors go straight to
        // onError.
        validate({
            smoothAndSaveLocations(onComplete, onError)
        }, onError)
    }

    fun validate(onComplete: () -> Unit, onError: (error: Error) -> Unit) {
        // At least 10 valid locations are required, and invalid or auto-pause ones don't count;
        // after that the trip id must be negative, e.g. -5 passes while 0 fails.
        if (locations.size < 10) {
            Timber.d("Valid locations size not big enough")
            onError.invoke(InvalidLocationSizeException())
        } else if (trip.id >= 0) {
            onError.invoke(Error("trip id not negative"))
        } else {
            onComplete.invoke()
        }
    }

    fun saveTrip(onComplete: () -> Unit, onError: (error: Error) -> Unit) {
        // The random id only ties together the log lines of one save run.
        val sessionId = UUID.randomUUID().toString()
        Timber.d("start save trip $sessionId")
        tripLocationWriter.saveLocations(section.id,
            locations, {
                finishSaveLocations(sessionId, onError, onComplete)
            }, { err -> onLocationsSaveFailed(onError, err) })
    }

    private fun sortLocation(invalidLocations: MutableList<Location>,
                autoPauseLocations: MutableList<Location>,
                locations: MutableList<Location>,
                location: Location
    ) {
        // Validity is checked first, so an invalid location that is also flagged as auto-pause
        // goes to invalidLocations.
        if (!location.valid) {
            invalidLocations.add(location)
        } else if (location.autoPausePosition) {
            autoPauseLocations.add(location)
        } else {
            locations.add(location)
        }
    }

    private fun onLocationsSaveFailed(saveLocationsError: (error: Error) -> Unit, err: Throwable) {
        Timber.e(err, "Failed to save trip locations")
        saveLocationsError.invoke(Error(err))
    }

    /**
     * These three handlers log and then call the completion, unlike onLocationsSaveFailed, so the
     * trip still counts as finished; writes later in the chain are skipped.
     */
    private fun onInvalidLocationsSaveFailed(saveLocationsCompletion: () -> Unit, err: Throwable) {
        Timber.e(err, "Failed to save trip invalid locations")
        saveLocationsCompletion()
    }

    private fun onPauseSaveFailed(saveLocationsCompletion: () -> Unit, err: Throwable) {
        Timber.e(err, "Failed to save trip pause locations")
        saveLocationsCompletion()
    }

    private fun onAutoPauseSaveFailed(saveLocationsCompletion: () -> Unit, err: Throwable) {
        Timber.e(err, "Failed to save trip autopause locations")
        saveLocationsCompletion()
    }

    private fun smoothAndSaveLocations(saveLocationsCompletion: () -> Unit, saveLocationsError: (error: Error) -> Unit) {
        // Altitudes are smoothed before saveTrip, so the stored locations and the statistics
        // computed from them both use the smoothed values.
        smoothAltitude()
        saveTrip(saveLocationsCompletion, saveLocationsError)
    }

    private fun smoothAltitude() {
        Timber.d("smooth Altitude")
        // raw altitude is used when it is not negative, otherwise the stored altitude
        val altitudes = Altitude.smooth(locations.map { location ->
            location.altitudeRaw.takeIf { it >= 0f } ?: location.altitude
        })
        // Values are written back by index in list order; e.g. raw values [-1, 12] give smoothing
        // inputs [stored altitude, 12].
        for ((index, location) in locations.withIndex()) {
            location.altitude = altitudes[index]
        }
        Timber.d("calculcate Stats")
        // Statistics use the smoothed altitudes and the pauses, and they update the same trip
        // object that saveTripRecord stores later.
        TripStatistics(trip, locations, pauses).update()
    }

    private fun finishSaveLocations(sessionId: String, saveLocationsError: (error: Error) -> Unit, saveLocationsCompletion: () -> Unit) {
        Timber.d("finish save locations from trip $sessionId")
        // The trip record is written only after its locations; if it fails, the chain stops before
        // the stores are cleared.
        val saved = saveTripRecord()
        if (!saved) {
            saveLocationsError.invoke(Error("Failed to save trip"))
            return
        }
        // The worker is enqueued only after the trip record has been committed.
        QuanoMexFinisherWorker.enqueue(context.applicationContext)
        // The deleted flag is passed on, but the remaining writes run whether or not clearing
        // succeeded.
        deletePausesAndLocations {
            writeInvalidLocations(sessionId, saveLocationsCompletion, it)
        }
    }

    private fun saveTripRecord(): Boolean {
        val realm = requestRealm()
        try {
            realm.beginTransaction()
            trip.status = Syncable.SyncStatusHolder.SyncStatus.InCreation
            realm.insertOrUpdate(trip)
            realm.commitTransaction()

            // The ongoing-trip state and the current stats are cleared only after the commit, so a
            // failed save leaves them in place.
            ongoingTripStateManager.clearTrip()
            RiserKitEnvironment.current.trackingComponents.currentStatsCommunicator.deleteState()
            return true
        } catch (ex: Exception) {
            Timber.e("Failed to save trip ${ex.localizedMessage}")
            return false
        } finally {
            realm.close()
        }
    }

    /**
     * Reports through the callback instead of throwing. If reset throws, clear is not run and
     * false is reported.
     */
    fun deletePausesAndLocations(onComplete: (deleted: Boolean) -> Unit) {
        try {
            pauseManager.reset()

            trackingLocationManager.clear()
            onComplete.invoke(true)
        } catch (e: Exception) {
            Timber.e(e, "failed to delete pause or locations")
            onComplete.invoke(false)
        }
    }

    private fun writeInvalidLocations(sessionId: String, saveLocationsCompletion: () -> Unit, deleted: Boolean) {
        // Finish statistics are tracked once, before the remaining writes start.
        computeTripStats()
        Timber.d("Start writing invalid locations $sessionId")
        // Chain order: invalid locations, pauses, auto-pause locations, then the completion.
        tripLocationWriter.saveInvalidLocations(section.id,
            invalidLocations, {
                writePauses(sessionId, saveLocationsCompletion)
            },{ err ->
                onInvalidLocationsSaveFailed(saveLocationsCompletion, err)
            })
    }

    private fun writePauses(sessionId: String, saveLocationsCompletion: () -> Unit) {
        Timber.d("Start writing pauses $sessionId")
        tripLocationWriter.savePauses(section.id, pauses, {
            writeAutoPauses(sessionId, saveLocationsCompletion)
        }, { err -> onPauseSaveFailed(saveLocationsCompletion, err) })
    }

    private fun writeAutoPauses(sessionId: String, saveLocationsCompletion: () -> Unit) {
        Timber.d("Start writing autopause $sessionId")

        tripLocationWriter.saveAutoPauseLocations(section.id,
            autoPauseLocations, {
                onWritesDone(saveLocationsCompletion)
            }, { err -> onAutoPauseSaveFailed(saveLocationsCompletion, err) })
    }

    private fun onWritesDone(saveLocationsCompletion: () -> Unit) {
        saveLocationsCompletion.invoke()
    }

    private fun computeTripStats() {
        try {
            val distance = section.distance.toInt()
            val sectionDuration = section.duration.toInt()
            val batteryRate: Int
            // The rate is computed only for sections under 1800 s. E.g. 900 s gives 0.25 h, and
            // battery 80 to 75 gives (80 - 75) / 0.25 = 20 per hour; longer sections report -1.
            if (section.duration < 1800f) {
                val durationHours = (sectionDuration / 3600.0f).toFloat()
                // A missing battery level counts as 0; an empty list makes first() throw, which
                // lands in the catch.
                val from: Float = locations.first().batteryLevel?.toFloat() ?: 0f
                val to: Float = locations.last().batteryLevel?.toFloat() ?: 0f
                batteryRate = ((from - to) / durationHours).toInt()
            } else {
                batteryRate = -1
            }
            val isNavigation = QuanoMexPrefs.isNavigation(RiserKitEnvironment.current.context)
            val isQuanoMex = QuanoMexPrefs.isQuanoMex(RiserKitEnvironment.current.context)
            track(TrackingFinish(batteryRate, distance, sectionDuration, isNavigation, isQuanoMex))
        } catch (ex: Exception) {
            RiserKitEnvironment.current.eventTracker.trackEvent(InternalTracker.Error(ex.localizedMessage, "TripFinisher"))
        }
    }

    /**
     * Deletes the ongoing trip, then the sensor files of its section. sectionId stays 0 when the
     * callback gives no trip or section, and exceptions are only logged.
     */
    fun deleteTrip(tripId: Long) {
        try {
            var sectionId = 0L
            ongoingTripStateManager.deleteTrip(tripId) {
                sectionId = it?.section?.id ?: 0L
            }
            SensorStorageHandler.deleteFiles(RiserKitEnvironment.current.context, sectionId)
        } catch (ex: Exception) {
            Timber.e("Failed to delete trip ${ex.localizedMessage}")
        }


    }
}
