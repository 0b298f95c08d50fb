// Stand-in for MapLibre Navigation (org.maplibre.navigation:navigation-core-android, the v5 API;
// not served): how far along its route the rider is, for the route, the current leg and the
// current step. Built by MapLibreNavigation from each location.
package org.maplibre.navigation.android.navigation.v5.routeprogress

import org.maplibre.navigation.android.navigation.v5.models.DirectionsRoute
import org.maplibre.navigation.android.navigation.v5.models.LegStep
import org.maplibre.navigation.android.navigation.v5.models.MaxSpeed
import org.maplibre.navigation.android.navigation.v5.models.RouteLeg

class RouteProgress internal constructor(
    private val directionsRoute: DirectionsRoute,
    private val legIndex: Int,
    private val currentLegProgress: RouteLegProgress
) {
    fun directionsRoute(): DirectionsRoute = directionsRoute
    fun legIndex(): Int = legIndex
    fun currentLeg(): RouteLeg = directionsRoute.legs()!![legIndex]
    fun currentLegProgress(): RouteLegProgress = currentLegProgress

    /** The rest of the current leg and every later leg. */
    fun distanceRemaining(): Double =
        currentLegProgress.distanceRemaining() + laterLegs().sumOf { it.distance() ?: 0.0 }

    fun durationRemaining(): Double =
        currentLegProgress.durationRemaining() + laterLegs().sumOf { it.duration() ?: 0.0 }

    fun distanceTraveled(): Double = (directionsRoute.distance() - distanceRemaining()).coerceAtLeast(0.0)

    fun fractionTraveled(): Float =
        if (directionsRoute.distance() <= 0) 1f else (distanceTraveled() / directionsRoute.distance()).toFloat().coerceIn(0f, 1f)

    /** Waypoints still ahead: the end of the current leg and of each later one. */
    fun remainingWaypoints(): Int = (directionsRoute.legs()?.size ?: 0) - legIndex

    private fun laterLegs(): List<RouteLeg> = directionsRoute.legs()?.drop(legIndex + 1) ?: emptyList()
}

class RouteLegProgress internal constructor(
    private val routeLeg: RouteLeg,
    private val stepIndex: Int,
    private val currentStepProgress: RouteStepProgress,
    private val currentAnnotation: CurrentLegAnnotation?
) {
    private val steps: List<LegStep> get() = routeLeg.steps() ?: emptyList()

    fun stepIndex(): Int = stepIndex
    fun currentStep(): LegStep = steps[stepIndex]
    fun upcomingStep(): LegStep? = steps.getOrNull(stepIndex + 1)
    fun followOnStep(): LegStep? = steps.getOrNull(stepIndex + 2)
    fun currentStepProgress(): RouteStepProgress = currentStepProgress
    fun currentAnnotation(): CurrentLegAnnotation? = currentAnnotation

    fun distanceRemaining(): Double =
        currentStepProgress.distanceRemaining() + steps.drop(stepIndex + 1).sumOf { it.distance() }

    fun durationRemaining(): Double =
        currentStepProgress.durationRemaining() + steps.drop(stepIndex + 1).sumOf { it.duration() }

    fun distanceTraveled(): Double = ((routeLeg.distance() ?: 0.0) - distanceRemaining()).coerceAtLeast(0.0)

    fun fractionTraveled(): Float {
        val distance = routeLeg.distance() ?: 0.0
        return if (distance <= 0) 1f else (distanceTraveled() / distance).toFloat().coerceIn(0f, 1f)
    }
}

class RouteStepProgress internal constructor(
    private val step: LegStep,
    private val distanceRemaining: Double
) {
    fun distanceRemaining(): Double = distanceRemaining
    fun distanceTraveled(): Double = (step.distance() - distanceRemaining).coerceAtLeast(0.0)
    fun fractionTraveled(): Float = if (step.distance() <= 0) 1f else (distanceTraveled() / step.distance()).toFloat().coerceIn(0f, 1f)
    fun durationRemaining(): Double = if (step.distance() <= 0) 0.0 else step.duration() * (distanceRemaining / step.distance())
}

/** The leg annotation's values for the segment the rider is on. */
class CurrentLegAnnotation internal constructor(
    private val index: Int,
    private val distance: Double?,
    private val duration: Double?,
    private val speed: Double?,
    private val maxSpeed: MaxSpeed?,
    private val congestion: String?
) {
    fun index(): Int = index
    fun distance(): Double? = distance
    fun duration(): Double? = duration
    fun speed(): Double? = speed
    fun maxSpeed(): MaxSpeed? = maxSpeed
    fun congestion(): String? = congestion
}
