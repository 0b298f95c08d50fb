/*
 * Models each screen state of the calvafen offer; only Offer carries data, pairing the chosen
 * subscription option with its formatted yearly prices and percent discount.
 */
package app.calvafen.ui

import com.revenuecat.purchases.models.SubscriptionOption

sealed class CalvafenOfferState {
    object NotAvailable : CalvafenOfferState()
    object Loading : CalvafenOfferState()
    data class Offer(
        val subscriptionOption: SubscriptionOption,
        val calvafenPrice: String,
        val fullPrice: String,
        val discount: String
    ) : CalvafenOfferState()
    object PurchaseSuccess : CalvafenOfferState()
    object PurchaseFailed : CalvafenOfferState()
}
