/*
 * User event with a reason string, serialized alongside its constant iap_calvafen_purchase_failed
 * identifier.
 */
package com.ixrivik.riserkit.usertracking.userevents

import com.google.gson.annotations.Expose

data class IapCalvafenPurchaseFailed(@Expose private val reason: String) : UserEvent {
    @Expose
    override val identifier: String = "iap_calvafen_purchase_failed"
}
