/*
 * Registration failure event holding the login type and the failure reason. Both values take part
 * in equals and hashCode, so two failures match only when type and reason agree.
 */
package com.ixrivik.riserkit.usertracking.userevents

import com.google.gson.annotations.Expose

class AccountRegisterFail(
    @Expose private val type: AccountUserEvent.Companion.LOGIN_TYPE,
    @Expose private val reason: AccountUserEvent.Companion.FAIL_REASON
) : UserEvent {

    @Expose
    override val identifier: String = "account_register_fail"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AccountRegisterFail) return false

        if (type != other.type) return false
        if (reason != other.reason) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        // Combines the two hashes as 31 * type hash + reason hash; for example, hashes 1 and 2
        // give 31 * 1 + 2 = 33.
        result = 31 * result + reason.hashCode()
        return result
    }

    override fun toString(): String {
        return "AccountRegisterFail(type=$type, reason=$reason)"
    }


}
