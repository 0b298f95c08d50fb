/*
 * Reports whether a bounding box has collapsed to a single point.
 */
package app.map

val BoundingBox2.isPoint: Boolean
    get() = maxLat == minLat && minLng == maxLng
