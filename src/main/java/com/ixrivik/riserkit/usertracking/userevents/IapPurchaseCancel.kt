/*
 * Tracking event for a cancelled in-app purchase, with nullable product and source.
 */
package com.ixrivik.riserkit.usertracking.userevents

import com.google.gson.annotations.Expose

data class IapPurchaseCancel(
    @Expose val product: String?,
    @Expose val source: IapUserEvent.Companion.SOURCE?
) : UserEvent {
    @Expose
    override val identifier = "iap_purchase_cancel"
}
