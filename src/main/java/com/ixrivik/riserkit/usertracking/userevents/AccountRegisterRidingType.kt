/*
 * Event recording the riding type chosen at registration; equality and hashing use only that type.
 */
package com.ixrivik.riserkit.usertracking.userevents

import com.google.gson.annotations.Expose

/**
 * Without SerializedName, Gson keys this field by its field name, ride_type.
 */
class AccountRegisterRidingType
    (@Expose private val ride_type: AccountUserEvent.Companion.RIDE_TYPE) : UserEvent {

    @Expose
    override val identifier: String = "account_register_riding_type"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AccountRegisterRidingType) return false

        if (ride_type != other.ride_type) return false

        return true
    }

    override fun hashCode(): Int {
        return ride_type.hashCode()
    }

    override fun toString(): String {
        return "AccountRegisterRidingType(ride_type=$ride_type)"
    }


}
