// Stand-in for MapLibre Navigation (org.maplibre.navigation:navigation-core-android, the v5 API;
// not served): follows a route from the locations of its location engine. Each location is
// snapped to the current step; near a step's end the next step (or, at a waypoint, the next leg)
// begins; farther than the off-route threshold from the route the rider is reported off route.
// The progress (step, distance and duration remaining) and the instructions that fall due go to
// the listeners.
package org.maplibre.navigation.android.navigation.v5.navigation

import android.content.Context
import android.location.Location
import android.os.Looper
import org.maplibre.android.location.engine.LocationEngine
import org.maplibre.android.location.engine.LocationEngineCallback
import org.maplibre.android.location.engine.LocationEngineDefault
import org.maplibre.android.location.engine.LocationEngineRequest
import org.maplibre.android.location.engine.LocationEngineResult
import org.maplibre.geojson.LineString
import org.maplibre.geojson.Point
import org.maplibre.navigation.android.navigation.v5.milestone.BannerInstructionMilestone
import org.maplibre.navigation.android.navigation.v5.milestone.Milestone
import org.maplibre.navigation.android.navigation.v5.milestone.MilestoneEventListener
import org.maplibre.navigation.android.navigation.v5.milestone.VoiceInstructionMilestone
import org.maplibre.navigation.android.navigation.v5.models.DirectionsRoute
import org.maplibre.navigation.android.navigation.v5.models.LegStep
import org.maplibre.navigation.android.navigation.v5.models.RouteLeg
import org.maplibre.navigation.android.navigation.v5.offroute.OffRouteListener
import org.maplibre.navigation.android.navigation.v5.routeprogress.CurrentLegAnnotation
import org.maplibre.navigation.android.navigation.v5.routeprogress.ProgressChangeListener
import org.maplibre.navigation.android.navigation.v5.routeprogress.RouteLegProgress
import org.maplibre.navigation.android.navigation.v5.routeprogress.RouteProgress
import org.maplibre.navigation.android.navigation.v5.routeprogress.RouteStepProgress
import org.maplibre.turf.TurfConstants
import org.maplibre.turf.TurfMeasurement
import org.maplibre.turf.TurfMisc
import java.util.IdentityHashMap

