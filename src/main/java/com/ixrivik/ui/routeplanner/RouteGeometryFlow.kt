/*
 * Turns each DirectionsResponse from the source into GeoJSON for drawing the first route's line.
 * Each collect maps the source again. The geometry is decoded as a polyline at precision 6 and
 * converted from a MapLibre Feature to a spatialk Feature through JSON.
 */
package com.ixrivik.ui.routeplanner

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map
import org.maplibre.geojson.Feature
import org.maplibre.geojson.LineString
import org.maplibre.navigation.android.navigation.v5.models.DirectionsResponse
import io.github.dellisd.spatialk.geojson.FeatureCollection
import org.maplibre.compose.sources.GeoJsonData

class RouteGeometryFlow(
    private val source: Flow<DirectionsResponse?>,
) : Flow<GeoJsonData.Features> {
    override suspend fun collect(collector: FlowCollector<GeoJsonData.Features>) {
        source.map { response ->
            val polyline = response?.routes()?.firstOrNull()?.geometry()
            // A line needs at least two coordinates to be drawn
            val feature = polyline
                ?.let { LineString.fromPolyline(it, 6) }
                ?.takeIf { it.coordinates().size >= 2 }
                ?.let { lineString ->
                    val geoJson = Feature.fromGeometry(lineString).toJson()
                    io.github.dellisd.spatialk.geojson.Feature.fromJson(geoJson)
                }
            // A null response, no routes, or a line with fewer than two points still emits, but as
            // an empty collection, which clears the drawn line.
            GeoJsonData.Features(FeatureCollection(listOfNotNull(feature)))
        }.collect(collector)
    }
}
