package app.location

import java.util.Date

/**
 * A stored track point as the tracking storage hands it out, detached from Realm.
 */
data class TrackingLocationSnapshot(
    val longitude: Double,
    val latitude: Double,
    val timestamp: Date,
    val speed: Float,
    val altitude: Float,
    val isValid: Boolean,
    val isAutoPause: Boolean
)
