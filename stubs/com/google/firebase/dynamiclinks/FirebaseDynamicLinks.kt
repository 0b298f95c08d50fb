// Stand-in for Firebase Dynamic Links (com.google.firebase:firebase-dynamic-links, not served):
// no link service is reached, so an intent never carries a resolved dynamic link ("no link"). The
// answer comes after the call returns, on the main looper, as the service's does.
package com.google.firebase.dynamiclinks

import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource

class FirebaseDynamicLinks private constructor() {

    fun getDynamicLink(intent: Intent): Task<PendingDynamicLinkData?> =
        TaskCompletionSource<PendingDynamicLinkData?>().also { Handler(Looper.getMainLooper()).post { it.setResult(null) } }.task

    companion object {
        private val instance = FirebaseDynamicLinks()

        @JvmStatic
        fun getInstance(): FirebaseDynamicLinks = instance
    }
}
