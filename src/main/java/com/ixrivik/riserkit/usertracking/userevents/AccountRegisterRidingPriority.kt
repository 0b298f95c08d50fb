/*
 * Event recording the riding priority chosen at registration, an enum value that alone decides
 * equality and the hash.
 */
package com.ixrivik.riserkit.usertracking.userevents

import com.google.gson.annotations.Expose

/**
 * Without SerializedName, Gson keys this field by its field name, ride_priority.
 */
class AccountRegisterRidingPriority
    (@Expose private val ride_priority: AccountUserEvent.Companion.RIDE_PRIORITY) : UserEvent {

    @Expose
    override val identifier: String = "account_register_riding_priority"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AccountRegisterRidingPriority) return false

        if (ride_priority != other.ride_priority) return false

        return true
    }

    override fun hashCode(): Int {
        return ride_priority.hashCode()
    }

    override fun toString(): String {
        return "AccountRegisterRidingPriority(ride_priority=$ride_priority)"
    }


}
