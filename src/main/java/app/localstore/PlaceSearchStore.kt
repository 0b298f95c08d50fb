/*
 * Keeps the place-search history as a JSON list under one key in a private SharedPreferences file,
 * with Gson and the preferences opened lazily. Missing data loads as an empty list, and unparsable
 * JSON is logged and reset to an empty list.
 */
package app.localstore

import timber.log.Timber
import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.ixrivik.riserkit.datasource.model.definition.placesearch.PlaceEntry
import java.util.concurrent.CopyOnWriteArrayList

class PlaceSearchStore(context: Context) {

    private val gson: Gson by lazy { createGson() }
    private val preferences: SharedPreferences by lazy { openPreferences(context) }

    private fun createGson(): Gson = Gson()
    private fun openPreferences(context: Context): SharedPreferences =
            context.getSharedPreferences("PlaceSearchStore", Context.MODE_PRIVATE)

    fun loadPlaces(): List<PlaceEntry.HistoryEntry> {
        val json = preferences.getString(PLACES, null) ?: return emptyList()
        return try {
            gson.fromJson(json, PlaceHistoryToken().type)
        } catch (e: JsonSyntaxException) {
            Timber.e(e)
            savePlaces(emptyList())
            emptyList()
        }
    }

    fun savePlaces(places: List<PlaceEntry.HistoryEntry>) {
        // The list is copied into a CopyOnWriteArrayList, so Gson iterates a snapshot rather than
        // the caller's list.
        val json = gson.toJson(CopyOnWriteArrayList(places))
        val editor = preferences.edit()
        editor.putString(PLACES, json)
        // apply() writes asynchronously, unlike the commit() used by the geofence store.
        editor.apply()
    }

    companion object {
        private const val PLACES = "Places"
    }
}
