/*
 * Converts a batch of app events into an Android Bundle for a request. buildBundle writes the
 * event type and app id. For custom events it asks buildCustomEventsArray for a JSON array of
 * validated events, and that method asks isCustomEventsEnabled whether implicit events may be
 * included. Each method first checks ExceptionHandler.isObjectCrashing and, if it is set, returns
 * null or false. Any Throwable goes to ExceptionHandler.handleThrowable instead of being rethrown.
 */
package app.events2

import android.os.Bundle
import org.json.JSONArray
import appsettings.FetchedAppSettings
import appsettings.AppSettingsManager
import instrument.ExceptionHandler
import appevents.AppEvent
import validation.EventValidator

/**
 * Builds the request bundle for a batch of app events of the given type.
 */
internal object AppEventBundler {
    private val TAG = AppEvents::class.java.simpleName

    @JvmStatic
    fun buildBundle(
        eventType: AppEvents.EventType,
        applicationId: String,
        appEvents: List<AppEvent>,
    ): Bundle? {
        if (ExceptionHandler.isObjectCrashing(AppEventBundler::class.java)) {
            return null
        }
        try {
            val bundle = Bundle()
            bundle.putString("event", eventType.toString())
            bundle.putString("app_id", applicationId)
            // Only custom events get a payload; any other event type returns a bundle holding just
            // the two strings above.
            if (AppEvents.EventType.CUSTOM_APP_EVENTS == eventType) {
                val customEventsJson = buildCustomEventsArray(appEvents, applicationId)
                // An empty array yields null, so no bundle is built without events. A null array
                // makes the !! throw, which the catch below reports before returning null.
                if (customEventsJson!!.length() == 0) {
                    return null
                }
                bundle.putString("custom_events", customEventsJson.toString())
            }
            return bundle
        } catch (e: Throwable) {
            ExceptionHandler.handleThrowable(e, AppEventBundler::class.java)
        }
        return null
    }

    private fun buildCustomEventsArray(
        appEvents: List<AppEvent>,
        applicationId: String,
    ): JSONArray? {
        if (ExceptionHandler.isObjectCrashing(this)) {
            return null
        }
        try {
            val array = JSONArray()
            // toMutableList makes a new list, so the validator is handed a copy rather than the
            // caller's list.
            val eventsList = appEvents.toMutableList()
            EventValidator.validate(eventsList)
            // Looked up once, so every event in the batch is judged against the same settings
            // read.
            val customEventsEnabled = isCustomEventsEnabled(applicationId)
            // Example: with custom events disabled, [explicit A, implicit B] yields an array
            // holding only A's JSON; with them enabled, both are kept in order.
            for (appEvent in eventsList) {
                // Implicit events are only sent when the app settings allow it
                if (appEvent.isImplicit && (!appEvent.isImplicit || !customEventsEnabled)) {
                    continue
                }
                array.put(appEvent.jsonObject)
            }
            return array
        } catch (e: Throwable) {
            ExceptionHandler.handleThrowable(e, this)
        }
        return null
    }

    private fun isCustomEventsEnabled(applicationId: String): Boolean {
        if (ExceptionHandler.isObjectCrashing(this)) {
            return false
        }
        try {
            val settings: FetchedAppSettings? = AppSettingsManager.getAppSettings(applicationId, false)
            // Settings that are not available (null) count as disabled.
            return settings != null && settings.customEventsEnabled
        } catch (e: Throwable) {
            ExceptionHandler.handleThrowable(e, this)
        }
        return false
    }
}
