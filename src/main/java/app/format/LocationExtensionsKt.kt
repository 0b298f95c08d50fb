package app.format

import com.ixrivik.riserkit.model.mapping.Location

/**
 * A fix counts for the trip's statistics when it is valid and not taken while auto-paused.
 */
fun Location.isRecordable(): Boolean = valid && !autoPausePosition

/**
 * Latitude and longitude are on the globe and not both zero, the value of a fix never set.
 */
fun isValidCoordinate(location: Location): Boolean =
    location.latitude in -90.0..90.0 && location.longitude in -180.0..180.0 &&
        !(location.latitude == 0.0 && location.longitude == 0.0)
