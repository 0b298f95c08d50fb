/*
 * Voucher redemption event with the voucher string and a source, which is left out of the
 * attributes when null.
 */
package com.ixrivik.riserkit.usertracking.userevents

import com.google.gson.annotations.Expose

data class VoucherRedeem(
    @Expose
    private val voucher: String,
    @Expose
    private val source: VoucherUserEvent.Companion.SOURCE?
) : UserEvent {
    @Expose
    override val identifier: String = "voucher_redeem"
}
