package app.location

import com.ixrivik.riserkit.model.mapping.Pause
import com.ixrivik.riserkit.tracking.OngoingTripStateManager

/**
 * The tracking components of the app: pauses, the ongoing trip, the stored track and the stats
 * of the running trip. It observes the pauses and passes each change on to its listener (the
 * stats recorder of the running tracking service).
 */
class TripTrackingController(
    val pauseManager: PauseManager2,
    val ongoingTripStateManager: OngoingTripStateManager,
    val trackingLocationManager: LocationManager2,
    val currentStatsCommunicator: CurrentStatsCommunicator
) : PauseManager.PauseObserver {

    var listener: PauseManager.PauseObserver? = null

    init {
        pauseManager.addObserver(this)
    }

    override fun onPauseChanged(pause: Pause?) {
        listener?.onPauseChanged(pause)
    }
}
