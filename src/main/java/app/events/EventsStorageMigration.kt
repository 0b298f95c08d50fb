/*
 * Implements a three-argument function object of the migration shape and forwards the old
 * preferences view and current DataStore preferences to a helper, returning its result.
 */
package app.events

import androidx.datastore.migrations.SharedPreferencesView
import androidx.datastore.preferences.core.Preferences
import kotlin.coroutines.Continuation

// Adapts migrateEventsStorageToJson to the suspending migration signature; the continuation is not used.
class EventsStorageMigration : Function3<SharedPreferencesView, Preferences, Continuation<*>, Any?> {
    override fun invoke(
        sharedPreferencesView: SharedPreferencesView,
        preferences: Preferences,
        continuation: Continuation<*>,
    ): Any? {
        // The result is returned directly, so this call never suspends.
        return com.braze.storage.f_2.b.migrateEventsStorageToJson(
            sharedPreferencesView,
            preferences
        )
    }
}
