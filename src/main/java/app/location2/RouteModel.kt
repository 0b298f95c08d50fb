/*
 * Holds a route's locations and photos and derives chart data from them. Setting locations updates
 * lastIndex and zoomScale, which scaledIndex uses to map an index over maxPoints back to a
 * location index. Derived lists are rebuilt only by resample, which must be called after locations
 * or photos change. It computes cumulative distances, downsamples them to maxPoints, and attaches
 * each photo to its nearest location index. getSampledDistances and getPhotosInRange read those
 * results.
 */
package app.location2

import com.ixrivik.riserkit.model.mapping.Location
import com.ixrivik.riserkit.model.mapping.Photo
import java.security.InvalidParameterException

class RouteModel(private val maxPoints: Int) {

    private var lastIndex = 0
    init {
        // downsample keeps the first and last items plus maxPoints - 2 middle items, so fewer than
        // 3 leaves no valid layout.
        if (maxPoints < 3) {
            throw InvalidParameterException("max points below 3")
        }
    }

    var locations: List<Location> = emptyList()
        set(value) {
            field = value
            lastIndex = if (field.isNotEmpty()) field.size - 1 else 0
            // With 1000 locations and maxPoints 200 the scale is 5, so scaledIndex(10) gives
            // location index 50.
            zoomScale = if (value.size <= maxPoints) 1f else value.size.toFloat() / maxPoints
        }

    private var zoomScale = 1f

    private var cumulativeDistances: List<Double> = emptyList()

    private var sampledDistances: List<Double> = emptyList()


    var photos: List<Photo> = emptyList()

    private var indexedPhotos: List<Pair<Int, Photo>> = emptyList()

    private fun nearestLocationIndex(location: Location, list: List<Location>): Int {
        var x1 = -1
        var distance = Double.MAX_VALUE

        for ((idx, l) in list.withIndex()) {
            val dist = distanceMeters(location, l)
            // An exact match returns at once; otherwise the first of equally near points wins,
            // because only a strictly smaller distance replaces it.
            if (dist == 0.0) return idx
            if (dist < distance) {
                x1 = idx
                distance = dist
            }
        }
        // Stays -1 only for an empty list.
        return x1
    }

    fun indexPhotos(photos: List<Photo>, locations: List<Location>): List<Pair<Int, Photo>> {
        if (photos.isEmpty() || locations.isEmpty()) return emptyList()
        return buildList {
            for (photo in photos) {
                val ll = Location(photo.longitude, photo.latitude)
                val idx = nearestLocationIndex(ll, locations)
                if (idx > -1) {
                    add(Pair(idx, photo))
                }
            }
        }
    }

    fun computeCumulativeDistances(locations: List<Location>): List<Double> {
        return buildList {
            var total = 0.0
            locations.forEachIndexed { i, location ->
                if (i == 0) {
                    // Three points 100 m apart give 0.0, 100.0, 200.0; each entry is the distance
                    // along the path up to that point.
                    add(0.0)
                } else {
                    val prev = locations[i - 1]
                    val dist = distanceMeters(location, prev)
                    total += dist
                    add(total)
                }
            }
        }
    }

    fun scaledIndex(index: Int): Int {
        // Capped at lastIndex, so an index past the sampled range maps to the final location.
        return (index * zoomScale).toInt().coerceAtMost(lastIndex)
    }

    fun distanceMeters(location1: Location, location2: Location): Double {
        val results = FloatArray(1)
        android.location.Location.distanceBetween(
            location1.latitude,
            location1.longitude,
            location2.latitude,
            location2.longitude,
            results
        )
        // Result is in meters, from the single-element array filled by distanceBetween.
        return results[0].toDouble()
    }

    /**
     * Returns the input as is when it already fits. Otherwise it returns exactly i items: the
     * first, i - 2 evenly stepped middle items, and the last.
     */
    fun <T> downsample(locations: List<T>, i: Int): List<T> {
        if (locations.size <= i) return locations

        val sample = mutableListOf<T>()

        // Always include first and last
        sample.add(locations.first())

        // Calculate effective index range
        val middleRange = locations.subList(1, locations.size - 2) // without the first and the last two
        // For 10 items and i = 5, the middle range holds 7 items, the step is 7 / 3 ≈ 2.33, and it
        // picks middle indexes 0, 2 and 4, which are original indexes 1, 3 and 5.
        val step = middleRange.size / (i - 2).toFloat()

        for (j in 0 until (i - 2)) {
            val index = (j * step).toInt()
            sample.add(middleRange[index])
        }

        sample.add(locations.last())
        return sample
    }


    fun getSampledDistances(): List<Double> = sampledDistances

    fun getPhotosInRange(startIndex: Int, endIndex: Int): List<Photo> {
        // Range is inclusive and compares original location indexes, not sampled positions.
        return indexedPhotos.filter { it.first in startIndex..endIndex }.map { it.second }
    }

    fun resample() {
        cumulativeDistances = computeCumulativeDistances(locations)
        sampledDistances = downsample(cumulativeDistances, maxPoints)
        indexedPhotos = indexPhotos(photos, locations)
    }
}
