/*
 * Holds a parsed place; lat and lng are read from coordinates [1] and [0] when built, so fewer
 * than two values throws.
 */
package com.ixrivik.riserkit.datasource.model.definition.placesearch

data class PlaceDetail(
    private val geometry: Geometry,
    private val extent: List<Double>,
    private val type: String
) {
    val lat = geometry.coordinates[1]
    val lng = geometry.coordinates[0]
}
