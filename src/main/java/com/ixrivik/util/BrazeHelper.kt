/*
 * Wires the Braze SDK into the app and shares its device id with Adjust: initBraze on IxriVik runs
 * the setup steps, and the messaging service extension lets push handling pass Braze payloads to
 * the SDK.
 */
package com.ixrivik.util

import android.content.Context
import android.util.Log
import com.adjust.sdk.Adjust
import com.braze.Braze
import com.braze.BrazeActivityLifecycleCallbackListener
import com.braze.push.BrazeFirebaseMessagingService
import com.braze.support.BrazeLogger
import com.braze.ui.inappmessage.BrazeInAppMessageManager
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.firebase.messaging.RemoteMessage
import com.ixrivik.IxriVik
import com.ixrivik.service.RiserFirebaseMessagingService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import logging.Logger2 as Logger

/**
 * Global partner parameters go out with later Adjust events, not with events already sent.
 */
@Suppress("DEPRECATION")
fun addBrazeDevicePartnerParameter(context: Context) {
    // add the braze id as partner id to adjust
    Adjust.addGlobalPartnerParameter("braze_device_id", Braze.getInstance(context).deviceId)
}

@Suppress("DEPRECATION")
fun RiserFirebaseMessagingService.handleBrazeMessage(remoteMessage: RemoteMessage): Boolean {
    // Returns the SDK's answer, true when the message came from Braze and was handled, so the
    // service can skip its own handling.
    return BrazeFirebaseMessagingService.handleBrazeRemoteMessage(
        this,
        remoteMessage,
    )
}

private fun fetchAndSetAdvertisingId(context: Context) {
    // The advertising id lookup blocks and may not run on the main thread, hence IO; with
    // GlobalScope the id reaches Braze some time after initBraze returns. Errors are printed and
    // swallowed.
    GlobalScope.launch(Dispatchers.IO) {
        try {
            val advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
            val advertisingId = advertisingIdInfo.id

            if (advertisingId != null) {
                Braze.getInstance(context).setGoogleAdvertisingId(advertisingId, advertisingIdInfo.isLimitAdTrackingEnabled)
            } else {
                Logger.log("[Braze] failed to get advertising id")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

fun IxriVik.initBraze() {
    // Braze
    setBrazeLogLevel()
    registerActivityLifecycleCallbacks(BrazeActivityLifecycleCallbackListener())
    fetchAndSetAdvertisingId(this)
    BrazeInAppMessageManager.getInstance().setCustomInAppMessageManagerListener(
        BrazeInAppMessageListener(this),
    )
}

private fun setBrazeLogLevel() {
    // set log level
    // these levels are compatible with android.util.Log levels
    BrazeLogger.logLevel = Log.WARN
}
