/*
 * Event recording the map type picked during registration personalization, given as a free string
 * and compared by exact value.
 */
package com.ixrivik.riserkit.usertracking.userevents

import com.google.gson.annotations.Expose

class AccountRegisterPersonalizationMapType
    (@Expose private val type: String) : UserEvent {

    @Expose
    override val identifier: String = "account_register_personalization_map_type"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AccountRegisterPersonalizationMapType) return false

        // Plain case-sensitive string comparison; the constant identifier is left out of equality.
        if (type != other.type) return false

        return true
    }

    override fun hashCode(): Int {
        return type.hashCode()
    }

    override fun toString(): String {
        return "AccountRegisterPersonalizationMapType(type=$type)"
    }


}
