package app.map

/**
 * A latitude/longitude box, given as north, west, south, east (the order of its callers).
 */
data class BoundingBox2(
    val maxLat: Double,
    val minLng: Double,
    val minLat: Double,
    val maxLng: Double
)
