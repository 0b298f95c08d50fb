/*
 * Login success event carrying the login type; equality and hashing look only at that type,
 * because the identifier is the same for every instance.
 */
package com.ixrivik.riserkit.usertracking.userevents

import com.google.gson.annotations.Expose

class AccountLoginSuccess(@Expose private val type: AccountUserEvent.Companion.LOGIN_TYPE) : UserEvent {

    @Expose
    override val identifier: String = "account_login_success"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AccountLoginSuccess) return false

        if (type != other.type) return false

        return true
    }

    override fun hashCode(): Int {
        return type.hashCode()
    }

    override fun toString(): String {
        return "AccountLoginSuccess(type=$type)"
    }


}
