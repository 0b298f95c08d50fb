package app.map

/**
 * True when the box has zero height and zero width, e.g. a route with a single location.
 */
val BoundingBox.isPoint: Boolean
    get() = north == south && west == east
