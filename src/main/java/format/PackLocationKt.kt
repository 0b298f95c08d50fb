package format

import com.ixrivik.riserkit.datasource.model.definition.quanomex.PackLocation
import com.ixrivik.riserkit.model.mapping.Location

/**
 * The position sent to the pack ride; an unknown bearing is sent as 0.
 */
fun Location.toPackLocation() = PackLocation(
    latitude.toFloat(),
    longitude.toFloat(),
    altitude,
    accuracy,
    speed,
    bearing?.toFloat() ?: 0f,
)
