package com.ixrivik.riserkit.datasource.model.definition.placesearch

/**
 * Place Suggestion
 *
 * Suggestion containing place name
 *
 */
data class PlaceSuggestion (
    val text: String,
    val magicKey: String,
    val isCollection: Boolean
)
