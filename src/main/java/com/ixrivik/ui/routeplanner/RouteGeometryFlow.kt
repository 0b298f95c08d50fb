package com.ixrivik.ui.routeplanner

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map
import org.maplibre.geojson.Feature
import org.maplibre.geojson.LineString
import org.maplibre.navigation.android.navigation.v5.models.h1_2
import zv.d_2

class RouteGeometryFlow(
    private val source: Flow<h1_2?>,
) : Flow<b10.b_2.a_2> {
    override suspend fun collect(collector: FlowCollector<b10.b_2.a_2>) {
        // Always emits a value; without a drawable route it holds an empty list, which clears the
        // line.
        source.map { response ->
            val polyline = response?.n()?.firstOrNull()?.p()
            // A line needs at least two coordinates to be drawn
            val feature = polyline
                ?.let { LineString.fromPolyline(it, 6) }
                ?.takeIf { it.coordinates().size >= 2 }
                ?.let { lineString ->
                    val geoJson = Feature.fromGeometry(lineString).toJson()
                    zv.c_2.a(geoJson)
                }
            b10.b_2.a_2(d_2(listOfNotNull(feature)))
        }.collect(collector)
    }
}
