/*
 * Loads the calvafen discount once at construction and runs its purchase on demand, both in
 * viewModelScope, reporting progress only through mutableState. The lookup chains customer info,
 * the latest-expiring product, the offering whose annual package matches it, and that product's
 * tagged option. Any missing link goes through showNotAvailable, which tracks a reason and ends in
 * NotAvailable. A purchase resets the state to Loading, then ends in PurchaseSuccess after the
 * user record is refreshed, or in PurchaseFailed on any exception. purchaseCalvafenOffer takes the
 * option as a parameter rather than reading it from the state.
 */
package app.calvafen.ui

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.datasource.UserRepository
import app.environment.EventTracker2
import app.environment.RiserKitEnvironment
import logging.Logger2
import com.revenuecat.purchases.CacheFetchPolicy
import com.revenuecat.purchases.PurchaseParams
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.awaitCustomerInfo
import com.revenuecat.purchases.awaitOfferings
import com.revenuecat.purchases.awaitPurchase
import com.revenuecat.purchases.models.SubscriptionOption
import com.ixrivik.riserkit.usertracking.userevents.IapCalvafenNotAvailable
import com.ixrivik.riserkit.usertracking.userevents.IapCalvafenPurchaseFailed
import com.ixrivik.riserkit.usertracking.userevents.IapCalvafenPurchaseStart
import com.ixrivik.riserkit.usertracking.userevents.IapCalvafenPurchaseSuccess
import com.ixrivik.riserkit.usertracking.userevents.IapCalvafenShow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Drives the calvafen screen: looks up a discounted annual option matching the user's
 * latest-expiring product and runs its purchase, publishing each step through uiState.
 */
class CalvafenOfferViewModel(private val userRepository: UserRepository) : ViewModel() {
    /**
     * Starts as Loading so the screen shows progress until fetchCalvafenOffer publishes its
     * result.
     */
    private val mutableState: MutableStateFlow<CalvafenOfferState> = MutableStateFlow(CalvafenOfferState.Loading)
    val uiState: StateFlow<CalvafenOfferState> = mutableState.asStateFlow()

    init {
        // Tracked once per ViewModel instance, before the lookup starts, so it fires even when the
        // offer ends up unavailable.
        EventTracker2.track(IapCalvafenShow.INSTANCE)
        viewModelScope.launch {
            fetchCalvafenOffer()
        }
    }

    private suspend fun fetchCalvafenOffer() {
        val customerInfo =
            try {
                // FETCH_CURRENT asks the SDK for fresh info rather than a possibly stale cached
                // copy.
                Purchases.sharedInstance.awaitCustomerInfo(fetchPolicy = CacheFetchPolicy.FETCH_CURRENT)
            } catch (e: Exception) {
                Logger2.e(e, "Failed to get customerInfo")
                // Returning null sends a failed fetch down the same NotAvailable path as a missing
                // result.
                null
            }
        if (customerInfo == null) {
            showNotAvailable("No customerInfo")
        } else {
            Logger2.debug("Got customer info: $customerInfo")
            // The product whose expiration date is the latest one
            val activeOrLatestPurchase = customerInfo.allExpirationDatesByProduct
                .takeIf { it.isNotEmpty() }
                ?.entries
                ?.maxBy { (_, expirationDate) -> expirationDate?.time ?: 0L }
            // An empty map gives null from takeIf, so a user with no purchases lands here; entries
            // with a null date count as 0, so any dated product beats them.
            if (activeOrLatestPurchase == null) {
                showNotAvailable("No activeOrLatestPurchase offer")
            } else {
                Logger2.debug("activeOrLatestPurchase: $activeOrLatestPurchase")
                val offerings = Purchases.sharedInstance.awaitOfferings()
                // Only each offering's annual package is compared; if several offerings match, the
                // first in map iteration order wins.
                val purchaseOffer = offerings.all.values
                    .firstOrNull { offering -> offering.annual?.product?.id == activeOrLatestPurchase.key }
                if (purchaseOffer == null) {
                    showNotAvailable("No purchaseOffer offer")
                } else {
                    // The calvafen discount must be a subscription option tagged "calvafen" on that
                    // annual product.
                    val calvafenOffer =
                        purchaseOffer.annual?.product?.subscriptionOptions?.withTag("calvafen")?.firstOrNull()
                    // Null when the product has no option with that tag, or when the annual
                    // package or product is absent.
                    if (calvafenOffer == null) {
                        showNotAvailable("No calvafen offer")
                    } else {
                        // Both phases are normalized to a yearly price so the two amounts can be
                        // compared; introPhase is null when the option has no intro phase.
                        val calvafenPrice = calvafenOffer.introPhase?.pricePerYear()
                        val fullPrice = calvafenOffer.fullPricePhase?.pricePerYear()
                        if (calvafenPrice == null || fullPrice == null) {
                            Logger2.warn("No price (calvafen = $calvafenPrice, full = $fullPrice)")
                            showNotAvailable("No price")
                        } else {
                            // Discount of the calvafen price in percent of the full price
                            val discount =
                                (((fullPrice.amountMicros - calvafenPrice.amountMicros).toDouble() / fullPrice.amountMicros) * 100).toInt()
                            // The discount is truncated, not rounded: full 60,000,000 and calvafen
                            // 40,000,000 micros give 33.33, shown as "33".
                            mutableState.value = CalvafenOfferState.Offer(
                                subscriptionOption = calvafenOffer,
                                calvafenPrice = calvafenPrice.formatted,
                                fullPrice = fullPrice.formatted,
                                discount = discount.toString()
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * The message becomes the tracked reason, so each failed step can be told apart in analytics.
     */
    private fun showNotAvailable(message: String) {
        EventTracker2.track(IapCalvafenNotAvailable(reason = message))
        mutableState.value = CalvafenOfferState.NotAvailable
    }

    /**
     * The activity is needed to build the purchase params; each call launches a new coroutine.
     */
    fun purchaseCalvafenOffer(activity: Activity, subscriptionOption: SubscriptionOption) {
        viewModelScope.launch {
            // Overwrites any Offer state, so the UI leaves the offer view while the purchase runs.
            this@CalvafenOfferViewModel.mutableState.value = CalvafenOfferState.Loading
            EventTracker2.track(IapCalvafenPurchaseStart.INSTANCE)
            val purchaseParamsBuilder = PurchaseParams.Builder(activity, subscriptionOption)
            try {
                // Built inside the try so that a builder failure also ends in PurchaseFailed.
                val purchaseParams = purchaseParamsBuilder.build()
                // awaitPurchase reports failure, including user cancellation, by throwing, which
                // sends it to the catch below.
                Purchases.sharedInstance.awaitPurchase(purchaseParams)
                Logger2.debug("Success")
                EventTracker2.track(IapCalvafenPurchaseSuccess.INSTANCE)
                // PurchaseSuccess is published only after this refresh returns; a throw here,
                // including from a null cachedUserId, is caught below and reported as
                // PurchaseFailed.
                userRepository.fetchAndUpdateUserAfterPayment(RiserKitEnvironment.current.cachedUserId!!)
                this@CalvafenOfferViewModel.mutableState.value = CalvafenOfferState.PurchaseSuccess
            } catch (e: Exception) {
                Logger2.e(
                    e,
                    "Failed to get calvafen"
                )
                // A null exception message is tracked as "unknown".
                EventTracker2.track(IapCalvafenPurchaseFailed(reason = e.message ?: "unknown"))
                this@CalvafenOfferViewModel.mutableState.value = CalvafenOfferState.PurchaseFailed
            }
        }
    }

    companion object
}
