// Stand-in for RevenueCat's paywall UI (com.revenuecat.purchases:purchases-ui, not served). No store
// is reachable here, so the paywall offers nothing to buy: it says so and can only be closed, which
// calls the dismiss request.
package com.revenuecat.purchases.ui.revenuecatui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.revenuecat.purchases.Offering

class PaywallOptions private constructor(
    val offering: Offering?,
    val listener: PaywallListener?,
    val dismissRequest: () -> Unit,
) {
    class Builder(private val dismissRequest: () -> Unit) {
        private var offering: Offering? = null
        private var listener: PaywallListener? = null

        fun setOffering(offering: Offering?) = apply { this.offering = offering }
        fun setListener(listener: PaywallListener?) = apply { this.listener = listener }
        fun build() = PaywallOptions(offering, listener, dismissRequest)
    }
}

class PaywallDialogOptions private constructor(
    val requiredEntitlementIdentifier: String?,
    val offering: Offering?,
    val listener: PaywallListener?,
    val dismissRequest: () -> Unit,
) {
    class Builder {
        private var requiredEntitlementIdentifier: String? = null
        private var offering: Offering? = null
        private var listener: PaywallListener? = null
        private var dismissRequest: () -> Unit = {}

        fun setRequiredEntitlementIdentifier(identifier: String?) = apply { requiredEntitlementIdentifier = identifier }
        fun setOffering(offering: Offering?) = apply { this.offering = offering }
        fun setListener(listener: PaywallListener?) = apply { this.listener = listener }
        fun setDismissRequest(dismissRequest: () -> Unit) = apply { this.dismissRequest = dismissRequest }
        fun build() = PaywallDialogOptions(requiredEntitlementIdentifier, offering, listener, dismissRequest)
    }
}

@Composable
fun Paywall(options: PaywallOptions) {
    Column(Modifier.padding(24.dp)) {
        Text("Purchases are not available on this device.")
        TextButton(onClick = options.dismissRequest) { Text("Close") }
    }
}

@Composable
fun PaywallDialog(paywallDialogOptions: PaywallDialogOptions) {
    Dialog(onDismissRequest = paywallDialogOptions.dismissRequest) {
        Paywall(PaywallOptions.Builder(paywallDialogOptions.dismissRequest).build())
    }
}
