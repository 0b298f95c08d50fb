// Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging, not served):
// no FCM server is reached; the registration token is one made for this app process.
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseMessaging private constructor() {
    private val registrationToken: String by lazy { UUID.randomUUID().toString() }

    val token: Task<String>
        get() = Tasks.forResult(registrationToken)

    companion object {
        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance(): FirebaseMessaging = instance
    }
}
