/*
 * Coordinates a live tracking session. requestSessionLink creates a remote session and stores its
 * link, id and secret in StatusStorage. saveLocation queues validated fixes in LocationStorage,
 * and syncLocations uploads them through OnlineDataSource in batches of up to 100. Uploaded points
 * leave storage by timestamp, either when sendLocations returns the newest synced timestamp or
 * when the data source later reports it through the LocationSyncListener installed at
 * construction. closeSession ends the remote session and wipes local state, and releaseResources
 * destroys all three collaborators.
 */
package com.ixrivik.riserkit.tracking.liveTracking

import com.ixrivik.riserkit.model.mapping.Location
import com.ixrivik.riserkit.tracking.liveTracking.model.CloseSession
import com.ixrivik.riserkit.tracking.liveTracking.model.LiveTrackingLocation
import com.ixrivik.riserkit.tracking.liveTracking.model.LiveTrackingSession
import com.ixrivik.riserkit.tracking.liveTracking.model.RouteObject
import com.ixrivik.riserkit.tracking.liveTracking.model.SessionCreate
import com.ixrivik.riserkit.tracking.liveTracking.model.SessionCreateLocation
import timber.log.Timber
import java.util.Locale

/**
 * sharingEnabled is sent unchanged as the metric field of every session this manager creates.
 */
