/*
 * User event with a nullable product and an error string, both exposed to Gson along with a fixed
 * identifier.
 */
package com.ixrivik.riserkit.usertracking.userevents

import com.google.gson.annotations.Expose

data class IapPurchaseFail(
    @Expose private val product: String?,
    @Expose private val error: String
) : UserEvent {
    @Expose
    override val identifier: String = "iap_purchase_fail"
}
