/*
 * Records no events itself. It uses trackingId only to log the signed-in user into RevenueCat, and
 * then stores the tracking ID as the $amplitudeUserId attribute.
 */
package app.tracking2

import app.environment.RiserKitEnvironment
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.interfaces.LogInCallback
import com.ixrivik.riserkit.usertracking.EventRecorder
import com.ixrivik.riserkit.usertracking.userevents.UserEvent
import logging.Logger2

class RevenueCatEventRecorder : EventRecorder {

    override fun recordEvent(event: UserEvent): Boolean = false

    override fun trackingId(trackingId: String?) {
        // Nothing happens unless a tracking ID is given and the user is logged in. The RevenueCat
        // login uses the user ID stored in user preferences, not the tracking ID.
        if (trackingId != null) {
            if (RiserKitEnvironment.current.userPreferences.isLoggedIn()) {
                val userId = RiserKitEnvironment.current.userPreferences.userId.toString()
                // Skips the login when RevenueCat already holds this user ID.
                if (Purchases.sharedInstance.appUserID != userId) {
                    val purchases = Purchases.sharedInstance
                    purchases.logIn(userId, object : LogInCallback {
                        override fun onError(error: PurchasesError) {
                            Logger2.tag("RevenueCat")
                            Logger2.error("Failed to set revenuecat user id => $error")
                        }

                        override fun onReceived(customerInfo: CustomerInfo, created: Boolean) {
                            Logger2.tag("RevenueCat")
                            Logger2.debug("Set revenuecat user id (created: $created): $customerInfo")
                            // The attribute is set only after a successful login. On error it is
                            // not set.
                            purchases.setAttributes(mapOf("\$amplitudeUserId" to trackingId))
                        }
                    })
                }
            }
        }
    }

    companion object
}
