// Stand-in for Firebase Cloud Messaging's RemoteMessage (com.google.firebase:firebase-messaging,
// not served): the data payload of one push, read from the extras it is delivered with.
package com.google.firebase.messaging

import android.os.Bundle

class RemoteMessage(private val bundle: Bundle) {
    val data: Map<String, String> by lazy {
        bundle.keySet()
            .filterNot { it.startsWith("google.") || it.startsWith("gcm.") || it == "from" || it == "collapse_key" }
            .mapNotNull { key -> bundle.getString(key)?.let { key to it } }
            .toMap()
    }
}
