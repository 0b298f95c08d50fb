/*
 * Keeps a single bike id in a private SharedPreferences file, so it survives restarts, and treats
 * 0 as no id.
 */
package app.location2

import android.content.Context
import android.content.SharedPreferences

class LastBikeStore(
    private val context: Context,
) {
    private val prefs: SharedPreferences = context.getSharedPreferences(
        "LastBikeHandler",
        Context.MODE_PRIVATE,
    )

    private fun getEditor(): SharedPreferences.Editor {
        return prefs.edit()
    }

    fun saveBikeId(bikeId: Long) {
        // The Kotlin scope apply fills the editor, and the trailing Editor.apply() then writes it
        // asynchronously.
        getEditor().apply {
            putLong(KEY_BIKE_ID, bikeId)
        }.apply()
    }

    fun getBikeId(): Long? {
        val id = prefs.getLong(KEY_BIKE_ID, 0)

        // A stored 0 looks the same as a missing key, so it reads back as null.
        if (id != 0L) {
            return id
        }

        return null
    }

    fun clearBikeId() {
        getEditor().apply {
            remove(KEY_BIKE_ID)
            // clear() also removes every other key in this preferences file.
            clear()
        }.apply()
    }

    companion object LastBikeStoreCompanion {
        private const val KEY_BIKE_ID = "LastBikeHandlerKEY_BIKE_ID"
    }
}
