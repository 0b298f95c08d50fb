/*
 * Runs the live-tracking pipeline on a Handler's looper, with work driven by messages whose arg1
 * holds a TrackingTask id. Construction builds a list of TrackingListener tasks: the stats
 * recorder, the location saver and the live reporter always, and auto-pause, geofence and timeout
 * tasks when the settings, remote config or a cached user id allow them. INIT starts every task,
 * NEW_POSITION turns an Android fix into a model location and fans it out to all tasks, PAUSE
 * stops them, and DESTROY tears them down and empties the list. Stats and auto-pause countdown
 * events are passed on to the controller's stats communicator.
 */
package app.location

import android.content.Context
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import app.environment.RiserKitEnvironment
import app.format.isRecordable
import app.format.isValidCoordinate
import app.location2.BatteryInfo
import logging.Logger2
import tracking.AutoPauseDetector
import tracking.GeofenceChecker
import tracking.LiveTrackingReporter
import tracking.RealmLocationSaver
import tracking.RideStatsTracker
import tracking.StatsListener
import tracking.StatsSnapshot
import tracking.TimeoutTracker
import java.util.Date

class TrackingTaskHandler(
    looper: Looper,
    private val context: Context,
    private val trackingManagerAndObserver: TripTrackingController,
) : Handler(looper), StatsListener, AutoPauseDetector.AutoPauseListener {

    /**
     * Anchor for the minimum-distance check; it moves only when a fix is judged valid.
     */
    private var lastLocation: Location? = null

    private var elevation: Float? = null
    private val tasks = mutableListOf<TrackingListener>()
    private val recorder: RideStatsTracker
    private var autoPause: AutoPauseDetector? = null

    /**
     * Task order sets the order in which every start, pushLocation and stop call reaches them,
     * with the recorder always first.
     */
    init {
        // start routines
        recorder = RideStatsTracker(
            pauseManager = trackingManagerAndObserver.pauseManager,
            trackingLocationManager = trackingManagerAndObserver.trackingLocationManager
        )
        // The controller feeds the recorder directly; destroy sets this back to null.
        trackingManagerAndObserver.listener = recorder
        tasks.add(recorder)

        tasks.add(RealmLocationSaver(RiserKitEnvironment.current.trackingComponents.trackingLocationManager))

        tasks.add(
            LiveTrackingReporter(
                context,
                RiserKitEnvironment.current.trackingComponents.currentStatsCommunicator
            )
        )

        if (RiserKitEnvironment.current.userSettings.autopause) {
            val ap = AutoPauseDetector(context, trackingManagerAndObserver.pauseManager, this)
            autoPause = ap
            tasks.add(ap)
        }

        if (RiserKitEnvironment.current.remoteConfig.isGeofenceCheckEnabled()) {
            tasks.add(GeofenceChecker(context, RiserKitEnvironment.current.settingsString.geofenceAnnouncement))
        }

        recorder.statsListener = this

        RiserKitEnvironment.current.cachedUserId?.let {
            tasks.add(TimeoutTracker(context, it))
        }
    }

    private fun destroy() {
        Logger2.instance.debug("TrackingTaskHandler destroy")
        trackingManagerAndObserver.listener = null
        tasks.forEach {
            it.destroy()
        }
        // Once the list is cleared, later messages fan out to no tasks.
        tasks.clear()
    }

    private fun init(data: Bundle) {
        // A Bundle without this key yields 0.
        val startTime = data.getLong("startTime")
        Logger2.instance.debug("TrackingTaskHandler init $startTime")
        tasks.forEach {
            it.start(startTime)
        }
    }

    private fun updateElevation(data: Bundle) {
        // Bundle.getFloat returns 0 when the key is missing.
        elevation = data.getFloat("elevation")
    }

    private fun handleNewPosition(data: Bundle) {
        val autoPausing = autoPause?.isPaused ?: false
        val location = data.getParcelable<Location>("location")
        if (location != null) {
            // Invalid fixes are still converted and pushed to every task; only the valid flag
            // tells them apart.
            val rLocation = toRiserLocation(location, context, lastLocation, autoPausing)
            if (rLocation.valid) {
                lastLocation = location
                // rLocation has already copied the original fix time, so this overwrite changes
                // only the stored Android Location.
                location.time = System.currentTimeMillis()
            }
            Logger2.instance.debug("TrackingTaskHandler got location ${rLocation}")
            tasks.forEach {
                it.pushLocation(rLocation)
            }

            // Only recordable fixes with valid coordinates reach the stats communicator.
            if (rLocation.isRecordable() && isValidCoordinate(rLocation)) {
                trackingManagerAndObserver.currentStatsCommunicator.saveLocation(rLocation)
            }
        }
    }

    private fun pauseTasks() {
        for (task in tasks) {
            task.stop()
        }
    }

    override fun onStats(currentStats: StatsSnapshot) {
        trackingManagerAndObserver.currentStatsCommunicator.updateStats(currentStats)
    }

    override fun onCountdownTick(pos: Int) {
        trackingManagerAndObserver.currentStatsCommunicator.pause(true, pos)
    }

    override fun onAutoPauseCancelled() {
        trackingManagerAndObserver.currentStatsCommunicator.pause(false, 0)
    }

    override fun handleMessage(msg: Message) {
        // Unknown task ids are ignored.
        val task = TrackingTask.fromId(msg.arg1)
        if (task == null) {
            return
        }

        when (task) {
            TrackingTask.INIT -> {
                init(msg.data)
            }
            TrackingTask.NEW_POSITION -> {
                handleNewPosition(msg.data)
            }
            TrackingTask.PAUSE -> {
                pauseTasks()
            }
            TrackingTask.DESTROY -> {
                destroy()
            }
            TrackingTask.NEW_ELEVATION -> {
                updateElevation(msg.data)
            }
        }
    }

    companion object {
        fun toRiserLocation(location: Location, context: Context, lastValidLocation: Location?, autoPausePosition: Boolean): com.ixrivik.riserkit.model.mapping.Location {
            val pos = com.ixrivik.riserkit.model.mapping.Location()
            pos.latitude = location.latitude
            pos.longitude = location.longitude
            pos.timestamp = Date(location.time)
            if(location.hasAltitude()) {
                // Altitude, speed and accuracy are copied only when the fix reports them,
                // otherwise the model's defaults stay.
                pos.altitudeRaw = location.altitude.toFloat()
            }
            if(location.hasSpeed()) {
                pos.speed = location.speed
            }

            if(location.hasAccuracy()) {
                pos.accuracy = location.accuracy
            }

            pos.valid = isLocationValid(location, pos)

            pos.batteryLevel = BatteryInfo.batteryLevel(context)

            pos.autoPausePosition = autoPausePosition

            if(pos.valid && lastValidLocation != null) {
                val distance = lastValidLocation.distanceTo(location)
                // check for a minimum distance
                if(distance < 5) {
                    pos.valid = false
                    Logger2.instance.debug("Distance too low to be valid ($distance)")
                }
            }

            // Stays null when the fix has no extras.
            pos.satellites = location.extras?.getInt("satellites")

            return pos
        }

        fun isLocationValid(location: Location, riserLocation: com.ixrivik.riserkit.model.mapping.Location): Boolean {
            try {
                // 31556952000 ms is 365.2425 days. If the config lookup or the check throws, the
                // error is logged and the timestamp check is skipped.
                if (RiserKitEnvironment.current.remoteConfig.isTrackingPointTimestampFilterEnabled && location.time < System.currentTimeMillis() - 31556952000L) {
                    // reject all location with timestamps one year before
                    Logger2.instance.warn("Time of Location is not valid " + location.time)
                    return false
                }
            } catch (ex: Exception) {
                Logger2.instance.error(ex, "Failed to check location timestamp")
            }

            if(!location.hasAccuracy()) {
                Logger2.instance.warn("Accuracy not valid -> has no accuracy")
                return false
            }

            val speed = riserLocation.speed
            // Speed must lie in 0..120. A fix with no speed is judged by the model's default
            // value.
            if(speed < 0 || speed > 120) {
                Logger2.instance.warn("Invalid speed $speed")
                return false
            }

            // Strictly under 100 metres, so an accuracy of 100 fails and 99.9 passes.
            val valid = location.accuracy < 100
            if(!valid) {
                Logger2.instance.warn("Accuracy not valid -> bad accuracy " + location.accuracy)
            }
            return valid
        }
    }

}
