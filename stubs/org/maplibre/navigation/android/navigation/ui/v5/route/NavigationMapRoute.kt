// Stand-in for MapLibre Navigation UI (org.maplibre.navigation:navigation-ui-android, the v5 API;
// not served): draws the route being navigated as a line on the map's style.
package org.maplibre.navigation.android.navigation.ui.v5.route

import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.MapView
import org.maplibre.android.style.layers.LineLayer
import org.maplibre.android.style.layers.PropertyFactory
import org.maplibre.android.style.sources.GeoJsonSource
import org.maplibre.geojson.Feature
import org.maplibre.geojson.FeatureCollection
import org.maplibre.geojson.LineString
import org.maplibre.navigation.android.navigation.v5.models.DirectionsRoute
import org.maplibre.navigation.android.navigation.v5.navigation.MapLibreNavigation

class NavigationMapRoute(
    private val navigation: MapLibreNavigation?,
    private val mapView: MapView,
    private val mapLibreMap: MapLibreMap
) {
    private var source: GeoJsonSource? = null

    /** Shows this route, in place of the one shown before. */
    fun addRoute(route: DirectionsRoute) {
        val geometry = route.geometry() ?: return
        val features = FeatureCollection.fromFeature(Feature.fromGeometry(LineString.fromPolyline(geometry, PRECISION)))
        mapLibreMap.getStyle { style ->
            val current = source
            if (current == null) {
                val added = GeoJsonSource(SOURCE_ID, features)
                style.addSource(added)
                style.addLayer(
                    LineLayer(LAYER_ID, SOURCE_ID).apply {
                        setProperties(PropertyFactory.lineColor(ROUTE_COLOR), PropertyFactory.lineWidth(ROUTE_WIDTH))
                    }
                )
                source = added
            } else {
                current.setGeoJson(features)
            }
        }
    }

    private companion object {
        const val SOURCE_ID = "mapbox-navigation-route-source"
        const val LAYER_ID = "mapbox-navigation-route-layer"
        const val ROUTE_COLOR = "#56A8FB"
        const val ROUTE_WIDTH = 8f
        const val PRECISION = 6
    }
}
