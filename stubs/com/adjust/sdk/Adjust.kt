// Stand-in for the Adjust attribution SDK (com.adjust.sdk, not served): takes what the app
// sends and sends nothing.
package com.adjust.sdk

import android.content.Context

fun interface OnAdidReadListener {
    fun onAdidRead(adid: String)
}

fun interface OnDeeplinkResolvedListener {
    fun onDeeplinkResolved(resolvedLink: String)
}

object Adjust {
    private var config: AdjustConfig? = null

    @JvmStatic
    fun initSdk(config: AdjustConfig) {
        this.config = config
    }

    @JvmStatic
    fun trackEvent(event: AdjustEvent) {}

    @JvmStatic
    fun addGlobalPartnerParameter(key: String, value: String?) {}

    /** The adid comes from Adjust's servers, so the listener is never called here. */
    @JvmStatic
    fun getAdid(listener: OnAdidReadListener) {}

    /** No short links can be resolved here: the link is handed back as it came. */
    @JvmStatic
    fun processAndResolveDeeplink(deeplink: AdjustDeeplink, context: Context, listener: OnDeeplinkResolvedListener) {
        deeplink.uri?.let { listener.onDeeplinkResolved(it.toString()) }
    }
}
