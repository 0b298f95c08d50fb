package app.location

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.environment.RiserKitEnvironment
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.ixrivik.riserkit.service.LocationBroadCastReceiver
import logging.Logger2

/**
 * Location tracker on Play services' fused provider that delivers its updates through a
 * PendingIntent ("googleIntent" in the remote config): LocationBroadCastReceiver receives them,
 * restarts the tracking service if needed and passes them on locally as "LOCATION_ACTION".
 */
internal class PlayServicesLocationTracker(private val context: Context, private val sendInitLocation: Boolean) : LocationTracker {
    private var listener: LocationListener2? = null
    private val interval: Long = 2000
    private val fusedClient by lazy { LocationServices.getFusedLocationProviderClient(context) }
    private val pendingIntent: PendingIntent by lazy {
        val intent = Intent(context, LocationBroadCastReceiver::class.java)
        PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
    }
    private var receiver: BroadcastReceiver? = null

    @SuppressLint("MissingPermission")
    override fun start(onSuccess: () -> Unit, onError: (Error) -> Unit) {
        Logger2.instance.debug("start intent tracking")
        if (receiver == null) {
            val localReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    val result = LocationResult.extractResult(intent) ?: return
                    for (location in result.locations) {
                        getListener()?.onLocationChanged(location)
                        RiserKitEnvironment.current.locationRepository.updateLastLocation(location)
                    }
                }
            }
            LocalBroadcastManager.getInstance(context).registerReceiver(localReceiver, IntentFilter("LOCATION_ACTION"))
            receiver = localReceiver
        }
        val request = LocationRequest.Builder(interval).setPriority(Priority.PRIORITY_HIGH_ACCURACY).build()
        fusedClient.requestLocationUpdates(request, pendingIntent)
            .addOnSuccessListener { onSuccess() }
            .addOnFailureListener { onError(Error(it)) }
        if (sendInitLocation) {
            fusedClient.lastLocation.addOnSuccessListener { location -> location?.let { getListener()?.onLocationChanged(it) } }
        }
    }

    override fun stop(onStopped: () -> Unit) {
        receiver?.let { LocalBroadcastManager.getInstance(context).unregisterReceiver(it) }
        receiver = null
        fusedClient.removeLocationUpdates(pendingIntent)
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
