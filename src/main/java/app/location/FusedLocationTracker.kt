/*
 * Streams high-accuracy location fixes from the fused location provider after first checking that
 * the device's location settings allow the request. start runs the settings check; on success
 * onSettingsChecked registers the shared callback and reports success, and on failure the
 * exception is wrapped in a LocationSettingsError. Each fix is handed first to the current
 * listener and then to the environment's location repository. stop unregisters the callback and
 * forgets it, so the next start builds a new one, while destroy also drops the listener.
 */
package app.location

import android.content.Context
import android.location.Location
import app.environment.RiserKitEnvironment
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.Priority
import com.google.android.gms.location.SettingsClient
import logging.Logger2
import java.util.UUID

internal class FusedLocationTracker(context: Context, private val sendInitLocation: Boolean) : LocationTracker {
    /**
     * Read through getListener on every fix, so a listener swapped in mid-stream receives the
     * following fixes.
     */
    private var listener: LocationListener2? = null
    /**
     * Null until locationCallback first runs and again after stop; the same object is used both to
     * register and to unregister updates.
     */
    private var callback: LocationCallback? = null
    /**
     * Desired update interval in milliseconds handed to LocationRequest.Builder.
     */
    private val interval: Long = 2000
    /**
     * Random per-instance tag that appears only in the construction debug log, to tell tracker
     * instances apart.
     */
    private val uuid = UUID.randomUUID().toString()
    init {
        Logger2.instance.debug("$uuid => sendInitLocation = $sendInitLocation")
    }
    /**
     * Lazy so no Play services client is created until a method touches it.
     */
    val fusedClient: FusedLocationProviderClient by lazy { LocationServices.getFusedLocationProviderClient(context) }
    private val settingsClient: SettingsClient by lazy { LocationServices.getSettingsClient(context) }
    private val locationRequest: LocationRequest by lazy {
        LocationRequest.Builder(interval)
            .setPriority(Priority.PRIORITY_HIGH_ACCURACY)
            .build()
    }
    private var hasCallback = callback != null



    /**
     * Remove any location updates for the client.
     */
    override fun stop(onComplete: () -> Unit) {
        // Only a registered callback is removed; onComplete runs at once and does not wait for the
        // removal to finish.
        callback?.let { fusedClient.removeLocationUpdates(it) }
        callback = null
        onComplete()
    }

    /**
     * Start location tracking.
     */
    override fun start(onSuccess: () -> Unit, onError: (Error) -> Unit) {
        Logger2.instance.debug("start tracking")
        val locationRequest = locationRequest
        // The settings check is asynchronous, so updates are requested and onSuccess is called
        // only from the check's success listener, never directly from start.
        checkSettingsAndRequest({ onSettingsChecked(locationRequest); onSuccess() }, { onSettingsError(onError, it) }, locationRequest)
    }

    override fun setListener(listener: LocationListener2?) {
        this.listener = listener
    }

    override fun getListener(): LocationListener2? {
        return listener
    }

    override fun destroy() {
        setListener(null)
        stop { }
    }

    /**
     * Returns the location callback, creating it on first use.
     */
    fun locationCallback(): LocationCallback {
        var current = callback
        if (current == null) {
            // Each LocationResult can batch several fixes; they are forwarded in the order the
            // result lists them.
            current = object : LocationCallback() {
                override fun onLocationResult(locationResult: LocationResult) {
                    for (location in locationResult.locations) {
                        getListener()?.onLocationChanged(location)
                        RiserKitEnvironment.current.locationRepository.updateLastLocation(location)
                    }
                }
            }
            callback = current
        }
        return current
    }

    private fun onSettingsChecked(locationRequest: LocationRequest) {
        Logger2.instance.debug("checkLocationRequestSettings success")
        // Updates are requested before the last-known fix is read, so the listener may get a live
        // fix before or after that initial one.
        fusedClient.requestLocationUpdates(locationRequest, locationCallback(), null)
        if (sendInitLocation) {
            val locTask = fusedClient.lastLocation
            // lastLocation can complete with null when no fix is cached; onLocation drops that
            // case.
            locTask.addOnSuccessListener { location:Location? -> onLocation(location) }
        }
    }

    private fun onLocation(location: Location?) {
        if (location != null) {
            getListener()?.onLocationChanged(location)
            RiserKitEnvironment.current.locationRepository.updateLastLocation(location)
        }
    }

    private fun checkSettingsAndRequest(onSuccess: () -> Unit, onError: (Error) -> Unit, locationRequest: LocationRequest) {
        val locationSettingsRequest = LocationSettingsRequest.Builder()
            .addLocationRequest(locationRequest).build()
        val task = settingsClient.checkLocationSettings(locationSettingsRequest)
        // Both listeners are attached to the same task, so exactly one of onSuccess or onError
        // runs per check.
        task.addOnSuccessListener { response: LocationSettingsResponse? -> onSettingsSuccess(onSuccess, response) }
        task.addOnFailureListener { e -> onSettingsFailure(onError, e) }
    }

}

private fun onSettingsSuccess(onSuccess: () -> Unit, response: LocationSettingsResponse?) {
    onSuccess()
}

private fun onSettingsError(onError: (Error) -> Unit, error: Error) {
    onError(error)
}

private fun onSettingsFailure(onError: (Error) -> Unit, e: Exception) {
    // A failure that isn't an ApiException (no Play services) is reported without one.
    onError(LocationSettingsError(e as? ApiException, null))
}
