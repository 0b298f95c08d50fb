/*
 * Flattened reverse geocoding result with a display name and optional address parts.
 */
package com.ixrivik.riserkit.datasource.model.definition.placesearch

data class ReverseGeocodeResponse(
    val displayName: String,
    val streetWithNumber: String?,
    val city: String?,
    val postalCode: String?,
    val state: String?,
    val country: String?
)
