// Stand-in for Amplitude analytics (com.amplitude:analytics-android, not served): takes what the
// app sends and sends nothing.
package com.amplitude.android

import android.content.Context
import com.amplitude.android.events.Identify

class DefaultTrackingOptions(
    val sessions: Boolean = true,
    val appLifecycles: Boolean = false,
    val deepLinks: Boolean = false,
    val screenViews: Boolean = false
)

class Configuration(
    val apiKey: String,
    val context: Context,
    val defaultTracking: DefaultTrackingOptions = DefaultTrackingOptions()
)

class Amplitude(val configuration: Configuration) {
    var userId: String? = null
        private set

    fun track(eventType: String, eventProperties: Map<String, Any?>? = null): Amplitude = this

    fun setUserId(userId: String?): Amplitude {
        this.userId = userId
        return this
    }

    fun identify(identify: Identify): Amplitude = this
}
