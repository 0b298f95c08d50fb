/*
 * Event recording the riding style chosen at registration; two instances match when their styles
 * match.
 */
package com.ixrivik.riserkit.usertracking.userevents

import com.google.gson.annotations.Expose

/**
 * Without SerializedName, Gson writes this field under its own name, ride_style.
 */
class AccountRegisterRidingStyle
    (@Expose private val ride_style: AccountUserEvent.Companion.RIDE_STYLE) : UserEvent {

    @Expose
    override val identifier: String = "account_register_riding_style"


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AccountRegisterRidingStyle) return false

        if (ride_style != other.ride_style) return false

        return true
    }

    override fun hashCode(): Int {
        return ride_style.hashCode()
    }

    override fun toString(): String {
        return "AccountRegisterRidingStyle(ride_style=$ride_style)"
    }


}
