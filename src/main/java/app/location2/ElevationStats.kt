/*
 * Altitude extremes default to -1; total rise and fall default to zero.
 */
package app.location2

data class ElevationStats(
        val maxAltitude: Float = -1f,
        val minAltitude: Float = -1f,
        val totalRise: Float = 0f,
        val totalFall: Float = 0f
)
