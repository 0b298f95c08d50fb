/*
 * Derives elevation and movement summaries from a trip's locations and pauses and writes them into
 * the trip and its section. update runs the elevation pass then the movement pass; only locations
 * passing isRecordable count.
 */
package app.location2

import app.format.isRecordable
import com.ixrivik.riserkit.model.mapping.Location
import com.ixrivik.riserkit.model.mapping.Pause
import com.ixrivik.riserkit.model.mapping.Section
import com.ixrivik.riserkit.model.mapping.Trip
import kotlin.math.max

class TripStatistics(private val trip: Trip, private val locations: List<Location>, private val pauses: List<Pause>) {

    /**
     * Creating the section up front lets the later section?. writes take effect.
     */
    init {
        if (trip.section == null) {
            trip.section = Section(trip.id, userId = trip.userId)
        }
    }

    fun update() {
        updateElevation()
        updateMovement()
    }

    fun updateElevation() {
        // Fixes that are not recordable are passed as altitude -1f.
        val stats = Altitude.computeStats(locations.size) { i -> locations[i].takeIf { it.isRecordable() }?.altitude ?: -1f }
        trip.section?.apply {
            // A negative max is treated as no usable altitude, leaving max 0 and min at
            // Float.MAX_VALUE.
            if (stats.max >= 0) {
                maxElevation = stats.max.toDouble()
                minElevation = stats.min.toDouble()
            } else {
                maxElevation = 0.0
                minElevation = Float.MAX_VALUE.toDouble()
            }

            elevationClimb = stats.totalElevGain.toDouble()
            elevationFall = stats.totalElevLoss.toDouble()
        }
    }

    /**
     * Paused time sums end minus start per pause, zero for one without an end, and is subtracted
     * from the summed gaps between neighbouring recordable fixes.
     */
    fun updateMovement() {

        // 1. calculate pauses
        val pausedTime = pauses.map { pause -> pause.end ?: pause.start }
                .zip(pauses)
                .map { (end, start) -> (end.time - start.start.time).toDouble() }
                .sum()
                .toLong()

        // 2. sum up time, distance and max speed of the recordable locations
        val sortedLocations = locations.filter { it.isRecordable() }

        var totalTime = 0L
        var totalDistance = 0.0
        var previous: Location? = null
        var maxSpeed = 0.0f


        for (current in sortedLocations) {
            val t1 = current.timestamp.time
            val t0 = previous?.timestamp?.time ?: t1

            totalTime += t1 - t0
            maxSpeed = max(maxSpeed, current.speed)

            if (previous == null) {
                previous = current
                continue
            }

            val prev = previous

            val result = FloatArray(1)

            // Straight-line distance in metres between consecutive recordable fixes.
            android.location.Location.distanceBetween(prev.latitude, prev.longitude,
                    current.latitude, current.longitude, result)

            totalDistance += result[0].toDouble()

            previous = current
        }

        val realTime = (totalTime - pausedTime)

        // Integer division drops milliseconds first, e.g. 90500 ms gives 90.0 seconds.
        val totalSeconds: Double = (realTime / 1000).toDouble()

        // With zero seconds this Double division gives NaN or Infinity instead of throwing.
        val avgSpeed = totalDistance / totalSeconds


        // 3. set it
        trip.section?.distance = totalDistance
        trip.section?.duration = totalSeconds
        trip.avgSpeed = avgSpeed.toFloat()
        trip.maxSpeed = maxSpeed
    }
}
