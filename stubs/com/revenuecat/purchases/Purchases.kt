// Stand-in for RevenueCat's Purchases SDK (com.revenuecat.purchases:purchases), billing that cannot
// be had here. It answers unpaid: the store holds no offerings, the customer has no entitlement and
// no purchase goes through. Only a test may set another state, by assigning its own instance to
// Purchases.sharedInstance.
package com.revenuecat.purchases

import android.os.Handler
import android.os.Looper
import com.revenuecat.purchases.interfaces.LogInCallback
import java.util.UUID

class Purchases(
    internal val offerings: Offerings = Offerings(null, emptyMap()),
    internal val customerInfo: CustomerInfo = CustomerInfo(EntitlementInfos(emptyMap()), emptyMap(), emptyMap()),
) {
    var appUserID: String = "\$RCAnonymousID:" + UUID.randomUUID().toString().replace("-", "")
        private set

    private val knownUserIds = mutableSetOf<String>()
    private val attributes = mutableMapOf<String, String?>()

    fun logIn(newAppUserID: String, callback: LogInCallback? = null) {
        appUserID = newAppUserID
        val created = knownUserIds.add(newAppUserID)
        dispatch { callback?.onReceived(customerInfo, created) }
    }

    fun setAdjustID(adjustID: String?) {
        attributes["\$adjustId"] = adjustID
    }

    fun setAttributes(attributes: Map<String, String?>) {
        this.attributes.putAll(attributes)
    }

    companion object {
        @JvmStatic
        var sharedInstance: Purchases = Purchases()
    }
}

/** Posts the callback to the main thread: the SDK answers there, after the call returns. */
internal fun dispatch(action: () -> Unit) {
    Handler(Looper.getMainLooper()).post(action)
}

/** No store is reachable here, so a purchase always ends in this error. */
internal fun purchaseNotAllowed() =
    PurchasesError(PurchasesErrorCode.PurchaseNotAllowedError, "Billing is not available on this device")
