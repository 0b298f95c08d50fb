/*
 * Persists the geofence list as one JSON string under a single key in a private SharedPreferences
 * file. Gson and the preferences are opened lazily on first use. Loading returns an empty list
 * when nothing has been stored.
 */
package app.localstore

import timber.log.Timber
import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.ixrivik.riserkit.datasource.model.definition.Geofence

class GeofenceSharedPrefStore(context: Context) : GeofenceStore {

    private val gson: Gson by lazy { createGson() }
    private val preferences: SharedPreferences by lazy { openPreferences(context) }

    private fun createGson(): Gson = Gson()

    private fun openPreferences(context: Context): SharedPreferences =
            context.getSharedPreferences(GEOFENCES_PREFS_KEY, Context.MODE_PRIVATE)

    override fun saveGeofences(geofence: List<Geofence>) {
        val serializedGeofences = gson.toJson(geofence)
        val editor = preferences.edit()
        editor.putString(GEOFENCES, serializedGeofences)
        // commit() writes synchronously before returning, and its success result is ignored.
        editor.commit()
    }

    override fun loadGeofences(): List<Geofence> {
        val serializedEntries = preferences.getString(GEOFENCES, null)
        return if (serializedEntries == null) {
            emptyList()
        } else {
            try {
                gson.fromJson(serializedEntries, GeofenceListToken().type)
            } catch (e: JsonSyntaxException) {
                Timber.e(e)
                // Malformed JSON is logged and overwritten with an empty list, so later loads stop
                // failing on it.
                saveGeofences(emptyList())
                emptyList()
            }
        }
    }

    companion object {
        private const val GEOFENCES_PREFS_KEY = "SharedPrefGeofenceStore"
        private const val GEOFENCES = "GEOFENCES"
    }
}
