package com.ixrivik.riserkit.model.mapping

import android.content.Context
import android.media.AudioManager
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.ixrivik.riserkit.model.parser.MapIntLongSerializer
import java.util.Calendar

/**
 * The rider's app settings, kept in shared preferences. Each change is reported to the observers
 * with the key that changed.
 */
class UserSettings(val settingsString: SettingsString, context: Context) {

    interface SettingsString {
        val geofenceAnnouncement: String
        val kilometes: String
        val miles: String
        val kilometesShort: String
        val milesShort: String
        val meterShort: String
        val feetShort: String
        val mph: String
        val kph: String
        val min: String
        val squareKilometerShort: String
        val squareMilesShort: String
    }

    interface SettingsObserver {
        fun settingsChanged(key: SETTINGS_KEY)
    }

    enum class Unit {
        kilometers,
        miles
    }

    enum class MapType(val url: String) {
        street("https://tiles.maps.example/styles/street/style.json"),
        dark("https://tiles.maps.example/styles/dark/style.json"),
        terrain("https://tiles.maps.example/styles/terrain/style.json"),
        satellite("https://tiles.maps.example/styles/satellite/style.json"),
        clay_tide("https://tiles.maps.example/styles/clay-tide/style.json"),
        cardo("https://tiles.maps.example/styles/cardo/style.json");

        companion object {
            val defaultMapType = street
        }
    }

    enum class RelativeLoudness(val percentage: Int) {
        LOW(60),
        NORMAL(80),
        LOUD(100)
    }

    companion object {
        enum class SETTINGS_KEY {
            unit,
            mapType,
            weekStart,
            autopause,
            keepScreenOn,
            noiseReductionGeofence,
            simulateRoute,
            sensorDataEnabled,
            navigationAudioOutputStream,
            navigationAudioVolume,
            muteNavigationSounds,
            navigationSwipeSetting,
            trackingAlertsEnabled,
            pushNotifications,
            nativeGroupsEnabled,
            hasUploadedInappropriateContent,
            defaulTripPrivacy
        }
    }

    private val preferences = context.getSharedPreferences("user_settings", Context.MODE_PRIVATE)
    private val observers = mutableListOf<SettingsObserver>()

    // Reads the navigation swipe settings, stored as a JSON object of Int keys to Long values.
    private val gson: Gson by lazy {
        GsonBuilder().registerTypeAdapter(`UserSettings$gson$2$1`().type, MapIntLongSerializer()).create()
    }

    fun addObserver(observer: SettingsObserver) {
        synchronized(observers) {
            if (!observers.contains(observer)) observers.add(observer)
        }
    }

    fun removeObserver(observer: SettingsObserver) {
        synchronized(observers) { observers.remove(observer) }
    }

    private fun changed(key: SETTINGS_KEY) {
        synchronized(observers) { observers.toList() }.forEach { it.settingsChanged(key) }
    }

    private fun putString(key: SETTINGS_KEY, value: String?) {
        preferences.edit().putString(key.name, value).apply()
        changed(key)
    }

    private fun putInt(key: SETTINGS_KEY, value: Int) {
        preferences.edit().putInt(key.name, value).apply()
        changed(key)
    }

    private fun putBoolean(key: SETTINGS_KEY, value: Boolean) {
        preferences.edit().putBoolean(key.name, value).apply()
        changed(key)
    }

    fun clear() {
        preferences.edit().clear().apply()
    }

    var unit: Unit
        get() = preferences.getString(SETTINGS_KEY.unit.name, null)
            ?.let { name -> Unit.values().firstOrNull { it.name == name } } ?: Unit.kilometers
        set(value) = putString(SETTINGS_KEY.unit, value.name)

    val unitString: String
        get() = if (unit == Unit.miles) settingsString.miles else settingsString.kilometes

    var mapType: MapType
        get() = preferences.getString(SETTINGS_KEY.mapType.name, null)
            ?.let { name -> MapType.values().firstOrNull { it.name == name } } ?: MapType.defaultMapType
        set(value) = putString(SETTINGS_KEY.mapType, value.name)

