package tracking

import app.location.LocationManager2
import app.location.TrackingListener
import com.ixrivik.riserkit.model.mapping.Location

/**
 * Stores every location of the running trip, valid or not; the trip finisher sorts them.
 */
class RealmLocationSaver(private val locationManager: LocationManager2) : TrackingListener {

    override fun setUpdateInterval(interval: Long) {
        // no op
    }

    override fun start(startTime: Long) {
        // no op
    }

    override fun pushLocation(location: Location) {
        locationManager.saveLocation(location)
    }

    override fun stop() {
        // no op
    }

    override fun destroy() {
        // no op
    }
}
