/*
 * Immutable point-of-interest record with category and coordinates; rating, distance and thumbnail
 * are optional and default to null.
 */
package com.ixrivik.riserkit.model.mapping

data class GroupPoi(
    val id: String,
    val title: String,
    val category: GroupPoiCategory,
    val latitude: Double,
    val longitude: Double,
    val rating: Double? = null,
    val distanceMeters: Int? = null,
    val thumbnailUrl: String? = null
)
