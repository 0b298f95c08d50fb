/*
 * Keeps a Long counter in private SharedPreferences so the value survives process restarts. Each
 * decrement reads the stored value, subtracts one and writes it back with a synchronous commit.
 */
package app.location2

import android.content.Context

class PersistentAtomicCounter(context: Context) : AtomicCounter {

    private val counterName = "com.ixrivik.util.AtomicCounter"
    private val prefsName = "$counterName.ATOMIC_COUNTER_PREFS"
    private val counterKeyName = "$counterName.ATOMIC_COUNTER_KEY"

    private val prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)

    private fun readCounter(): Long {
        return prefs.getLong(counterKeyName, 0)
    }

    override fun decrementAndGet(): Long {
        // A missing key reads as 0, so the first decrement on a fresh install returns -1.
        val updatedCount = readCounter() - 1
        prefs.edit()
            .putLong(counterKeyName, updatedCount)
            .commit()
        return updatedCount
    }

    fun reset() {
        // Clears the whole preferences file, so the next read falls back to 0.
        prefs.edit().clear().commit()
    }
}
