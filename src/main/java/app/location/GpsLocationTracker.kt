package app.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import app.environment.RiserKitEnvironment
import logging.Logger2

/**
 * Location tracker on the platform's GPS provider ("android" in the remote config).
 */
internal class GpsLocationTracker(context: Context) : LocationTracker {
    private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    private var listener: LocationListener2? = null
    private var callback: android.location.LocationListener? = null
    private val interval: Long = 2000

    @SuppressLint("MissingPermission")
    override fun start(onSuccess: () -> Unit, onError: (Error) -> Unit) {
        Logger2.instance.debug("start gps tracking")
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            onError(Error("GPS provider disabled"))
            return
        }
        val current = callback ?: android.location.LocationListener { location: Location ->
            getListener()?.onLocationChanged(location)
            RiserKitEnvironment.current.locationRepository.updateLastLocation(location)
        }.also { callback = it }
        try {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, interval, 0f, current, Looper.getMainLooper())
        } catch (e: SecurityException) {
            onError(Error(e))
            return
        }
        onSuccess()
    }

    override fun stop(onStopped: () -> Unit) {
        callback?.let { locationManager.removeUpdates(it) }
        callback = null
        onStopped()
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
}
