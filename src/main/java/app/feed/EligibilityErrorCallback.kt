/*
 * Error handler for the trial-eligibility lookup: it logs the failure and resumes the waiting
 * coroutine with false, so an error reads as not eligible.
 */
package app.feed

import com.revenuecat.purchases.PurchasesError
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import logging.Logger2

internal class EligibilityErrorCallback(
    private val continuation: Continuation<Boolean>
) : (PurchasesError) -> Unit {
    override fun invoke(error: PurchasesError) {
        val log = Logger2.log
        log.tag("RevenueCat")
        log.debug("checkTrialOrIntroDiscountEligibility failed $error")
        try {
            // A continuation that was already resumed throws here, and the catch logs that instead
            // of letting it escape the callback.
            continuation.resume(false)
        } catch (e: Exception) {
            Logger2.log.error(e, "checkTrialOrIntroDiscountEligibility failed")
        }
    }
}
