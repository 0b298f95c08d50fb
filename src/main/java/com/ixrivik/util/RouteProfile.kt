package com.ixrivik.util

/**
 * The routing profiles the route planner offers (fastest, curvy, super curvy). [key] is the
 * weighting the routing server is asked for.
 */
sealed class RouteProfile(val weighting: Weighting, private val averageSpeedKmh: Int) {

    val key: String get() = weighting.id

    /** The weightings the routing server knows; a deep link names one by its id. */
    enum class Weighting(val id: String) {
        Fastest("fastest"),
        BestFriend("curvature"),
        SuperCurvy("supercurvature"),
    }

    /**
     * The roundtrip's target distance in meters for a duration setting (half hours), ridden at
     * the profile's average speed.
     */
    fun convertDistance(durationValue: Int): Int = durationValue * averageSpeedKmh * 1000 / 2

    companion object {
        object FastestProfile : RouteProfile(Weighting.Fastest, 70)
        object CurvatureProfile : RouteProfile(Weighting.BestFriend, 50)
        object SuperCurvatureProfile : RouteProfile(Weighting.SuperCurvy, 40)

        fun all(): List<RouteProfile> = listOf(FastestProfile, CurvatureProfile, SuperCurvatureProfile)

        fun default(): RouteProfile = CurvatureProfile
    }
}
