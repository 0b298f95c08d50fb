/*
 * Event listing the interests chosen at registration; two instances are equal only when their
 * lists hold the same interests in the same order.
 */
package com.ixrivik.riserkit.usertracking.userevents

import com.google.gson.annotations.Expose

class AccountRegisterInterests
    (@Expose private val interests: List<AccountUserEvent.Companion.INTERESTS>) : UserEvent {

    @Expose
    override val identifier: String = "account_register_interests"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AccountRegisterInterests) return false

        if (interests != other.interests) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses the list's own hash, which follows element order just as list equality does.
        return interests.hashCode()
    }

    override fun toString(): String {
        return "AccountRegisterInterests(interests=$interests)"
    }


}
