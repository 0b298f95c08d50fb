/*
 * Narrows a list of group points of interest by category and title text, and finds the one closest
 * to a coordinate within a distance limit. The distance treats the earth as a sphere. Neither
 * function changes the input list.
 */
package app.group

import com.ixrivik.riserkit.model.mapping.GroupPoi
import com.ixrivik.riserkit.model.mapping.GroupPoiCategory
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

fun filterPois(
    pois: List<GroupPoi>,
    query: String,
    category: GroupPoiCategory?
): List<GroupPoi> {
    // Trimming first means a query of only spaces counts as blank and matches every poi.
    val queryText = query.trim()
    return pois.filter { poi ->
        val categoryMatch = category == null || poi.category == category
        val queryMatch = queryText.isBlank() || poi.title.contains(queryText, ignoreCase = true)
        categoryMatch && queryMatch
    }
}

fun nearestPoi(
    pois: List<GroupPoi>,
    latitude: Double,
    longitude: Double,
    maxDistanceMeters: Double
): GroupPoi? {
    // Pairs each poi with its distance and keeps those at or under the limit. It returns the
    // closest one, or the first of any tied, and null when the list is empty or none is in range.
    return pois
        .map { poi ->
            poi to distanceMeters(
                lat1 = latitude,
                lon1 = longitude,
                lat2 = poi.latitude,
                lon2 = poi.longitude
            )
        }
        .filter { it.second <= maxDistanceMeters }
        .minByOrNull { it.second }
        ?.first
}

// Haversine great-circle distance in meters.
private fun distanceMeters(
    lat1: Double,
    lon1: Double,
    lat2: Double,
    lon2: Double
): Double {
    // The mean earth radius; every result scales linearly with it.
    val earthRadiusMeters = 6_371_000.0
    val dLat = Math.toRadians(lat2 - lat1)
    val dLon = Math.toRadians(lon2 - lon1)
    val latitude1 = Math.toRadians(lat1)
    val latitude2 = Math.toRadians(lat2)

    // For example, two equator points one degree of longitude apart give a ≈ 7.6e-5, c ≈ 0.01745
    // rad, about 111,195 m.
    val a = sin(dLat / 2).pow(2.0) + sin(dLon / 2).pow(2.0) * cos(latitude1) * cos(latitude2)
    val c = 2 * asin(sqrt(a))

    return c * earthRadiusMeters
}
