// Stand-in for RevenueCat's paywall UI (com.revenuecat.purchases:purchases-ui, not served): the
// listener a paywall reports to. The stand-in paywall sells nothing, so only a dismiss reaches the app.
package com.revenuecat.purchases.ui.revenuecatui

import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.models.StoreTransaction
import com.revenuecat.purchases.ui.revenuecatui.utils.Resumable

interface PaywallListener {
    fun onPurchasePackageInitiated(rcPackage: Package, resume: Resumable) = resume()
    fun onPurchaseStarted(rcPackage: Package) {}
    fun onPurchaseCompleted(customerInfo: CustomerInfo, storeTransaction: StoreTransaction) {}
    fun onPurchaseError(error: PurchasesError) {}
    fun onPurchaseCancelled() {}
    fun onRestoreInitiated(resume: Resumable) = resume()
    fun onRestoreStarted() {}
    fun onRestoreCompleted(customerInfo: CustomerInfo) {}
    fun onRestoreError(error: PurchasesError) {}
}
