/*
 * Decides when a tracking session pauses and resumes automatically, based on the speed of incoming
 * locations. While the pause manager is not auto-paused, a location arms two timers: a countdown
 * from 30 to 0 reported to the listener starting 10 s later, and a pause request at 40 s. A sample
 * faster than 2.77778 m/s (10 km/h) restarts both timers. While auto-paused, two fast samples
 * within a minute resume tracking. All timers share one Handler, and every cancel removes all of
 * its callbacks at once.
 */
package tracking

import android.content.Context
import android.os.Handler

import app.location.PauseManager
import app.location.TrackingListener

import com.ixrivik.riserkit.model.mapping.Location
import com.ixrivik.riserkit.tracking.MainTrackingService

import logging.Logger2

import java.util.Date

class AutoPauseDetector(
    private val context: Context,
    private val pauseManager: PauseManager,
    private var listener: AutoPauseListener?
) : TrackingListener {

    interface AutoPauseListener {
        fun onCountdownTick(seconds: Int)
        fun onAutoPauseCancelled()
    }

    private val handler = Handler()
    private lateinit var lastLocation: Location
    private val movingLocations: MutableList<Location> = mutableListOf()
    private var slowCount = 0
    private var autoPauseActive = false

    val isPaused: Boolean get() = pauseManager.isPaused

    override fun setUpdateInterval(intervalMs: Long) {
        // no op
    }

    override fun start(startTime: Long) {
        cancelAutoPause()
    }

    override fun stop() {
        cancelAutoPause()
    }

    /**
     * Not auto-paused: arm or keep the countdown. Auto-paused: clear any armed countdown, then
     * count fast samples toward resuming.
     */
    override fun pushLocation(location: Location) {
        if (!pauseManager.isAutoPaused) {
            handlePausedLocation(location)
            return
        }
        if (autoPauseActive) {
            cancelAutoPause()
        }
        trackSpeedSample(location)
    }

    override fun destroy() {
        Logger2.instance.debug("destroy")
        listener = null
        handler.removeCallbacksAndMessages(null)
        cancelAutoPause()
    }

    /**
     * Trace: the first fast sample posts a 60 s reset and sets slowCount to 1. A second fast
     * sample before the reset raises slowCount to 2, which resumes tracking and clears the state.
     * Slow samples only add to movingLocations while a count is open.
     */
    private fun trackSpeedSample(location: Location) {
        if (slowCount > 0) {
            movingLocations.add(location)
        }
        if (location.valid && location.speed > 2.77778f) {
            // 10km/h
            if (slowCount == 0) {
                movingLocations.add(location)
                handler.postDelayed({
                    // This reset also removes any other callbacks pending on the shared handler.
                    handler.removeCallbacksAndMessages(null)
                    movingLocations.clear()
                    slowCount = 0
                }, 60_000L) // 1minute
            }
            slowCount++
            movingLocations.add(location)
        }
        if (slowCount > 1) {
            handler.removeCallbacksAndMessages(null)
            resumeTracking()

            movingLocations.clear()
            slowCount = 0
        }
    }

    private fun handlePausedLocation(location: Location) {
        // A fast sample cancels the armed timers. Because autoPauseActive is then false, the block
        // below arms them again, so the 40 s wait starts over.
        if (location.valid && location.speed > 2.77778f) {
            // 10km/h
            cancelAutoPause()
        }
        if (!autoPauseActive) {
            autoPauseActive = true
            lastLocation = location
            // The lambda reads the lastLocation field when it fires, not the location captured
            // when it was posted.
            handler.postDelayed({ requestAutoPause(lastLocation) }, 40_000L)
            handler.postDelayed({
                tickCountdown(30)
            }, 10_000L)
        }
    }

    private fun requestAutoPause(lastLocation: Location) {
        pauseManager.startPause(true,
            Date(),
            {
                Logger2.instance.debug("auto pause success")
                MainTrackingService.sendAutoPause(context)
            },
            { e -> Logger2.instance.warn("auto pause started failed => ${e.localizedMessage}") })
        // Clears the remaining countdown ticks and calls onAutoPauseCancelled on the listener,
        // whether or not startPause succeeds.
        cancelAutoPause()
    }

    private fun tickCountdown(secondsLeft: Int) {
        listener?.onCountdownTick(secondsLeft)
        handler.postDelayed({
            // Stops rescheduling once 0 is reached, so a countdown from 30 reports 31 ticks, one
            // per second.
            if (secondsLeft > 0) {
                tickCountdown(secondsLeft - 1)
            }
        }, 1000L) // 1 second
    }

    private fun cancelAutoPause() {
        autoPauseActive = false
        handler.removeCallbacksAndMessages(null)
        listener?.onAutoPauseCancelled()
    }

    private fun resumeTracking() {
        pauseManager.finishPause(Date()) {
            MainTrackingService.sendAutoContinue(context)
        }
    }
}
