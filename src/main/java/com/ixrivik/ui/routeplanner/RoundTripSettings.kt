/*
 * Holds a round-trip duration and heading; Default uses duration 4 heading North.
 */
package com.ixrivik.ui.routeplanner

data class RoundTripSettings(
    val durationValue: Int,
    val direction: Direction
) {
    /**
     * Float division, so the default value 4 yields a scale of 0.5.
     */
    val durationScale: Float = (durationValue / 8.0f)

    enum class Direction {
        North, NorthEast, East, SouthEast,
        South, SouthWest, West, NorthWest,
        Random;

        companion object
    }

    companion object {
        val Default = RoundTripSettings(
            durationValue = 4,
            direction = Direction.North
        )
    }
}
