/*
 * Voucher failure event carrying a reason and an optional source, which Gson leaves out of the
 * attributes when it is null.
 */
package com.ixrivik.riserkit.usertracking.userevents

import com.google.gson.annotations.Expose

data class VoucherFail(
    @Expose
    private val source: VoucherUserEvent.Companion.SOURCE?,
    @Expose
    private val reason: VoucherUserEvent.Companion.FAIL_REASON,

    ) : UserEvent {
    @Expose
    override val identifier: String = "voucher_fail"
}
