package app.location2

/**
 * Result of [Altitude.computeStats]: highest and lowest altitude (-1 when there was no valid
 * sample) and the total climb and descent.
 */
data class AltitudeStats(
    val max: Float,
    val min: Float,
    val totalElevGain: Float = 0f,
    val totalElevLoss: Float = 0f
)
