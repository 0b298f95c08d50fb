// Stand-in for the Adjust attribution SDK (com.adjust.sdk, not served).
package com.adjust.sdk

import android.content.Context

class AdjustConfig(val context: Context, val appToken: String, val environment: String) {
    var fbAppId: String? = null
        private set

    fun setFbAppId(fbAppId: String?) {
        this.fbAppId = fbAppId
    }
}
