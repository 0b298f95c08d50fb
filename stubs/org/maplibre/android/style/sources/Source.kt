// Stand-in for org.maplibre.gl:android-sdk (MapLibre Native, native renderer: can't run on a JVM):
// style sources; a GeoJSON source keeps the data it is given.
package org.maplibre.android.style.sources

import org.maplibre.geojson.Feature
import org.maplibre.geojson.FeatureCollection
import org.maplibre.geojson.Geometry

abstract class Source(val id: String)

class CannotAddSourceException(message: String) : RuntimeException(message)

class VectorSource(id: String, val uri: String) : Source(id)

class GeoJsonSource @JvmOverloads constructor(id: String, features: FeatureCollection? = null) : Source(id) {

    /** The data last given, as a feature collection (the form the renderer would get). */
    var featureCollection: FeatureCollection = features ?: FeatureCollection.fromFeatures(emptyList())
        private set

    constructor(id: String, feature: Feature) : this(id, FeatureCollection.fromFeature(feature))
    constructor(id: String, geometry: Geometry) : this(id, Feature.fromGeometry(geometry))

    fun setGeoJson(features: FeatureCollection) {
        featureCollection = features
    }

    fun setGeoJson(feature: Feature) = setGeoJson(FeatureCollection.fromFeature(feature))

    fun setGeoJson(geometry: Geometry) = setGeoJson(Feature.fromGeometry(geometry))

    fun setGeoJson(json: String) = setGeoJson(FeatureCollection.fromJson(json))

}
