/*
 * Keeps a counter in private shared preferences that survives process restarts; incrementAndGet
 * reads the stored value, adds one, and writes it back synchronously.
 */
package app.location2

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

class NotificationCounter (context : Context) {
    private val counterName = "com.ixrivik.util.AtomicNotificationCounter"
    private val prefsName = "com.ixrivik.util.AtomicNotificationCounter.ATOMIC_COUNTER_PREFS"
    private val keyName = "com.ixrivik.util.AtomicNotificationCounter.ATOMIC_COUNTER_KEY"
    private val prefs: SharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)

    /**
     * Defaults to 0, so the first call on a fresh install returns 1.
     */
    private val currentValue get() = prefs.getLong(keyName, 0)

    /**
     * Increments the stored counter and returns the new value.
     */
    fun incrementAndGet(): Long {
        val newValue = currentValue + 1
        // commit = true writes to disk before returning, not in the background.
        prefs.edit(commit = true) { putLong(keyName, newValue) }
        return newValue
    }

}
