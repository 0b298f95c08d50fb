/*
 * Holds a snapshot of one pack member's state, which Quanomex stores in its member list. It
 * records location, distance, battery, fuel and a set of boolean status flags. It is Serializable
 * so it can travel as part of a Serializable Quanomex.
 */
package com.ixrivik.riserkit.datasource.model.definition.quanomex

import java.io.Serializable

data class PackMember(
        val id: Long,
        val location: PackLocation?,
        val distance: Int,
        private val battery: Int,
        val bikeId: Long?,
        private val lastStatusReceived: Long,
        val needsStop: Boolean = false,
        val needsFuel: Boolean = false,
        private val lowBattery: Boolean = false,
        val tooFarAway: Boolean = false,
        val hazardlight: Boolean = false,
        val offline: Boolean = false,
        val follow: Boolean = false,
        val readyToRace: Boolean = false,
        val slowDown: Boolean = false,
        private val fuel: Float = -1f): Serializable {

    companion object {
        /**
         * Builds a placeholder member with only the id and bike set: no location, and zero
         * distance, battery and last-status time.
         */
        fun createWithIdAndBike(id: Long, bikeId: Long?): PackMember {
            return PackMember(id = id, location = null, distance = 0, battery = 0, bikeId = bikeId, lastStatusReceived = 0)
        }
    }
}
