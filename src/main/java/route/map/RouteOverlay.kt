/*
 * Draws a route on a MapLibre map as a solid line over a wider white casing, with optional dashed
 * end pieces. The constructor reuses two GeoJSON sources already in the style, or creates both
 * sources plus the three line layers that read them. In updateRoute, truncateToRange first writes
 * the dashed first and last 500 m and returns the index range between them, then buildRoute draws
 * that range solid and returns the bounds of every location.
 */
package route.map

import android.util.Range
import com.ixrivik.riserkit.model.mapping.Location
import app.map.BoundingBox2
import org.maplibre.android.geometry.LatLngBounds
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.style.expressions.Expression
import org.maplibre.android.style.layers.LineLayer
import org.maplibre.android.style.layers.Property
import org.maplibre.android.style.layers.PropertyFactory
import org.maplibre.android.style.sources.GeoJsonSource
import org.maplibre.geojson.Feature
import org.maplibre.geojson.FeatureCollection
import org.maplibre.geojson.LineString
import org.maplibre.geojson.Point

class RouteOverlay(mapboxMap: MapLibreMap, beforeLayerId: String?) {
    /**
     * Multiplier for every width stop of all three layers; at zoom 10 the line is 4 × 1.3 = 5.2 px
     * and the casing 5.5 × 1.3 = 7.15 px, so about 1 px of white shows on each side.
     */
    private val widthScale = 1.3f

    private val truncatedSource: GeoJsonSource
    private val routeSource: GeoJsonSource

    enum class SourceId(val id: String) {
        ROUTE("trip-geojson"),
        TRUNCED_LINE("truncedline-geojson"),
    }

    /**
     * MainLineLayer is the anchor that the casing is placed below and the dashed layer above.
     */
    enum class LayerId(val id: String) {
        MainLineLayer("linelayer-main"),
        MainLineBackground("linelayer-background"),
        TruncedMainLineBackground("trunced-linelayer-background"),
    }

