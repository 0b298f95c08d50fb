/*
 * Holds a place's coordinates as a list, longitude first, then latitude.
 */
package com.ixrivik.riserkit.datasource.model.definition.placesearch

data class Geometry(
    val coordinates: List<Double>
)
