/*
 * Sends user events and user properties to Amplitude through one client built at construction from
 * the API key and application context. recordEvent tracks each event under its identifier with its
 * attributes, and trackingId sets the Amplitude user ID. setProperty and logExperiment both go
 * through sendIdentify, which turns a single key and value into one Identify call.
 */
package app.tracking2

import android.content.Context
import com.amplitude.android.Amplitude
import com.amplitude.android.Configuration
import com.amplitude.android.DefaultTrackingOptions
import com.amplitude.android.events.Identify
import com.ixrivik.riserkit.usertracking.EventRecorder
import com.ixrivik.riserkit.usertracking.UserProperty
import com.ixrivik.riserkit.usertracking.userevents.InternalTracker
import com.ixrivik.riserkit.usertracking.userevents.UserEvent
import logging.Logger2
import org.json.JSONException

class AmplitudeEventRecorder(applicationContext: Context, apiKey: String) : EventRecorder {

    private val client: Amplitude = Amplitude(
        Configuration(
            apiKey = apiKey,
            context = applicationContext,
            defaultTracking = DefaultTrackingOptions(true, true, false, false)
        )
    )

    override fun recordEvent(event: UserEvent): Boolean {
        // Internal tracker events are never sent to Amplitude and report false.
        if (event is InternalTracker) return false

        try {
            client.track(event.identifier, event.attributes)
            return true
        } catch (e: JSONException) {
            System.err.println("Invalid JSON for amplitude event event $event")
            e.printStackTrace()
            return false
        }
    }

    override fun trackingId(trackingId: String?) {
        client.setUserId(trackingId)
    }

    private fun sendIdentify(name: String, value: Any?) {
        try {
            val converted = Identify().apply {
                // A null value unsets the property. A value of a type not listed here leaves the
                // Identify with no operation, yet it is still passed to identify.
                when (value) {
                    null -> unset(name)
                    is String -> set(name, value)
                    is Int -> set(name, value)
                    is Long -> set(name, value)
                    is Boolean -> set(name, value)
                    is Double -> set(name, value)
                    is Float -> set(name, value)
                }
            }
            client.identify(converted)
        } catch (e: Exception) {
            Logger2.error("Failed to convert value to string")
            Logger2.exception(e)
        }
    }

    override fun setProperty(propertyKey: UserProperty, value: Any?) =
        sendIdentify(propertyKey.key, value)

    override fun logExperiment(experimentId: String, value: Any?) =
        sendIdentify(experimentId, value)
}
