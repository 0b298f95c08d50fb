/*
 * Tracking event naming the customer center option whose promotion offer completed successfully.
 */
package com.ixrivik.riserkit.usertracking.userevents

import com.google.gson.annotations.Expose

data class CustomerCenterPromotionOfferSuccess(
    @Expose val option: String
) : UserEvent {
    @Expose
    override val identifier = "customer_center_promotion_offer_success"
}
