/*
 * Event recording the riding level chosen at registration; equality and hashing depend only on
 * that level.
 */
package com.ixrivik.riserkit.usertracking.userevents

import com.google.gson.annotations.Expose

/**
 * Without SerializedName, Gson writes this field under its own name, ride_level.
 */
class AccountRegisterRidingLevel
    (@Expose private val ride_level: AccountUserEvent.Companion.RIDE_LEVEL) : UserEvent {

    @Expose
    override val identifier: String = "account_register_riding_level"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AccountRegisterRidingLevel) return false

        if (ride_level != other.ride_level) return false

        return true
    }

    override fun hashCode(): Int {
        return ride_level.hashCode()
    }

    override fun toString(): String {
        return "AccountRegisterRidingLevel(ride_level=$ride_level)"
    }


}