    /** First day of the week as a Calendar day, e.g. Calendar.MONDAY. */
    var weekStart: Int
        get() = preferences.getInt(SETTINGS_KEY.weekStart.name, Calendar.getInstance().firstDayOfWeek)
        set(value) = putInt(SETTINGS_KEY.weekStart, value)

    var autopause: Boolean
        get() = preferences.getBoolean(SETTINGS_KEY.autopause.name, true)
        set(value) = putBoolean(SETTINGS_KEY.autopause, value)

    var keepScreenOn: Boolean
        get() = preferences.getBoolean(SETTINGS_KEY.keepScreenOn.name, false)
        set(value) = putBoolean(SETTINGS_KEY.keepScreenOn, value)

    var noiseReductionGeofence: Boolean
        get() = preferences.getBoolean(SETTINGS_KEY.noiseReductionGeofence.name, true)
        set(value) = putBoolean(SETTINGS_KEY.noiseReductionGeofence, value)

    var simulateRoute: Boolean
        get() = preferences.getBoolean(SETTINGS_KEY.simulateRoute.name, false)
        set(value) = putBoolean(SETTINGS_KEY.simulateRoute, value)

    var sensorDataEnabled: Boolean
        get() = preferences.getBoolean(SETTINGS_KEY.sensorDataEnabled.name, false)
        set(value) = putBoolean(SETTINGS_KEY.sensorDataEnabled, value)

    /** An AudioManager stream, the music stream unless chosen otherwise. */
    var navigationAudioOutputStream: Int
        get() = preferences.getInt(SETTINGS_KEY.navigationAudioOutputStream.name, AudioManager.STREAM_MUSIC)
        set(value) = putInt(SETTINGS_KEY.navigationAudioOutputStream, value)

    var navigationAudioVolume: RelativeLoudness
        get() = preferences.getString(SETTINGS_KEY.navigationAudioVolume.name, null)
            ?.let { name -> RelativeLoudness.values().firstOrNull { it.name == name } } ?: RelativeLoudness.NORMAL
        set(value) = putString(SETTINGS_KEY.navigationAudioVolume, value.name)

    var muteNavigationSounds: Boolean
        get() = preferences.getBoolean(SETTINGS_KEY.muteNavigationSounds.name, false)
        set(value) = putBoolean(SETTINGS_KEY.muteNavigationSounds, value)

    var navigationSwipeSetting: Map<Int, Long>
        get() {
            val json = preferences.getString(SETTINGS_KEY.navigationSwipeSetting.name, null) ?: return emptyMap()
            val settings: Map<Int, Long>? = gson.fromJson(json, `UserSettings$navigationSwipeSetting$settings$1`().type)
            return settings ?: emptyMap()
        }
        set(value) = putString(SETTINGS_KEY.navigationSwipeSetting, gson.toJson(value))

    var trackingAlertsEnabled: Boolean
        get() = preferences.getBoolean(SETTINGS_KEY.trackingAlertsEnabled.name, true)
        set(value) = putBoolean(SETTINGS_KEY.trackingAlertsEnabled, value)

    /** The push notification switches as the backend names them, each on or off. */
    var pushNotifications: Map<String, Boolean>
        get() {
            val json = preferences.getString(SETTINGS_KEY.pushNotifications.name, null) ?: return emptyMap()
            val settings: Map<String, Boolean>? = gson.fromJson(json, object : TypeToken<Map<String, Boolean>>() {}.type)
            return settings ?: emptyMap()
        }
        set(value) = putString(SETTINGS_KEY.pushNotifications, gson.toJson(value))

    var nativeGroupsEnabled: Boolean
        get() = preferences.getBoolean(SETTINGS_KEY.nativeGroupsEnabled.name, false)
        set(value) = putBoolean(SETTINGS_KEY.nativeGroupsEnabled, value)

    var hasUploadedInappropriateContent: Boolean
        get() = preferences.getBoolean(SETTINGS_KEY.hasUploadedInappropriateContent.name, false)
        set(value) = putBoolean(SETTINGS_KEY.hasUploadedInappropriateContent, value)

    /** Privacy given to a newly recorded trip. */
    var defaulTripPrivacy: String
        get() = preferences.getString(SETTINGS_KEY.defaulTripPrivacy.name, null) ?: "public"
        set(value) = putString(SETTINGS_KEY.defaulTripPrivacy, value)
}
