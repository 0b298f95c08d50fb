// Stand-in for RevenueCat's customer center (com.revenuecat.purchases:purchases-ui, not served). An
// unpaid customer has no subscription to manage, so the center closes at once.
package com.revenuecat.purchases.ui.revenuecatui.customercenter

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

class ShowCustomerCenter : ActivityResultContract<Unit, Unit>() {
    override fun getSynchronousResult(context: Context, input: Unit) = SynchronousResult(Unit)

    override fun createIntent(context: Context, input: Unit): Intent =
        throw UnsupportedOperationException("No customer center activity here")

    override fun parseResult(resultCode: Int, intent: Intent?) = Unit
}