    init {
        // Shared zoom stops for the width ramps, interpolated linearly between them; at zoom 7 the
        // main line is 2 + (7 − 4) / (10 − 4) × 2 = 3, times 1.3 = 3.9 px.
        val zoomStop1 = 4f
        val zoomStop2 = 10f
        val zoomStop3 = 13f
        val zoomStop4 = 16f
        val zoomStop5 = 19f
        val zoomStop6 = 22f

        val emptyFeatureCollection = FeatureCollection.fromFeatures(listOf())

        val foundRouteSource = mapboxMap.style?.sources?.find {
            it.id == "trip-route-geometry"
        } as? GeoJsonSource
        val foundTruncatedSource = mapboxMap.style?.sources?.find {
            it.id == "trip-route-truncated-geometry"
        } as? GeoJsonSource
        // Sources are reused only when both are found, and then no layers are added; if either is
        // missing, fresh sources and all three layers are created.
        if (foundRouteSource != null && foundTruncatedSource != null) {
            routeSource = foundRouteSource
            truncatedSource = foundTruncatedSource
        } else {
            val newRouteSource = GeoJsonSource(SourceId.ROUTE.id, emptyFeatureCollection)
            routeSource = newRouteSource
            mapboxMap.style?.addSource(newRouteSource)
            val newTruncatedSource = GeoJsonSource(SourceId.TRUNCED_LINE.id, emptyFeatureCollection)
            truncatedSource = newTruncatedSource
            mapboxMap.style?.addSource(newTruncatedSource)

            val mainLineLayer = LineLayer(LayerId.MainLineLayer.id, SourceId.ROUTE.id).apply {
                setProperties(
                    PropertyFactory.lineCap(Property.LINE_CAP_ROUND),
                    PropertyFactory.lineJoin(Property.LINE_JOIN_ROUND),
                    PropertyFactory.lineWidth(
                        Expression.interpolate(
                            Expression.linear(),
                            Expression.zoom(),
                            Expression.stop(zoomStop1, 2f * widthScale),
                            Expression.stop(zoomStop2, 4f * widthScale),
                            Expression.stop(zoomStop3, 6f * widthScale),
                            Expression.stop(zoomStop4, 8f * widthScale),
                            Expression.stop(zoomStop5, 10f * widthScale),
                            Expression.stop(zoomStop6, 12f * widthScale),
                        ),
                    ),
                    PropertyFactory.lineColor("#3E8DBA"),
                )
            }
            // With no beforeLayerId the main line is added on top of the style; otherwise it goes
            // just under that layer.
            if (beforeLayerId == null) {
                mapboxMap.style?.addLayer(mainLineLayer)
            } else {
                mapboxMap.style?.addLayerBelow(mainLineLayer, beforeLayerId)
            }

            val mainLineWhiteBackgroundLayer = LineLayer(LayerId.MainLineBackground.id, SourceId.ROUTE.id).apply {
                setProperties(
                    PropertyFactory.lineCap(Property.LINE_CAP_ROUND),
                    PropertyFactory.lineJoin(Property.LINE_JOIN_ROUND),
                    PropertyFactory.lineWidth(
                        Expression.interpolate(
                            Expression.linear(),
                            Expression.zoom(),
                            Expression.stop(zoomStop1, 3.5f * widthScale),
                            Expression.stop(zoomStop2, 5.5f * widthScale),
                            Expression.stop(zoomStop3, 7.5f * widthScale),
                            Expression.stop(zoomStop4, 9.5f * widthScale),
                            Expression.stop(zoomStop5, 11.5f * widthScale),
                            Expression.stop(zoomStop6, 13.5f * widthScale),
                        ),
                    ),
                    PropertyFactory.lineColor("#FFFFFF"),
                )
            }
            // Under the main line, only the wider edges of this white line stay visible, outlining
            // the route.
            mapboxMap.style?.addLayerBelow(mainLineWhiteBackgroundLayer, LayerId.MainLineLayer.id)

            val truncedLineBackground = LineLayer(LayerId.TruncedMainLineBackground.id, SourceId.TRUNCED_LINE.id).apply {
                setProperties(
                    PropertyFactory.lineDasharray(arrayOf(0.5f, 2f)),
                    PropertyFactory.lineCap(Property.LINE_CAP_ROUND),
                    PropertyFactory.lineJoin(Property.LINE_JOIN_ROUND),
                    PropertyFactory.lineWidth(
                        Expression.interpolate(
                            Expression.linear(),
                            Expression.zoom(),
                            Expression.stop(zoomStop1, 2f * widthScale),
                            Expression.stop(zoomStop2, 4f * widthScale),
                            Expression.stop(zoomStop3, 6f * widthScale),
                            Expression.stop(zoomStop4, 8f * widthScale),
                            Expression.stop(zoomStop5, 10f * widthScale),
                            Expression.stop(zoomStop6, 12f * widthScale),
                        ),
                    ),
                    PropertyFactory.lineColor("#000000"),
                )
            }
            // Above the main line, so the dashed pieces stay visible where they meet the solid
            // line.
            mapboxMap.style?.addLayerAbove(truncedLineBackground, LayerId.MainLineLayer.id)
        }
    }

    private fun clearSources() {
        routeSource.setGeoJson(FeatureCollection.fromFeatures(listOf()))
        truncatedSource.setGeoJson(FeatureCollection.fromFeatures(listOf()))
    }

    private fun resetRoute() {
        clearSources()
    }

    /**
     * Draws solid only the locations whose index lies in rangeForLastKM, both ends included, or
     * all of them when it is null. The bounds still cover every location, dashed ones too, so the
     * returned box frames the whole route.
     */
    private fun buildRoute(locations: List<Location>, rangeForLastKM: Range<Int>?): BoundingBox2 {
        val allFeatures = mutableListOf<Feature>()
        val mainLineFeatures = mutableListOf<Feature>()
        // Each bound starts at the opposite extreme so the first location replaces it.
        var minLatitude = 90.0
        var minLongitude = 180.0
        var maxLongitude = -180.0
        var maxLatitude = -90.0
        val points2 = mutableListOf<Point>()
        for (index in locations.indices) {
            val point = locations[index]
            minLatitude = minLatitude.coerceAtMost(point.latitude)
            minLongitude = minLongitude.coerceAtMost(point.longitude)
            maxLongitude = maxLongitude.coerceAtLeast(point.longitude)
            maxLatitude = maxLatitude.coerceAtLeast(point.latitude)
            val point2 = if (rangeForLastKM == null || (index >= rangeForLastKM.lower && index <= rangeForLastKM.upper)) {
                Point.fromLngLat(point.longitude, point.latitude, point.altitude.toDouble())
            } else {
                null
            }
            if (point2 != null) {
                points2.add(point2)
            }
        }

        mainLineFeatures.add(Feature.fromGeometry(LineString.fromLngLats(points2)))
        allFeatures.addAll(mainLineFeatures)

        routeSource.setGeoJson(FeatureCollection.fromFeatures(allFeatures))

        // LatLngBounds.from takes north, east, south, west; the result is reordered for
        // BoundingBox2 as north, west, south, east.
        LatLngBounds.from(maxLatitude, maxLongitude, minLatitude, minLongitude).let {
            return BoundingBox2(
                it.latitudeNorth,
                it.longitudeWest,
                it.latitudeSouth,
                it.longitudeEast,
            )
        }
    }

