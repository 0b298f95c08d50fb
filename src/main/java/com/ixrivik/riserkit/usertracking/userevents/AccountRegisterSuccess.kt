/*
 * Registration success event carrying the login type, which alone decides equality and the hash.
 */
package com.ixrivik.riserkit.usertracking.userevents

import com.google.gson.annotations.Expose

class AccountRegisterSuccess(@Expose private val type: AccountUserEvent.Companion.LOGIN_TYPE) : UserEvent {

    /**
     * Exposed so the event name goes out alongside the type when Gson serializes only exposed
     * fields.
     */
    @Expose
    override val identifier: String = "account_register_success"


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AccountRegisterSuccess) return false

        if (type != other.type) return false

        return true
    }

    override fun hashCode(): Int {
        return type.hashCode()
    }

    override fun toString(): String {
        return "AccountRegisterSuccess(type=$type)"
    }


}
