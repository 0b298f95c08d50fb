package tracking

import android.location.Location.distanceBetween
import app.location.LocationManager2
import app.location.PauseManager
import app.location.TrackingListener
import com.ixrivik.riserkit.model.mapping.Location
import com.ixrivik.riserkit.model.mapping.Pause

/**
 * Keeps the stats of the running trip: distance between the valid points, rise and fall, lowest
 * and highest altitude, top speed, and the time since the start less the pauses. On start it
 * reads the points already stored, so a restarted service goes on with the same stats.
 */
class RideStatsTracker(
    private val pauseManager: PauseManager,
    private val trackingLocationManager: LocationManager2
) : TrackingListener, PauseManager.PauseObserver {

    var statsListener: StatsListener? = null

    private var startTime = 0L
    private var lastPoint: DoubleArray? = null
    private var lastAltitude: Float? = null
    private var totalDistance = 0.0
    private var totalRise = 0f
    private var totalFall = 0f
    private var maxAltitude = 0f
    private var minAltitude = 0f
    private var maxSpeed = 0f
    private var lastTime = 0L

    override fun setUpdateInterval(interval: Long) {
        // no op
    }

    override fun start(startTime: Long) {
        this.startTime = startTime
        val pauses = pauseManager.getPauses()
        var pausesBefore = 0
        trackingLocationManager.forEachLocationData {
            val time = it.timestamp.time
            val inPause = pauses.any { pause -> time >= pause.start.time && time < (pause.end?.time ?: Long.MAX_VALUE) }
            if (it.isValid && !it.isAutoPause && !inPause) {
                val started = pauses.count { pause -> pause.start.time <= time }
                if (started != pausesBefore) {
                    lastPoint = null
                    lastAltitude = null
                    pausesBefore = started
                }
                add(it.latitude, it.longitude, it.altitude, it.speed, time)
            }
        }
    }

    override fun pushLocation(location: Location) {
        if (!location.valid || location.autoPausePosition || pauseManager.isPaused()) {
            return
        }
        val altitude = location.altitudeRaw.takeIf { it >= 0f } ?: location.altitude
        add(location.latitude, location.longitude, altitude, location.speed, location.timestamp.time)
        statsListener?.onStats(snapshot(location.speed.takeIf { it >= 0f }))
    }

    /**
     * A pause ends the current line: the first point after it starts a new one.
     */
    override fun onPauseChanged(pause: Pause?) {
        lastPoint = null
        lastAltitude = null
    }

    override fun stop() {
        lastPoint = null
        lastAltitude = null
    }

    override fun destroy() {
        statsListener = null
    }

    private fun add(latitude: Double, longitude: Double, altitude: Float, speed: Float, time: Long) {
        val previous = lastPoint
        if (previous != null) {
            val result = FloatArray(1)
            distanceBetween(previous[0], previous[1], latitude, longitude, result)
            totalDistance += result[0]
        }
        lastPoint = doubleArrayOf(latitude, longitude)
        if (altitude >= 0f) {
            val previousAltitude = lastAltitude
            if (previousAltitude == null) {
                if (maxAltitude == 0f && minAltitude == 0f) {
                    maxAltitude = altitude
                    minAltitude = altitude
                }
            } else if (altitude > previousAltitude) {
                totalRise += altitude - previousAltitude
            } else {
                totalFall += previousAltitude - altitude
            }
            maxAltitude = maxOf(maxAltitude, altitude)
            minAltitude = minOf(minAltitude, altitude)
            lastAltitude = altitude
        }
        if (speed > maxSpeed) {
            maxSpeed = speed
        }
        lastTime = maxOf(lastTime, time)
    }

    private fun snapshot(currentSpeed: Float?): StatsSnapshot {
        return StatsSnapshot(maxAltitude, minAltitude, totalRise, totalFall, totalDistance, drivingTime(), maxSpeed, currentSpeed)
    }

    /**
     * Milliseconds from the start to the latest point, less the time of the pauses in between.
     */
    private fun drivingTime(): Long {
        val paused = pauseManager.getPauses().sumOf { pause ->
            val end = pause.end?.time ?: lastTime
            (minOf(end, lastTime) - maxOf(pause.start.time, startTime)).coerceAtLeast(0L)
        }
        return (lastTime - startTime - paused).coerceAtLeast(0L)
    }
}