    /**
     * Draws the first and the last 500 m of the route into the truncated source and
     * returns the index range of the locations in between.
     */
    private fun truncateToRange(
        locations: List<Location>,
    ): Range<Int> {
        // Counts every element takeWhile examines, including the one that stops it, so after the
        // decrement below it is the index of the first location at or past 500 m.
        var start = 0
        var totalDistance = 0f
        var last: Location = locations.first()
        val firstPoints = mutableListOf<Point>()
        firstPoints.add(Point.fromLngLat(last.longitude, last.latitude))
        // Distance adds up from the last accepted location, so it follows the path rather than a
        // straight line from the start. The first element is compared with itself, adding 0 m and
        // a second copy of the first point.
        val firstPart = locations.takeWhile {
            val results = FloatArray(1)
            android.location.Location.distanceBetween(
                last.latitude,
                last.longitude,
                it.latitude,
                it.longitude,
                results,
            )

            totalDistance += results[0]
            val inside500meters = !(totalDistance >= 500)

            if (inside500meters) {
                firstPoints.add(Point.fromLngLat(it.longitude, it.latitude))
            }
            start++
            if (inside500meters) {
                last = it
            }
            inside500meters
        }
        // With four locations 300 m apart, indexes 0 (0 m) and 1 (300 m) pass and index 2 (600 m)
        // stops the loop, so start goes from 3 to 2. If the whole list stays under 500 m, start
        // ends at the last index.
        start--

        var last2 = locations.last()
        val lastPoints = mutableListOf<Point>()
        totalDistance = 0f
        var end = locations.lastIndex
        lastPoints.add(Point.fromLngLat(last2.longitude, last2.latitude))
        // Mirrors the first pass backwards from the end, so lastPoints runs from the final
        // location toward the middle.
        val secondPart = locations.takeLastWhile {
            val results = FloatArray(1)
            android.location.Location.distanceBetween(
                last2.latitude,
                last2.longitude,
                it.latitude,
                it.longitude,
                results,
            )

            totalDistance += results[0]
            val inside500meters = !(totalDistance >= 500)

            if (inside500meters) {
                lastPoints.add(Point.fromLngLat(it.longitude, it.latitude))
            }
            end--
            if (inside500meters) {
                last2 = it
            }
            inside500meters
        }

        // end drops once per examined element, the stopping one included, so end + 1 is the
        // nearest index to the end lying 500 m or more from it. In the four-point example indexes
        // 3 and 2 pass, index 1 stops it, end falls from 3 to 0 and this is 1.
        val firstChunkUpperIndex = end + 1

        val allFeatures = mutableListOf<Feature>()

        allFeatures.add(Feature.fromGeometry(LineString.fromLngLats(firstPoints)))
        allFeatures.add(Feature.fromGeometry(LineString.fromLngLats(lastPoints)))
        truncatedSource.setGeoJson(FeatureCollection.fromFeatures(allFeatures))

        // android.util.Range rejects a lower bound above the upper, which occurs when the two
        // pieces overlap on short routes; the solid line then shrinks to the middle index, so the
        // example gives Range(2, 2) from 4 / 2.
        return if (start <= firstChunkUpperIndex) {
            Range(start, firstChunkUpperIndex)
        } else {
            Range(locations.size / 2, locations.size / 2)
        }
    }

    fun updateRoute(locations: List<Location>, shouldTruncate: Boolean): BoundingBox2? {
        // A line needs two points; fewer clears both sources and returns no bounds, which also
        // keeps truncateToRange from calling first() on an empty list.
        if (locations.size < 2) {
            resetRoute()
            return null
        }

        // Without truncation any dashed pieces from an earlier call are removed and buildRoute
        // draws every location solid.
        val truncateRange: Range<Int>? =
            if (!shouldTruncate) {
                truncatedSource.setGeoJson(FeatureCollection.fromFeatures(listOf()))
                null
            } else {
                truncateToRange(locations)
            }

        return buildRoute(locations, truncateRange)
    }
}
