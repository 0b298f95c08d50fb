// Stand-in for RevenueCat's log-in callback (com.revenuecat.purchases:purchases).
package com.revenuecat.purchases.interfaces

import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.PurchasesError

interface LogInCallback {
    fun onReceived(customerInfo: CustomerInfo, created: Boolean)
    fun onError(error: PurchasesError)
}
