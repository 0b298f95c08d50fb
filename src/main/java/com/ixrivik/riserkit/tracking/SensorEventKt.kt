/*
 * Extension helpers that turn Android sensor objects into the tracker's own RiserSensorEvent,
 * keeping only accelerometer, rotation-vector and pressure readings, and that cap a requested
 * sampling delay at the sensor's maxDelay.
 */
package com.ixrivik.riserkit.tracking

import android.hardware.Sensor
import android.hardware.SensorEvent
import com.ixrivik.riserkit.tracking.SensorDataTracker.RiserSensorEvent
import com.ixrivik.riserkit.tracking.SensorDataTracker.RiserSensorEvent.Companion.SensorType
import kotlin.math.min

fun Sensor.clampDelay(delay: Int): Int {
    return min(delay, maxDelay)
}

fun Sensor.toSensorType(): SensorType? {
    return when (type) {
        Sensor.TYPE_ACCELEROMETER -> SensorType.ACCELEROMETER
        Sensor.TYPE_ROTATION_VECTOR -> SensorType.ROTATION
        Sensor.TYPE_PRESSURE -> SensorType.PRESSURE
        else -> null
    }
}

fun SensorEvent.toRiserEvent(): RiserSensorEvent? {
    // An unmapped sensor type returns null from inside the argument list, so no event is built.
    return RiserSensorEvent(
        timestamp = timestamp,
        type = sensor.toSensorType() ?: return null,
        values = values.toTypedArray()
    )
}
