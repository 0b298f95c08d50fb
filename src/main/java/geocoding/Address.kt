package geocoding

/**
 * A picked place: its point, its name, the extent the map fits to (minLng, minLat, maxLng, maxLat,
 * as the geocoding service gives it) and the routing hint the place picker hands back.
 */
data class Address(
    val lat: Double,
    val lon: Double,
    val name: String,
    val area: DoubleArray? = null,
    val osrmKey: String? = null,
    val osrmValue: String? = null
)
