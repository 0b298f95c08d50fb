// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics): the served SDK needs
// the project's Firebase options and key to start, so this takes what the app logs and sends
// nothing.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle

class FirebaseAnalytics private constructor() {
    fun logEvent(name: String, params: Bundle?) {}

    fun setUserProperty(name: String, value: String?) {}

    fun setUserId(id: String?) {}

    companion object {
        private val instance = FirebaseAnalytics()

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = instance
    }
}
