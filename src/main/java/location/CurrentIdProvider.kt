package location

import android.content.Context

/**
 * Hands out ids that count up from 1 and survive restarts, so each notification that has no
 * fixed id of its own gets one that no earlier notification holds.
 */
class CurrentIdProvider(context: Context) {
    private val prefs = context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    fun currentId(): Long {
        val id = prefs.getLong(KEY_ID, 0L) + 1
        prefs.edit().putLong(KEY_ID, id).apply()
        return id
    }

    private companion object {
        const val PREFS = "current_id_provider"
        const val KEY_ID = "current_id"
    }
}
