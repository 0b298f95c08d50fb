/*
 * Keeps the latest device location as LiveData and saves it as JSON in private SharedPreferences
 * so it survives restarts. On construction a background coroutine reads the saved JSON and posts
 * it if one exists. updateLastLocation converts an Android location to the app's Location model,
 * posts it, then writes it. Reads and writes run on the IO dispatcher, and parse or write errors
 * are logged and swallowed.
 */
package com.ixrivik.riserkit.util

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.ixrivik.riserkit.model.mapping.Location
import app.core.GsonProvider
import app.environment.RiserKitEnvironment
import app.location2.LastLocationSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.location.TrackingTaskHandler
import logging.Logger2

class PersistentLastLocationManager(context: Context) :
    LastLocationSource {

    /**
     * Only postValue is used on it, because every update comes from a background coroutine, not
     * the main thread.
     */
    private val mutableLocation = MutableLiveData<Location>()
    private val prefs: SharedPreferences by lazy {
        context.getSharedPreferences(
            "LastLocation",
            Context.MODE_PRIVATE
        )
    }
    private val gson: Gson by lazy {
        GsonProvider.getGson()
    }
    private val scope: CoroutineScope by lazy {
        CoroutineScope(Dispatchers.Default)
    }

    override val location: LiveData<Location> = mutableLocation

    init {
        scope.launch {
            loadLastLocation()?.let {
                mutableLocation.postValue(it)
            }
        }
    }

    /**
     * Returns null when nothing was ever saved under the key or when the saved JSON fails to
     * parse.
     */
    override suspend fun loadLastLocation(): Location? = withContext(Dispatchers.IO) {
        val locationJsonString = prefs.getString("LastLocationCoords", null)
            ?: return@withContext null
        try {
            gson.fromJson(locationJsonString, Location::class.java)
        } catch (e: Exception) {
            Logger2.logError(e)
            null
        }
    }

    override fun updateLastLocation(location: android.location.Location) {
        scope.launch {
            val newLocation = TrackingTaskHandler.toRiserLocation(
                location,
                RiserKitEnvironment.current.context,
                null,
                false
            )
            // Posting before storing lets observers see the new value even if the later write
            // fails.
            mutableLocation.postValue(newLocation)
            storeLocation(newLocation)
        }
    }

    /**
     * Yields the SharedPreferences.Editor on success or Unit on failure, hence the Any type; the
     * only caller ignores the result.
     */
    private suspend fun storeLocation(location: Location): Any {
        return withContext(Dispatchers.IO) {
            try {
                val jsonString = gson.toJson(location)
                prefs.edit().apply {
                    putString("LastLocationCoords", jsonString)
                    // commit blocks until the write finishes and its boolean result is ignored;
                    // running on the IO dispatcher keeps that wait off the main thread.
                    commit()
                }
            } catch (e: Exception) {
                Logger2.logError(e)
                Unit
            }
        }
    }

    companion object
}
