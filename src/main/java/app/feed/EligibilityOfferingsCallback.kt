/*
 * Success handler for the eligibility lookup: it finds the offering with the given id and resumes
 * the waiting coroutine with whether that offering's annual package has a free trial or an intro
 * price.
 */
package app.feed

import com.revenuecat.purchases.Offerings
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import logging.Logger2

internal class EligibilityOfferingsCallback(
    private val offeringId: String,
    private val continuation: Continuation<Boolean>
) : (Offerings) -> Unit {
    override fun invoke(offerings: Offerings) {
        val offering = offerings.getOffering(offeringId)
        // A missing offering counts as not eligible, and the early return keeps the continuation
        // from being resumed a second time below.
        if (offering == null) {
            Logger2.log.debug("checkTrialOrIntroDiscountEligibility has no offer")
            try {
                continuation.resume(false)
            } catch (e: Exception) {
                Logger2.log.error(e, "checkTrialOrIntroDiscountEligibility failed")
            }
            return
        }

        // True if either phase exists; a null anywhere in either chain, such as no annual package,
        // makes that side false.
        val result = offering.annual?.product?.subscriptionOptions?.freeTrial?.freePhase != null ||
                offering.annual?.product?.subscriptionOptions?.introOffer?.introPhase != null
        Logger2.log.info("checkTrialOrIntroDiscountEligibility result = $result")
        try {
            continuation.resume(result)
        } catch (e: Exception) {
            Logger2.log.error(e, "checkTrialOrIntroDiscountEligibility failed")
        }
    }
}
