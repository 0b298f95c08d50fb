/*
 * User event pairing a product string with an optional source from IapUserEvent, serialized
 * together with its constant identifier.
 */
package com.ixrivik.riserkit.usertracking.userevents

import com.google.gson.annotations.Expose

data class IapPurchaseSuccess(
    @Expose private val product: String,
    @Expose private val source: IapUserEvent.Companion.SOURCE?
) : UserEvent {
    @Expose
    override val identifier: String = "iap_purchase_success"
}
