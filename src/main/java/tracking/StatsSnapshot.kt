/*
 * Holds one immutable, Serializable set of altitude, climb, distance, time and speed statistics,
 * with equality and hashing based on all eight values.
 */
package tracking

import java.io.Serializable

class StatsSnapshot(maxAltitude: Float,
                    minAltitude: Float,
                    totalRise: Float,
                    totalFall: Float,
                    totalDistance: Double,
                    drivingTime: Long,
                    maxSpeed: Float,
                    currentSpeed: Float?) : Serializable {

    /**
     * The private values can only be reached through equals, hashCode and toString.
     */
    private val maxAltitude: Float
    private val minAltitude: Float
    val totalRise: Float
    private val totalFall: Float
    val totalDistance: Double
    val drivingTime: Long
    private val maxSpeed: Float
    val currentSpeed: Float?

    init {
        this.maxAltitude = maxAltitude
        this.minAltitude = minAltitude
        this.totalRise = totalRise
        this.totalFall = totalFall
        this.totalDistance = totalDistance
        this.drivingTime = drivingTime
        this.maxSpeed = maxSpeed
        this.currentSpeed = currentSpeed
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StatsSnapshot) return false

        // Float.compareTo treats NaN as equal to NaN and 0.0f as greater than -0.0f. This matches
        // the boxed hashCode, so equal snapshots always hash alike.
        if (maxAltitude.compareTo(other.maxAltitude) != 0) return false
        if (minAltitude.compareTo(other.minAltitude) != 0) return false
        if (totalRise.compareTo(other.totalRise) != 0) return false
        if (totalFall.compareTo(other.totalFall) != 0) return false
        if (totalDistance.compareTo(other.totalDistance) != 0) return false
        if (drivingTime != other.drivingTime) return false
        if (maxSpeed.compareTo(other.maxSpeed) != 0) return false
        // Nullable comparison: two null speeds are equal, while null and any number are not.
        if (currentSpeed != other.currentSpeed) return false

        return true
    }

    override fun hashCode(): Int {
        // Each field is folded in with the usual multiplier of 31, and a null currentSpeed
        // contributes 0.
        var result = maxAltitude.hashCode()
        result = 31 * result + minAltitude.hashCode()
        result = 31 * result + totalRise.hashCode()
        result = 31 * result + totalFall.hashCode()
        result = 31 * result + totalDistance.hashCode()
        result = 31 * result + drivingTime.hashCode()
        result = 31 * result + maxSpeed.hashCode()
        result = 31 * result + (currentSpeed?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // The labels do not match the property names: the prefix is "CurrentStats" and most values
        // carry a "current" prefix.
        return "CurrentStats(" +
                "currentMaxAltitude=$maxAltitude, " +
                "currentMinAltitude=$minAltitude, " +
                "currentTotalRise=$totalRise, " +
                "currentTotalFall=$totalFall, " +
                "currentTotalDistance=$totalDistance, " +
                "currentDrivingTime=$drivingTime, " +
                "maxSpeed=$maxSpeed, " +
                "currentSpeed=$currentSpeed" +
                ")"
    }
}
