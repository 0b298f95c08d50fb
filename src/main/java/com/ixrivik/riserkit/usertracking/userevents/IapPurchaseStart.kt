/*
 * Describes an in-app purchase start event for user tracking, with value-based equality.
 */
package com.ixrivik.riserkit.usertracking.userevents

import com.google.gson.annotations.Expose

class IapPurchaseStart(
    @Expose private val product: String,
    @Expose private val source: IapUserEvent.Companion.SOURCE?
) : IapUserEvent {

    @Expose
    override val identifier = "iap_purchase_start"

    /**
     * Compares only product and source, because identifier is the same on every instance.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IapPurchaseStart) return false

        if (product != other.product) return false
        if (source != other.source) return false

        return true
    }

    /**
     * Matches equals, and a null source adds 0.
     */
    override fun hashCode(): Int {
        var result = product.hashCode()
        result = 31 * result + (source?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "IapPurchaseStart(product=$product, source=$source)"
    }
}
