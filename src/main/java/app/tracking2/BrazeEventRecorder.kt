/*
 * Forwards whitelisted user events, a few survey properties, experiment impressions and user
 * changes to Braze. The whitelist comes from remote config when the recorder is built and is
 * fetched again on every userId call. recordEvent therefore filters against the most recently
 * fetched list. currentUserId keeps the last ID passed to changeUser, so a repeated call with the
 * same ID does nothing.
 */
package app.tracking2

import android.content.Context
import com.braze.Braze
import com.braze.models.outgoing.BrazeProperties
import com.ixrivik.riserkit.usertracking.EventRecorder
import com.ixrivik.riserkit.usertracking.UserProperty
import com.ixrivik.riserkit.usertracking.userevents.UserEvent
import app.location2.RemoteConfigInterface
import logging.Logger2

class BrazeEventRecorder(
    private val context: Context,
    private val remoteConfigInterface: RemoteConfigInterface,
) : EventRecorder {

    private var currentUserId: String? = null

    // Only events listed in the remote config are forwarded to Braze
    private var whitelistedEvents: List<String> = remoteConfigInterface.getBrazeEventWhitelist()
        set(value) {
            field = value
            Logger2.debug("The following events will be logged to Braze: $value")
        }

    /**
     * The initial assignment bypasses the custom setter, so the starting list is logged here
     * instead.
     */
    init {
        Logger2.debug("The following events will be logged to Braze: $whitelistedEvents")
    }

    /**
     * Resolved through Braze.getInstance on every access rather than stored.
     */
    private val braze: Braze get() = Braze.Companion.getInstance(context)

    override fun logExperiment(experimentId: String, value: Any?) {
        braze.logFeatureFlagImpression(experimentId)
    }

    override fun recordEvent(event: UserEvent): Boolean {
        if (!whitelistedEvents.contains(event.identifier)) {
            Logger2.debug("Event '${event.identifier}' not in whitelist. Skipping Braze logging.")
            return false
        }
        // An event without JSON attributes is logged with null properties.
        val properties = event.jsonAttributes?.let { BrazeProperties(it) }
        braze.logCustomEvent(event.identifier, properties)
        Logger2.debug("Logged event '${event.identifier}' to Braze with properties: $properties")
        return true
    }

    override fun setProperty(propertyKey: UserProperty, value: Any?) {
        // Only the four survey properties are sent, as strings. Any other key, or a null value,
        // maps to null and is skipped.
        val stringValue: String? = when (propertyKey) {
            UserProperty.SURVEY_RIDE_TYPE -> value?.toString()
            UserProperty.SURVEY_RIDE_STYLE -> value?.toString()
            UserProperty.SURVEY_RIDE_PRIORITY -> value?.toString()
            UserProperty.SURVEY_RIDE_LEVEL -> value?.toString()
            else -> null
        }
        if (stringValue != null) {
            braze.currentUser?.setCustomUserAttribute(propertyKey.key, stringValue)
        }
    }

    override fun trackingId(trackingId: String?) {}

    override fun userId(userId: String?) {
        // The whitelist is refreshed before the null and duplicate checks, so it updates even when
        // the user does not change.
        whitelistedEvents = remoteConfigInterface.getBrazeEventWhitelist()
        if (userId == null) {
            Logger2.debug("User is was null. No change made.")
            return
        }
        if (currentUserId == userId) {
            Logger2.debug("Requested user ID '$userId' is already the current Braze user. No change made.")
            return
        }
        Logger2.debug("Changing Braze user to: $userId")
        braze.changeUser(userId)
        currentUserId = userId
    }
}
