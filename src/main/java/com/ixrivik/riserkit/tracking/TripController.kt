/*
 * Coordinates the lifecycle of a tracked trip: starting, pausing, resuming and stopping location
 * tracking, adding photos and finishing the trip. Whether a trip exists comes from
 * OngoingTripStateManager, pauses come from PauseManager, and location recording comes from
 * TripService. The private companion helpers chain callbacks so that tracking starts only after
 * the trip is stored, and the trip is deleted again when tracking cannot start. A navigation flag
 * is kept in shared preferences while a trip runs and is cleared on stop.
 */
package com.ixrivik.riserkit.tracking

import android.content.Context
import android.location.Location
import app.datasource.LocalSectionPhotoDataSource
import app.datasource.Syncable
import app.datasource.writeSyncOrThrow
import app.environment.RiserKitEnvironment
import app.format.mergePhotos
import app.location.InvalidLocationSizeException
import app.location.LocationManager2
import app.location.TripService
import app.location.PauseManager
import app.location2.PersistentAtomicCounter
import logging.Logger2
import app.repository.QuanoMexPrefs
import com.ixrivik.riserkit.model.mapping.LocaleSectionPhoto
import com.ixrivik.riserkit.model.mapping.Photo
import com.ixrivik.riserkit.model.mapping.Section
import com.ixrivik.riserkit.model.mapping.Trip
import io.realm.Realm
import java.util.Date

