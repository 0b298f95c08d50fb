/*
 * Sends user events, user properties and the tracking ID to Firebase Analytics through the
 * FirebaseAnalytics instance passed in.
 */
package app.tracking2

import android.os.Build
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.ixrivik.riserkit.usertracking.EventRecorder
import com.ixrivik.riserkit.usertracking.UserProperty
import com.ixrivik.riserkit.usertracking.userevents.InternalTracker
import com.ixrivik.riserkit.usertracking.userevents.UserEvent
import logging.Logger2

class FirebaseEventRecorder(private val logger: FirebaseAnalytics) : EventRecorder {

    init {
        // Device brand, OS API level and app version are set as user properties once, at
        // construction. Any exception here is swallowed.
        try {
            logger.setUserProperty("brand", Build.MANUFACTURER)
            logger.setUserProperty("os", Build.VERSION.SDK_INT.toString())
            logger.setUserProperty("android_app_version", "1374")
        } catch (e: Exception) {
        }
    }

    override fun recordEvent(event: UserEvent): Boolean {
        if (event is InternalTracker) return false

        val bundle = Bundle()
        // Attribute values become Bundle entries by type. Numbers are stored as doubles, so an Int
        // 3 becomes 3.0, and lists are stored as their toString text. Nulls and values of other
        // types are left out.
        for ((key, value) in event.attributes) {
            if (value is String) {
                bundle.putString(key, value)
            }
            if (value is Number) {
                bundle.putDouble(key, value.toDouble())
            }
            if (value is Boolean) {
                bundle.putBoolean(key, value)
            }
            if (value is List<*>) {
                bundle.putString(key, value.toString())
            }
        }
        logger.logEvent(event.identifier, bundle)
        return true
    }

    override fun setProperty(propertyKey: UserProperty, value: Any?) {
        try {
            // A null value is passed on as null. A failure is logged rather than thrown.
            logger.setUserProperty(propertyKey.key, value?.toString())
        } catch (e: Exception) {
            Logger2.error("Failed to set user property")
        }
    }

    override fun trackingId(trackingId: String?) {
        logger.setUserId(trackingId)
    }
}
