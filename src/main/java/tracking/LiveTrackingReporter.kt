package tracking

import android.content.Context
import app.environment.RiserKitEnvironment
import app.location.CurrentStatsCommunicator
import app.location.TrackingListener
import com.ixrivik.riserkit.model.mapping.Location
import com.ixrivik.riserkit.service.LiveTrackingSyncService
import logging.Logger2

/**
 * While a live tracking session is open, stores each location of the running trip for the live
 * viewers (with the climb so far) and keeps the sync service running that sends them.
 */
class LiveTrackingReporter(
    private val context: Context,
    private val statsCommunicator: CurrentStatsCommunicator
) : TrackingListener {

    private val liveTrackingManager by lazy { RiserKitEnvironment.current.createLiveTrackingService() }

    override fun setUpdateInterval(interval: Long) {
        // no op
    }

    override fun start(startTime: Long) {
        if (liveTrackingManager.statusStorage.hasSession()) {
            LiveTrackingSyncService.start(context)
        }
    }

    override fun pushLocation(location: Location) {
        if (!liveTrackingManager.statusStorage.hasSession()) {
            return
        }
        val climb = statsCommunicator.stats.value?.totalRise ?: 0f
        liveTrackingManager.saveLocation(location, climb, location.batteryLevel ?: 0, {
            LiveTrackingSyncService.start(context)
        }, {
            Logger2.instance.debug("Live tracking location not saved: ${it.message}")
        })
    }

    override fun stop() {
        // no op
    }

    override fun destroy() {
        // The sync service is stopped with the trip (LocationPermissionController.destroy), so
        // the locations still stored reach the viewers.
    }
}