class MapLibreNavigation @JvmOverloads constructor(
    context: Context,
    val options: MapLibreNavigationOptions = MapLibreNavigationOptions.builder().build()
) {
    private val appContext: Context = context.applicationContext
    private val progressChangeListeners = ArrayList<ProgressChangeListener>()
    private val milestoneEventListeners = ArrayList<MilestoneEventListener>()
    private val offRouteListeners = ArrayList<OffRouteListener>()
    private val navigationEventListeners = ArrayList<NavigationEventListener>()
    private val stepPoints = IdentityHashMap<LegStep, List<Point>>()
    private val announced = HashSet<Int>()

    private var route: DirectionsRoute? = null
    private var legIndex = 0
    private var stepIndex = 0
    private var running = false

    private val engineCallback = object : LocationEngineCallback<LocationEngineResult> {
        override fun onSuccess(result: LocationEngineResult) {
            result.lastLocation?.let { onLocationChanged(it) }
        }

        override fun onFailure(exception: Exception) {
        }
    }

    var locationEngine: LocationEngine = LocationEngineDefault.getDefaultLocationEngine(context)
        set(value) {
            if (running) field.removeLocationUpdates(engineCallback)
            field = value
            if (running) requestUpdates()
        }

    /** Starts following the route from its first step, or switches to a new route. */
    fun startNavigation(directionsRoute: DirectionsRoute) {
        route = directionsRoute
        legIndex = 0
        stepIndex = 0
        announced.clear()
        stepPoints.clear()
        if (!running) {
            running = true
            requestUpdates()
            navigationEventListeners.toList().forEach { it.onRunning(true) }
        }
    }

    fun stopNavigation() {
        if (running) {
            locationEngine.removeLocationUpdates(engineCallback)
            running = false
            options.navigationNotification?.onNavigationStopped(appContext)
            navigationEventListeners.toList().forEach { it.onRunning(false) }
        }
    }

    fun onDestroy() {
        stopNavigation()
        progressChangeListeners.clear()
        milestoneEventListeners.clear()
        offRouteListeners.clear()
        navigationEventListeners.clear()
    }

    fun getRoute(): DirectionsRoute? = route

    fun addProgressChangeListener(listener: ProgressChangeListener) = progressChangeListeners.add(listener)
    fun removeProgressChangeListener(listener: ProgressChangeListener?) = progressChangeListeners.remove(listener)
    fun addMilestoneEventListener(listener: MilestoneEventListener) = milestoneEventListeners.add(listener)
    fun removeMilestoneEventListener(listener: MilestoneEventListener?) = milestoneEventListeners.remove(listener)
    fun addOffRouteListener(listener: OffRouteListener) = offRouteListeners.add(listener)
    fun removeOffRouteListener(listener: OffRouteListener?) = offRouteListeners.remove(listener)
    fun addNavigationEventListener(listener: NavigationEventListener) = navigationEventListeners.add(listener)
    fun removeNavigationEventListener(listener: NavigationEventListener?) = navigationEventListeners.remove(listener)

    private fun requestUpdates() {
        @Suppress("MissingPermission")
        locationEngine.requestLocationUpdates(
            LocationEngineRequest.Builder(1000).setPriority(LocationEngineRequest.PRIORITY_HIGH_ACCURACY).build(),
            engineCallback,
            Looper.getMainLooper()
        )
    }

    private fun onLocationChanged(location: Location) {
        val route = route ?: return
        val legs = route.legs()?.takeIf { it.isNotEmpty() } ?: return
        val point = Point.fromLngLat(location.longitude, location.latitude)
        val precision = if (route.routeOptions()?.geometries() == "polyline") 5 else 6

        var snap = snap(point, legs[legIndex].steps()!![stepIndex], precision)
        // Off route: far from the current step and from the one after it.
        if (options.enableOffRouteDetection) {
            val upcoming = legs[legIndex].steps()!!.getOrNull(stepIndex + 1)
            val distance = minOf(snap.distanceFromLine, upcoming?.let { snap(point, it, precision).distanceFromLine } ?: Double.MAX_VALUE)
            if (distance > options.offRouteThreshold) {
                offRouteListeners.toList().forEach { it.userOffRoute(location) }
                return
            }
        }
        // Near the end of a step the next one begins; the last step of a leg is its waypoint, where
        // the next leg begins.
        while (true) {
            val steps = legs[legIndex].steps()!!
            if (snap.remaining > options.maneuverZoneRadius) break
            if (stepIndex + 1 < steps.size - 1 || (stepIndex + 1 == steps.size - 1 && legIndex + 1 == legs.size)) {
                stepIndex++
            } else if (legIndex + 1 < legs.size) {
                legIndex++
                stepIndex = 0
            } else {
                break
            }
            announced.clear()
            snap = snap(point, legs[legIndex].steps()!![stepIndex], precision)
        }

        val leg = legs[legIndex]
        val step = leg.steps()!![stepIndex]
        val stepProgress = RouteStepProgress(step, snap.remaining)
        val partialLeg = RouteLegProgress(leg, stepIndex, stepProgress, null)
        val legProgress = RouteLegProgress(leg, stepIndex, stepProgress, annotation(leg, partialLeg.distanceTraveled()))
        val progress = RouteProgress(route, legIndex, legProgress)

        progressChangeListeners.toList().forEach { it.onProgressChange(location, progress) }
        options.navigationNotification?.updateNotification(progress)
        dueMilestones(step, snap.remaining).forEach { milestone ->
            milestoneEventListeners.toList().forEach { it.onMilestoneEvent(progress, milestone.instruction, milestone) }
        }
    }

    /** The last not yet announced voice and banner instructions whose distance before the maneuver is reached. */
    private fun dueMilestones(step: LegStep, remaining: Double): List<Milestone> {
        val due = ArrayList<Milestone>()
        step.voiceInstructions()?.withIndex()
            ?.filter { (i, v) -> (v.distanceAlongGeometry() ?: 0.0) >= remaining && announced.add(VOICE + i) }
            ?.lastOrNull()?.let { (i, v) -> due.add(VoiceInstructionMilestone(VOICE + i, v)) }
        step.bannerInstructions()?.withIndex()
            ?.filter { (i, b) -> b.distanceAlongGeometry() >= remaining && announced.add(BANNER + i) }
            ?.lastOrNull()?.let { (i, b) -> due.add(BannerInstructionMilestone(BANNER + i, b)) }
        return due
    }

    /** The annotation segment the rider is on, found by the distance travelled on the leg. */
    private fun annotation(leg: RouteLeg, traveled: Double): CurrentLegAnnotation? {
        val annotation = leg.annotation() ?: return null
        val distances = annotation.distance() ?: return null
        var sum = 0.0
        var index = distances.size - 1
        for ((i, d) in distances.withIndex()) {
            sum += d
            if (sum > traveled) {
                index = i
                break
            }
        }
        if (index < 0) return null
        return CurrentLegAnnotation(
            index, distances.getOrNull(index), annotation.duration()?.getOrNull(index), annotation.speed()?.getOrNull(index),
            annotation.maxspeed()?.getOrNull(index), annotation.congestion()?.getOrNull(index)
        )
    }

    private class Snap(val distanceFromLine: Double, val remaining: Double)

    /** How far the point is from the step's line, and how much of the step is left past its nearest point. */
    private fun snap(point: Point, step: LegStep, precision: Int): Snap {
        val points = stepPoints.getOrPut(step) {
            step.geometry()?.let { LineString.fromPolyline(it, precision).coordinates() } ?: listOf(step.maneuver().location())
        }
        if (points.size < 2 || points.all { it == points[0] }) {
            return Snap(TurfMeasurement.distance(point, points[0], TurfConstants.UNIT_METRES), 0.0)
        }
        val nearest = TurfMisc.nearestPointOnLine(point, points, TurfConstants.UNIT_METRES)
        val snapped = nearest.geometry() as Point
        val distance = TurfMeasurement.distance(point, snapped, TurfConstants.UNIT_METRES)
        val length = TurfMeasurement.length(points, TurfConstants.UNIT_METRES)
        // At (or past) the step's end nothing is left of it (Turf slices no line of zero length).
        val left = if (snapped == points.last()) 0.0
            else TurfMeasurement.length(TurfMisc.lineSlice(snapped, points.last(), LineString.fromLngLats(points)), TurfConstants.UNIT_METRES)
        // Scaled to the step's own distance, so that steps add up to the leg's.
        val remaining = if (length > 0) step.distance() * (left / length) else 0.0
        return Snap(distance, remaining)
    }

    private companion object {
        const val VOICE = 1000
        const val BANNER = 2000
    }
}
