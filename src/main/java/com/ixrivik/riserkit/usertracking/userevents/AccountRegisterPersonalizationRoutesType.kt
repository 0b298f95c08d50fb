/*
 * Event recording the routes type picked during registration personalization, held as a free
 * string rather than an enum.
 */
package com.ixrivik.riserkit.usertracking.userevents

import com.google.gson.annotations.Expose

class AccountRegisterPersonalizationRoutesType
    (@Expose private val type: String) : UserEvent {

    @Expose
    override val identifier: String = "account_register_personalization_routes_type"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AccountRegisterPersonalizationRoutesType) return false

        // Exact string match decides equality, so values that differ only in case count as
        // different events.
        if (type != other.type) return false

        return true
    }

    override fun hashCode(): Int {
        return type.hashCode()
    }

    override fun toString(): String {
        return "AccountRegisterPersonalizationRoutesType(type=$type)"
    }


}
