// Stand-in for RevenueCat's paywall UI (com.revenuecat.purchases:purchases-ui, not served).
package com.revenuecat.purchases.ui.revenuecatui.utils

fun interface Resumable {
    operator fun invoke(shouldResume: Boolean)

    operator fun invoke() = invoke(true)
}
