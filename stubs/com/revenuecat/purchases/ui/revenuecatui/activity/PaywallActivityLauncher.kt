// Stand-in for RevenueCat's paywall UI (com.revenuecat.purchases:purchases-ui, not served). The
// launcher shows no paywall when the customer already holds the required entitlement; else the
// paywall, which has nothing to sell here, answers at once as closed without a purchase
// (PaywallResult.Cancelled), through the caller's registered activity result.
package com.revenuecat.purchases.ui.revenuecatui.activity

import android.content.Context
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.fragment.app.Fragment
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Offering
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesError

sealed class PaywallResult {
    object Cancelled : PaywallResult()
    data class Purchased(val customerInfo: CustomerInfo) : PaywallResult()
    data class Restored(val customerInfo: CustomerInfo) : PaywallResult()
    data class Error(val error: PurchasesError) : PaywallResult()
}

interface PaywallResultHandler : ActivityResultCallback<PaywallResult>

private class PaywallContract : ActivityResultContract<String?, PaywallResult>() {
    override fun getSynchronousResult(context: Context, input: String?) = SynchronousResult<PaywallResult>(PaywallResult.Cancelled)

    override fun createIntent(context: Context, input: String?): Intent =
        throw UnsupportedOperationException("No paywall activity here")

    override fun parseResult(resultCode: Int, intent: Intent?): PaywallResult = PaywallResult.Cancelled
}

class PaywallActivityLauncher private constructor(private val launcher: ActivityResultLauncher<String?>) {
    constructor(activity: ComponentActivity, resultHandler: PaywallResultHandler) :
        this(activity.registerForActivityResult(PaywallContract(), resultHandler))

    constructor(fragment: Fragment, resultHandler: PaywallResultHandler) :
        this(fragment.registerForActivityResult(PaywallContract(), resultHandler))

    fun launchIfNeeded(requiredEntitlementIdentifier: String, offering: Offering? = null) =
        launchUnlessEntitled(requiredEntitlementIdentifier, offering?.identifier)

    fun launchIfNeeded(requiredEntitlementIdentifier: String, offeringIdentifier: String) =
        launchUnlessEntitled(requiredEntitlementIdentifier, offeringIdentifier)

    private fun launchUnlessEntitled(requiredEntitlementIdentifier: String, offeringIdentifier: String?) {
        if (Purchases.sharedInstance.customerInfo.entitlements.active.containsKey(requiredEntitlementIdentifier)) return
        launcher.launch(offeringIdentifier)
    }
}
