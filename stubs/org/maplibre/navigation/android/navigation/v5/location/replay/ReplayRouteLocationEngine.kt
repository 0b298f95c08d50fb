// Stand-in for MapLibre Navigation (org.maplibre.navigation:navigation-core-android, the v5 API;
// not served): a location engine that drives along the assigned route, one location a second at
// the set speed, for simulated navigation.
package org.maplibre.navigation.android.navigation.v5.location.replay

import android.app.PendingIntent
import android.location.Location
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import org.maplibre.android.location.engine.LocationEngine
import org.maplibre.android.location.engine.LocationEngineCallback
import org.maplibre.android.location.engine.LocationEngineRequest
import org.maplibre.android.location.engine.LocationEngineResult
import org.maplibre.geojson.LineString
import org.maplibre.geojson.Point
import org.maplibre.navigation.android.navigation.v5.models.DirectionsRoute
import org.maplibre.turf.TurfConstants
import org.maplibre.turf.TurfMeasurement

class ReplayRouteLocationEngine : LocationEngine {
    private val handler = Handler(Looper.getMainLooper())
    private val callbacks = ArrayList<LocationEngineCallback<LocationEngineResult>>()
    private var points: List<Point> = emptyList()
    private var travelled = 0.0
    private var speedKmh = DEFAULT_SPEED_KMH
    private var lastLocation: Location? = null

    private val tick = object : Runnable {
        override fun run() {
            val location = next() ?: return
            lastLocation = location
            callbacks.toList().forEach { it.onSuccess(LocationEngineResult.create(location)) }
            handler.postDelayed(this, INTERVAL_MS)
        }
    }

    /** Replays this route from its start. */
    fun assign(route: DirectionsRoute) {
        val precision = if (route.routeOptions()?.geometries() == "polyline") 5 else 6
        points = route.geometry()?.let { LineString.fromPolyline(it, precision).coordinates() } ?: emptyList()
        travelled = 0.0
    }

    fun updateSpeed(customSpeedInKmPerHour: Int) {
        speedKmh = customSpeedInKmPerHour
    }

    fun run() {
        handler.removeCallbacks(tick)
        handler.post(tick)
    }

    fun stop() {
        handler.removeCallbacks(tick)
    }

    /** The next location along the route, or null past its end. */
    private fun next(): Location? {
        if (points.size < 2) return null
        val length = TurfMeasurement.length(points, TurfConstants.UNIT_METRES)
        if (travelled > length) return null
        val here = TurfMeasurement.along(points, travelled, TurfConstants.UNIT_METRES)
        val ahead = TurfMeasurement.along(points, minOf(travelled + 1.0, length), TurfConstants.UNIT_METRES)
        travelled += speedKmh / 3.6 * INTERVAL_MS / 1000.0
        return Location(PROVIDER).apply {
            latitude = here.latitude()
            longitude = here.longitude()
            speed = (speedKmh / 3.6).toFloat()
            if (here != ahead) bearing = TurfMeasurement.bearing(here, ahead).toFloat().let { if (it < 0) it + 360 else it }
            accuracy = 3f
            time = System.currentTimeMillis()
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        }
    }

    override fun getLastLocation(callback: LocationEngineCallback<LocationEngineResult>) {
        val location = lastLocation
        if (location != null) callback.onSuccess(LocationEngineResult.create(location))
        else callback.onFailure(Exception("No location replayed yet"))
    }

    override fun requestLocationUpdates(
        request: LocationEngineRequest,
        callback: LocationEngineCallback<LocationEngineResult>,
        looper: Looper?
    ) {
        if (callback !in callbacks) callbacks.add(callback)
        if (callbacks.size == 1) run()
    }

    override fun requestLocationUpdates(request: LocationEngineRequest, pendingIntent: PendingIntent) {
    }

    override fun removeLocationUpdates(callback: LocationEngineCallback<LocationEngineResult>) {
        callbacks.remove(callback)
        if (callbacks.isEmpty()) stop()
    }

    override fun removeLocationUpdates(pendingIntent: PendingIntent) {
    }

    private companion object {
        const val PROVIDER = "ReplayRouteLocationEngine"
        const val DEFAULT_SPEED_KMH = 45
        const val INTERVAL_MS = 1000L
    }
}
