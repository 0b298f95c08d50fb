/*
 * Forwards readings of the device's default accelerometer, rotation vector and pressure sensors to
 * a SensorDataListener. The sensors are looked up once at construction, where their properties are
 * logged. startTracking registers this object for every sensor present and then calls the
 * listener's onStart; stopTracking flushes, unregisters and calls onStop; destroy stops tracking
 * and then destroys the listener. Raw Android events are converted to RiserSensorEvent, and events
 * or accuracy changes whose sensor does not map to a known type are dropped.
 */
package com.ixrivik.riserkit.tracking

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import logging.Logger2
import java.io.Serializable
import java.util.Locale

class SensorDataTracker(context: Context, private val storage: SensorDataListener) : SensorEventListener {
    /**
     * Serializable reading that carries the event timestamp, the sensor type and the raw value
     * array.
     */
    class RiserSensorEvent internal constructor(val timestamp: Long, val type: RiserSensorEvent.Companion.SensorType, val values: Array<Float>) : Serializable {

        companion object {
            enum class SensorType(val byte: Byte) {
                ACCELEROMETER(1), ROTATION(2), PRESSURE(3);
            }
        }

        /**
         * Two events are equal when they have the same timestamp and type and the same content
         * hash of their value arrays, which keeps equals consistent with hashCode below.
         */
        override fun equals(other: Any?): Boolean {
            if (other == null) return false
            if (other !is RiserSensorEvent) return false
            if (timestamp != other.timestamp) return false
            if (type != other.type) return false
            return if (values.contentHashCode() != other.values.contentHashCode()) {
                false
            } else true
        }

        override fun hashCode(): Int {
            var result = timestamp.hashCode()
            result = 31 * result + type.hashCode()
            result = 31 * result + values.contentHashCode()
            return result
        }

        /**
         * Produces a JSON-like object followed by a comma. Each value is formatted to four
         * decimals in the English locale, so the decimal separator is always a dot. For timestamp
         * 5, ACCELEROMETER and values [1.0, 2.5] it gives
         * {"t":5,"s":"ACCELEROMETER","v":[1.0000,2.5000]},.
         */
        override fun toString(): String {
            val builder = StringBuilder()
            builder.append("{\"t\":")
            builder.append(timestamp)
            builder.append(",\"s\":\"")
            builder.append(type.name)
            builder.append("\",\"v\":[")
            builder.append(values.joinToString(separator = ",") { v -> String.format(Locale.ENGLISH, "%.4f", v) })

            builder.append("]},")
            return builder.toString()
        }
    }

    interface SensorDataListener {
        fun onReading(reading: RiserSensorEvent)

        fun onAccuracyChange(type: RiserSensorEvent.Companion.SensorType, accuracy: Int)

        fun onStop()

        fun onStart()

        fun destroy()

    }

    fun destroy() {
        Logger2.debug("destroy Sensordata")
        stopTracking()
        storage.destroy()
    }

    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private val sensorCount = 3
    /**
     * getDefaultSensor returns null when the device has no such sensor, so each of these may be
     * null and is filtered out before registration.
     */
    private val accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
    private val rotationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)
    private val pressureSensor = sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE)

    private val sensors = mapOf("Accelerometer" to accelerometer, "Rotation" to rotationSensor, "Pressure" to pressureSensor)
    /**
     * Passed as the fourth argument of registerListener, which is the maximum report latency, so
     * the sensor may batch events for up to 5 seconds before delivering them.
     */
    private val samplingPeriodUs = 5_000_000

    init {
        sensors.keys.forEach { key ->
            val sensor = sensors[key]
            if (sensor != null) {
                Logger2.debug(key + " => Power=" + sensor.power + " mA; fifoMaxEventCount=" + sensor.fifoMaxEventCount + "; fifoReservedEventCount=" +
                        sensor.fifoReservedEventCount + ";maxDelay=" + sensor.clampDelay(Integer.MAX_VALUE) +
                        ";minDelay=" + sensor.minDelay + ":maximumRange=" + sensor.maximumRange + ";vendor=" + sensor.vendor +
                        ";version=" + sensor.version)
            } else {
                Logger2.debug("$key is null")
            }


        }

    }

    fun startTracking() {
        Logger2.debug("startTracking Sensordata")
        sensors.filter {
            it.value != null
        }.forEach {
            val sensor = it.value
            if (sensor != null) {
                try {
                    // A registration failure for one sensor is logged and the loop continues with
                    // the remaining sensors.
                    sensorManager.registerListener(this, sensor, sensor.clampDelay(Integer.MAX_VALUE), samplingPeriodUs)
                } catch (e: Exception) {
                    Logger2.warn("Failed to set sensor: " + sensor.name)
                    Logger2.logError(e)
                }

            }
        }
        // Called after the loop whether or not any sensor was registered.
        storage.onStart()

    }

    fun stopTracking() {
        Logger2.debug("stopTracking Sensordata")
        // Requests delivery of events still batched in the sensor FIFO before the listener is
        // removed.
        sensorManager.flush(this)
        sensorManager.unregisterListener(this)
        storage.onStop()
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        Logger2.debug("onAccuracyChanged Sensordata")
        if (sensor != null) {
            val type = sensor.toSensorType()
            if (type != null) {
                storage.onAccuracyChange(type, accuracy)
            }
        }

    }

    override fun onSensorChanged(event: SensorEvent?) {
        if (event != null) {
            val riserEvent = event.toRiserEvent()
            if (riserEvent != null) {
                storage.onReading(riserEvent)
            }
        }
    }


}