class TripController(
        private val context: Context,
        private val locationTrackingManager: TripService,
        private val pauseManager: PauseManager,
        private val trackingLocationManager: LocationManager2,
        private val ongoingTripStateManager: OngoingTripStateManager
) {
    companion object {
        private inline fun invokeCallback(callback: () -> Unit) {
            callback.invoke()
        }

        private inline fun stopLocationTracking(tripController: TripController, crossinline callback: () -> Unit) {
            tripController.locationTrackingManager.stop {
                invokeCallback {
                    callback.invoke()
                }
            }
        }

        /**
         * On success, the navigation flag is saved before onSuccess runs. On failure, the trip
         * that was just created is deleted and the original error is reported.
         */
        private fun startLocationTracking(
                tripController: TripController,
                navigation: Boolean,
                onSuccess: () -> Unit,
                onError: (Error) -> Unit,
                trip: Trip
        ) {
            tripController.locationTrackingManager.startSafely(
                    {
                        onTripStarted(tripController, navigation, onSuccess)
                    },
                    { error ->
                        cancelTripAfterError(tripController, trip, onError, error)
                    }
            )
        }

        private inline fun onTripStarted(tripController: TripController, navigation: Boolean, callback: () -> Unit) {
            tripController.saveNavigationState(navigation)
            // saveNavigationState commits synchronously, so this read already sees the value just
            // written.
            if (tripController.isNavigationEnabled()) {
                QuanoMexPrefs.setNavigation(tripController.context.applicationContext)
            }
            callback.invoke()
        }

        /**
         * If deleteTrip throws, the original error is still reported directly. Otherwise it is
         * reported from deleteTrip's completion callback, and the deleted trip passed there is
         * ignored.
         */
        private fun cancelTripAfterError(tripController: TripController, trip: Trip, onError: (Error) -> Unit, error: Error) {
            try {
                tripController.ongoingTripStateManager.deleteTrip(trip.id, onComplete = { reportError(onError, error, it) })
            } catch (e: Exception) {
                onError.invoke(error)
            }
        }

        private fun reportError(onError: (Error) -> Unit, e: Error, trip: Trip?) {
            onError.invoke(e)
        }

        /**
         * Each photo gets a fresh id from a persistent counter and is marked InCreation. A photo
         * at exactly 0.0/0.0 takes the given location when one is passed. The photos and one
         * LocaleSectionPhoto per photo, linking it to sectionId, are both written in the given
         * realm.
         */
        private fun savePhotos(photos: List<Photo>, tripController: TripController, location: Location?, sectionId: Long, realm: Realm) {
            for (photo in photos) {
                photo.id = PersistentAtomicCounter(tripController.context).decrementAndGet()
                photo.status = Syncable.SyncStatusHolder.SyncStatus.InCreation
                if (photo.latitude == 0.0 && photo.longitude == 0.0 && location != null) {
                    photo.latitude = location.latitude
                    photo.longitude = location.longitude
                }
                if (photo.timestamp == null) {

                }
            }
            realm.insertOrUpdate(photos)
            realm.insertOrUpdate(photos.map {
                LocaleSectionPhoto(sectionId, it, it.localStorage ?: "")
            })
        }

        private inline fun resumeLocationTracking(
                tripController: TripController,
                noinline onSuccess: () -> Unit,
                noinline onError: (Error) -> Unit
        ) {
            tripController.locationTrackingManager.startSafely(onSuccess, onError)
        }

        private inline fun getPhotosForSection(sectionPhotoDataSource: LocalSectionPhotoDataSource, sectionId: Long): List<Photo> {
            return sectionPhotoDataSource.getPhotos(sectionId)
        }

        private inline fun noOp() {

        }

    }

    fun isNavigationEnabled(): Boolean {
        // Reads the flag written by saveNavigationState; it is false when the flag was never set.
        return context.applicationContext.getSharedPreferences("CurrentTripNavigator", Context.MODE_PRIVATE).getBoolean("NAVIGATION", false)
    }

    private fun getCurrentTrip(): Trip? = ongoingTripStateManager.trip

    fun getOngoingTripId(): Long? = ongoingTripStateManager.getTripState()?.id

    fun saveNavigationState(tripWithNavigation: Boolean) {
        Logger2.debug("[Navigation] tripWithNavigation = $tripWithNavigation");
        context.applicationContext.getSharedPreferences("CurrentTripNavigator", Context.MODE_PRIVATE).edit().apply {
            putBoolean("NAVIGATION", tripWithNavigation)
            commit()
        }
    }

    /**
     * An existing trip is rejected first, and location permission is checked next. Only after both
     * checks are the live-tracking session, stored locations and QuanoMexPrefs cleared, and a new
     * trip is created with the user's default privacy. A failure to clear locations is logged and
     * does not stop the start.
     */
    fun startTrip(device: String, navigation: Boolean, onSuccess: () -> Unit, onError: (Error) -> Unit) {
        if (hasStartedTrip()) {
            onError(Error("trip already started"))
        } else {
            if (locationTrackingManager.hasPermission()) {
                val liveTrackingManager = RiserKitEnvironment.current.createLiveTrackingListener()
                liveTrackingManager.clearSession()
                try {
                    trackingLocationManager.clear()
                } catch (e: Exception) {
                    Logger2.error(e, "Failed to delete locations")
                }
                QuanoMexPrefs.clearAll(RiserKitEnvironment.current.context)
                val privacySetting = RiserKitEnvironment.current.userSettings.defaulTripPrivacy
                ongoingTripStateManager.createTrip(device, privacySetting,
                        onSuccess = {
                            startLocationTracking(this, navigation, onSuccess, onError, it)
                        },
                        onError = onError)
            } else {
                onError.invoke(Error("Not Allowed to track locations"))
            }

        }
    }

    fun hasStartedTrip(): Boolean {
        return ongoingTripStateManager.hasTrip().also { hasTrip -> Logger2.debug("hasStartedTracking $hasTrip") }
    }

    /**
     * Does nothing when no trip is ongoing. Otherwise it writes the photos against the current
     * trip's section id inside writeSyncOrThrow.
     */
    suspend fun addPhotos(photos: List<Photo>, location: Location?) {
        if (!hasStartedTrip()) {
            return
        }
        val sectionId = ongoingTripStateManager.getTripState()?.sectionId ?: error("section id was null")
        writeSyncOrThrow { realm ->
            savePhotos(photos, this@TripController, location, sectionId, realm)
        }
    }

    /**
     * When a pause is running, it is finished at the current time before tracking restarts.
     * Otherwise tracking is simply restarted.
     */
    fun resumeTrip(onSuccess: () -> Unit, onError: (Error) -> Unit) {
        if (!hasStartedTrip()) {
            onError.invoke(Error("No Trip to pause"))
        } else if (locationTrackingManager.hasPermission()) {
            if (pauseManager.isPaused()) {
                pauseManager.finishPause(Date()) {
                    resumeLocationTracking(this, onSuccess, onError)
                }
            } else {
                locationTrackingManager.startSafely(onSuccess, onError)
            }
        } else {
            onError.invoke(Error("Not Allowed to track locations"))
        }
    }

    /**
     * If a pause is already running, only location tracking is stopped. Otherwise a pause is
     * started now and tracking is stopped once the pause has begun, with pause errors going to
     * onError.
     */
    fun pauseTrip(onSuccess: () -> Unit, onError: (Error) -> Unit) {
        if (!hasStartedTrip()) {
            onError.invoke(Error("No Trip to pause"))
        } else {
            if (pauseManager.isPaused()) {
                locationTrackingManager.stop { invokeCallback(onSuccess) }
            } else {
                pauseManager.startPause(false, Date(), {
                    stopLocationTracking(this, onSuccess)
                }, onError)
            }
        }

    }

    /**
     * Returns an empty list when there is no trip or the trip has no section. Otherwise photos are
     * merged through mergePhotos, which looks them up per section id in a realm opened for this
     * call and closed afterwards.
     */
    fun getPhotos(): List<Photo> {
        return if (ongoingTripStateManager.hasTrip()) {
            val section: Section = getCurrentTrip()?.section ?: return emptyList()
            val sectionPhotoDataSource = LocalSectionPhotoDataSource(RiserKitEnvironment.current.openRealm("Get current Photos"))
            val photos = section.mergePhotos { sectionID ->
                getPhotosForSection(sectionPhotoDataSource, sectionID)
            }
            sectionPhotoDataSource.close()
            photos
        } else {
            emptyList()
        }
    }

    fun stopTrip(onComplete: () -> Unit) {
        // Location tracking is torn down first, even when no trip exists.
        locationTrackingManager.destroy()
        if (hasStartedTrip()) {
            saveNavigationState(false)
            if (pauseManager.isPaused()) {
                // The running pause is closed at the stop time before the trip is finished.
                pauseManager.finishPause(Date()) { noOp() }
            }
            // The recorded track, its pauses and stats are stored with the trip; a trip too short to
            // keep is dropped with its pauses, a failed save keeps the recorded data.
            val tripId = getOngoingTripId()!!
            val finisher = TripFinisher({ RiserKitEnvironment.current.openRealm("finish trip") }, context, pauseManager, trackingLocationManager, ongoingTripStateManager, tripId)
            // onComplete runs after success and after any error. The InvalidLocationSizeException
            // case is the only one that also removes the trip, its pauses and its locations.
            finisher.validateAndFinish(onComplete) { error ->
                if (error is InvalidLocationSizeException) {
                    finisher.deleteTrip(tripId)
                    finisher.deletePausesAndLocations { }
                }
                onComplete.invoke()
            }
        } else {
            onComplete.invoke()
        }
    }

    fun getLocationTrackingManager() = locationTrackingManager

    fun getPauseManager() = pauseManager

    fun isPaused() = pauseManager.isPaused()

    fun isPauseActive() = pauseManager.isPaused()
}
