/*
 * Starts the Adjust SDK for the app, turns incoming links into app deep links, and passes the
 * Adjust device id to RevenueCat. A link goes from handleDeeplink to Adjust, and the resolved
 * string comes back to resolveDeeplink. There it is URL-decoded, parsed by FirebaseDeepLinkCreator
 * and opened through MainActivity.openDeepLink.
 */
package com.ixrivik.util

import android.net.Uri
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.AdjustDeeplink
import com.revenuecat.purchases.Purchases
import com.ixrivik.R
import com.ixrivik.IxriVik
import com.ixrivik.ui.MainActivity
import timber.log.Timber
import java.net.URL
import java.net.URLDecoder

fun IxriVik.initAdjust() {
    val environment = "production"
    val config =
        AdjustConfig(this, "YOUR_ADJUST_APP_TOKEN", environment)
    config.setFbAppId(getString(R.string.facebook_app_id))
    addBrazeDevicePartnerParameter(this)
    Adjust.initSdk(config)
    Timber.tag("Adjust").d("Setup complete for $environment")
}

fun MainActivity.handleDeeplink(uri: Uri?) {
    if (uri == null) {
        Timber.tag("Adjust").d("Weblink was null")
    }
    try {
        // Adjust calls the lambda with the resolved link. Any exception thrown while building or
        // submitting the request is logged, and the link is dropped.
        Adjust.processAndResolveDeeplink(AdjustDeeplink(uri), this) {
            resolveDeeplink(this, it)
        }
    } catch (e: Exception) {
        Timber.tag("Adjust").e(e, "Failed to get adjust deeplink")
    }
}

fun IxriVik.fetchAdjustId() {
    Adjust.getAdid {
        setRevenueCatAdjustId(it)
    }
}

private fun setRevenueCatAdjustId(adid: String) {
    Timber.tag("Adjust").d("Got adjust id for revenuecat setup: $adid")
    Purchases.sharedInstance.setAdjustID(adid)
}

private fun resolveDeeplink(activity: MainActivity, adjustDeeplink: String) {
    Timber.tag("Adjust").d("Adjust link = $adjustDeeplink")

    // The resolved string is percent-decoded as UTF-8 before it becomes a URL. Bad encoding or a
    // malformed URL ends resolution with only a log line.
    val resolvedLink = try {
        URL(URLDecoder.decode(adjustDeeplink, "utf-8"))
    } catch (e: Exception) {
        Timber.tag("Adjust").e(e, "Failed to get adjust resolvedLink")
        return
    }

    // A null parse result opens nothing.
    FirebaseDeepLinkCreator.parseDeepLink(resolvedLink, null)?.let { dynamicLink ->
        activity.openDeepLink(dynamicLink.deepLinkObject, dynamicLink.campaign)
    }
}
