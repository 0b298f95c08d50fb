// Stand-in for Facebook app links (com.facebook.android:facebook-applinks, not served): reads the
// App Links data an intent carries; there are no deferred links without Facebook's servers. The
// deferred answer comes after the call returns, on a thread of its own, as the SDK's does.
package com.facebook.applinks

import android.content.Context
import android.content.Intent
import android.net.Uri

class AppLinkData private constructor(val targetUri: Uri?, val promotionCode: String?) {

    fun interface CompletionHandler {
        fun onDeferredAppLinkDataFetched(appLinkData: AppLinkData?)
    }

    companion object {
        @JvmStatic
        fun createFromAlApplinkData(intent: Intent): AppLinkData? {
            val applinkData = intent.getBundleExtra("al_applink_data") ?: return null
            val target = applinkData.getString("target_url")?.let { Uri.parse(it) }
            val promotionCode = applinkData.getBundle("extras")?.getString("promo_code")
            return AppLinkData(target, promotionCode)
        }

        @JvmStatic
        fun fetchDeferredAppLinkData(context: Context, completionHandler: CompletionHandler) {
            Thread { completionHandler.onDeferredAppLinkDataFetched(null) }.start()
        }
    }
}