class LiveTrackingManager(
    val locationStorage: LocationStorage,
    val statusStorage: StatusStorage,
    private val onlineDataSource: OnlineDataSource,
    private val sharingEnabled: Boolean
) {
    interface LocationStorage {
        fun saveLocation(location: LiveTrackingLocation, onSuccess: () -> Unit, onError: (Error) -> Unit)
        fun destroy()
        fun hasUnsyncedLocations(): Boolean
        /**
         * The onSuccess lambda receives the oldest batch of at most limit locations and returns a
         * timestamp. In SqliteLocationStorage a non-null return clears every stored location at or
         * before it, and null clears nothing.
         */
        fun loadUnsyncedLocations(
            limit: Int,
            onSuccess: (List<LiveTrackingLocation>) -> Long?,
            onError: (Error) -> Unit
        )
        fun clearLocationsUpTo(timestamp: Long, onSuccess: () -> Unit, onError: (Error) -> Unit)

        fun clearAllLocations(onComplete: () -> Unit)
    }

    /**
     * Holds the credentials of the current remote session; the manager treats a session as usable
     * only when hasSession is true.
     */
    interface StatusStorage {
        fun destroy()

        /**
         * The session link which can be send to the viewer
         */
        var sessionLink: String?

        /**
         * Session ID used to upload new GPS data
         */
        var sessionId: String?
        fun hasSession(): Boolean
        fun clearSession()

        /**
         * Session secret used to upload new GPS data to validate the session access
         */
        var sessionSecret: String?
    }

    interface OnlineDataSource {
        fun createSession(
            session: SessionCreate,
            onSuccess: (LiveTrackingSession) -> Unit,
            onError: (Error) -> Unit
        )

        fun closeRemoteSession(
            sessionId: String,
            request: CloseSession,
            onSuccess: () -> Unit,
            onError: (Error) -> Unit
        )

        /**
         * Set in init to a StorageLocationCallback and reset to null in releaseResources.
         */
        var locationListener: LocationSyncListener?

        /**
         * Upload the locations and return the timestamp of the newest synced element. If the upload
         * failed, or its sync is reported later through locationListener, null should be returned.
         */
        fun sendLocations(
            sessionId: String,
            secret: String,
            locations: List<LiveTrackingLocation>
        ): Long?

        /**
         * THis will be called on destroy
         */
        fun destroy()
    }

    /**
     * Uploads one batch of at most 100 stored locations. A missing secret or id fails before
     * storage is touched. An empty batch counts as success and returns null, so nothing is
     * cleared. Otherwise the timestamp from sendLocations is handed back to storage, which deletes
     * everything up to it. A null from sendLocations reports onError and leaves the batch stored
     * for the listener callback or a later sync.
     */
    fun syncLocations(onSuccess: () -> Unit, onError: (Error) -> Unit) {
        val sessionSecret = statusStorage.sessionSecret ?: return onError(Error("Session Secret was null"))
        val sessionId = statusStorage.sessionId ?: return onError(Error("Session was null"))
        locationStorage.loadUnsyncedLocations(100, {
            if(it.isEmpty()) {
                onSuccess()
                return@loadUnsyncedLocations null
            } else {
                val time =
                    onlineDataSource.sendLocations(
                        sessionId = sessionId,
                        secret = sessionSecret,
                        locations = it
                    )

                if(time != null) {
                    onSuccess()
                }
                else {
                    onError(Error("Locations were not send"))
                }

                return@loadUnsyncedLocations time
            }
        },
        onError)
    }

    /**
     * Without a stored session this succeeds at once with no network call. A remote failure goes
     * straight to onError and keeps the session and the buffered locations. Only after the server
     * confirms are the session and buffer cleared, and onSuccess waits for clearAllLocations to
     * finish.
     */
    fun closeSession(onSuccess: () -> Unit, onError: (Error) -> Unit) {
        if(!statusStorage.hasSession()) {
            onSuccess()
            return
        }

        val sessionId = statusStorage.sessionId ?: return onError(Error("Session was null"))
        val secret = statusStorage.sessionSecret ?: return onError(Error("Session Secret was null"))

        onlineDataSource.closeRemoteSession(
            sessionId = sessionId,
            request = CloseSession(sessionSecret = secret),
            onSuccess = {
                statusStorage.clearSession()
                locationStorage.clearAllLocations {
                    onSuccess()
                }
            },
            onError = onError
        )
    }

    /**
     * The listener is detached first, so the data source no longer holds the storage-backed
     * callback when everything is destroyed.
     */
    fun releaseResources() {
        onlineDataSource.locationListener = null
        onlineDataSource.destroy()
        locationStorage.destroy()
        statusStorage.destroy()
    }

    /**
     * Returns null whenever hasSession is false, even if a link is still stored.
     */
    fun getViewerLink(): String? {
        return if(!statusStorage.hasSession()) {
            null
        }
        else {
            statusStorage.sessionLink
        }
    }

    /**
     * Installed at construction so that uploads the data source confirms later still remove their
     * locations from storage.
     */
    init {
        onlineDataSource.locationListener = StorageLocationCallback(locationStorage)
    }

    /**
     * Deletes locations up to the reported timestamp, ignoring the count and the outcome of the
     * delete.
     */
    private class StorageLocationCallback(
        private val locationStorage: LocationStorage
    ) : LiveTrackingManager.LocationSyncListener {
        override fun onLocationSynced(timestamp: Long, count: Int) {
            locationStorage.clearLocationsUpTo(
                timestamp = timestamp,
                {
                },
                {
                }
            )
        }
    }

    /**
     * A fix that is invalid or fails isValidForUplaod is rejected before storage is touched, with
     * the location in the error message. Otherwise the converted record is stored and the storage
     * callbacks are forwarded unchanged.
     */
    fun saveLocation(
        location: Location,
        climb: Float,
        battery: Int,
        onSuccess: () -> Unit,
        onError: (Error) -> Unit
    ) {
        val cLocation = if(location.valid) location else null
        val toSave = cLocation?.toLiveTrackingLocation(battery = battery, climb = climb)

        if(toSave == null || !toSave.isValidForUplaod()) {
            return onError(Error("Location was not valid $location"))
        }

        locationStorage.saveLocation(
            location = toSave,
            onSuccess = {
                onSuccess()
            },
            onError = {
                onError(it)
            }
        )
    }

    /**
     * Builds a SessionCreate tagged with the default locale's language and the current time in
     * milliseconds. The origin is the current latitude and longitude with the first
     * SessionCreateLocation field set to null. routeInString is wrapped in a RouteObject only when
     * non-null.
     */
    fun requestSessionLink(
        userId: Long,
        name: String?,
        currentLocation: Location,
        description: String?,
        routeInString: String?,
        privacy: SessionCreateLocation?,
        onSuccess: (String) -> Unit,
        onError: (Error) -> Unit
    ) {
        Timber.d("Start request link")
        val route = routeInString?.let { RouteObject(it) }
        val currentPoint = currentLocation.run {
            SessionCreateLocation(
                null,
                latitude,
                longitude
            )
        }

        onlineDataSource.createSession(
            session = SessionCreate(
                userId = userId,
                motorcycleModel = name,
                origin = currentPoint,
                destination = privacy,
                pinCode = description,
                metric = sharingEnabled,
                method = "POST",
                locale = Locale.getDefault().language,
                timestamp = System.currentTimeMillis(),
                route = route
            ),
            onSuccess = {
                val link = it.sessionLinks["public_viewer"]
                Timber.d("Store session")

                if(link == null) {
                    // A response without a public_viewer link fails without storing anything, so
                    // no partial session is kept.
                    onError(Error("No Link found"))
                }
                else {
                    // Clearing the buffer afterwards drops locations recorded before this session,
                    // so the next syncLocations uploads none of them under the new id.
                    // SqliteLocationStorage calls onComplete even when that clear fails.
                    statusStorage.sessionLink = link
                    statusStorage.sessionId = it.sessionId
                    statusStorage.sessionSecret = it.sessionSecret

                    locationStorage.clearAllLocations {
                        onSuccess(link)
                    }
                }
            },
            onError = onError
        )
    }

    /**
     * Called by the data source when locations up to timestamp are synced later than sendLocations
     * returned.
     */
    interface LocationSyncListener {
        fun onLocationSynced(timestamp: Long, count: Int)
    }

    /**
     * Maps altitudeRaw to seaLevel and autoPausePosition to isPaused. It uses timestamp.time as
     * the timestamp that clearLocationsUpTo later compares against.
     */
    private fun Location.toLiveTrackingLocation(
        battery: Int,
        climb: Float
    ) : LiveTrackingLocation {
        return LiveTrackingLocation(
            lat = latitude,
            lng = longitude,
            speed = speed,
            climb = climb,
            seaLevel = altitudeRaw,
            isPaused = autoPausePosition,
            battery = battery,
            timestamp = timestamp.time
        )
    }
}
