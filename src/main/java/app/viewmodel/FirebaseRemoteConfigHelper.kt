/*
 * Reads app flags and config values from Firebase Remote Config. The constructor applies default
 * settings, starts a fetch-and-activate through refreshAll and registers a default for each
 * RemoteConfigKey entry; each step is asynchronous and only logged on completion. enabledFlow
 * flips from false to true once the first fetch finishes, whether it succeeded or not, signalling
 * collectors that reads are meaningful. Most getters query the remote config on each call; one
 * value is cached lazily and two JSON lists are parsed with Gson.
 */
package app.viewmodel

import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import app.location2.RemoteConfigInterface
import app.location2.RemoteConfigKey
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import logging.Logger2

class FirebaseRemoteConfigHelper : RemoteConfigInterface {
    private val remoteConfig = FirebaseRemoteConfig.getInstance()

    /**
     * False until onFetchComplete runs, and never reset to false afterwards.
     */
    private val enabledState = MutableStateFlow(false)
    /**
     * Read on first access and kept for this object's lifetime, so later fetches never change
     * isTrackingPointTimestampFilterEnabled.
     */
    private val trackingPointTimestampFilter = lazy { remoteConfig.getBoolean(RemoteConfigKey.TrackingPointTimestampFilter.key) }

    init {
        val settings = FirebaseRemoteConfigSettings.Builder().build()
        remoteConfig.setConfigSettingsAsync(settings).addOnCompleteListener { logSettingsResult(it) }

        // This call only registers a listener, so the fetch starts before setDefaultsAsync is even
        // called, and neither step blocks construction.
        refreshAll()
        // associate maps each key string to its default; if two entries shared a key, the later
        // one would win.
        remoteConfig.setDefaultsAsync(RemoteConfigKey.entries.associate { it.key to it.default }).addOnCompleteListener {
            logDefaultsResult(it)
        }
    }

    private fun logSettingsResult(task: Task<Void?>) {
        if (task.isSuccessful) {
            Logger2.log("Successful to set firebase remote settings")
        } else {
            Logger2.warn("Failed to set firebase remote settings")
        }
    }

    private fun logDefaultsResult(task: Task<Void?>) {
        if (task.isSuccessful) {
            Logger2.log("Successful to set firebase remote defaults")
        } else {
            Logger2.warn("Failed to set firebase remote defaults")
        }
    }

    override fun refreshAll() {
        remoteConfig.fetchAndActivate().addOnCompleteListener { onFetchComplete(it) }
    }

    private fun onFetchComplete(task: Task<Boolean?>) {
        if (task.isSuccessful) {
            Logger2.log("Successful to fetch firebase remote config")
        } else {
            Logger2.warn("Failed to fetch firebase remote config")
        }

        // Set on failure too, so true means the first fetch attempt ended, not that fresh values
        // arrived. Getters then return activated, cached or default values.
        enabledState.value = true
    }

    /**
     * asStateFlow gives a read-only view, so callers cannot set the state.
     */
    override val enabledFlow: StateFlow<Boolean> get() = enabledState.asStateFlow()

    override fun getReferralScreenConfig(): String? {
        val string = remoteConfig.getString(RemoteConfigKey.ReferralScreenConfig.key)
        // ifBlank turns both "" and whitespace-only values into null.
        return string.ifBlank { null }
    }

    override fun getRatingConfig(): String? {
        val string = remoteConfig.getString(RemoteConfigKey.RatingConfig.key)
        // ifEmpty maps only "" to null, so a value of "  " is returned as is, unlike in
        // getReferralScreenConfig.
        return string.ifEmpty { null }
    }

    /**
     * toInt keeps the low 32 bits, so 5000000000 becomes 705032704.
     */
    override fun getQuanoMexMaxSize() = remoteConfig.getLong(RemoteConfigKey.QuanoMexMaxSize.key).toInt()

    override fun getQuanoMexExpireTime() = remoteConfig.getLong(RemoteConfigKey.QuanoMexExpireTime.key).toInt()

    override fun isFeedAsStartScreenEnabled() = remoteConfig.getBoolean(RemoteConfigKey.FeedAsStartScreen.key)

    override fun isSensorDataCollectEnabled() = remoteConfig.getBoolean(RemoteConfigKey.SensorDataCollect.key)

    override val isSensorDataSendEnabled get() = remoteConfig.getBoolean(RemoteConfigKey.SensorDataSend.key)

    override fun isAddWakeLockToTrackingEnabled() = remoteConfig.getBoolean(RemoteConfigKey.AddWakeLockToTracking.key)

    override val isTrackingPointTimestampFilterEnabled get() = trackingPointTimestampFilter.value

    override fun getLocationProvider(): String? {
        // Returned unchanged, so an empty value comes back as "" rather than null.
        return remoteConfig.getString(RemoteConfigKey.LocationProvider.key)
    }

    override fun isEnableAppUpdateCheckEnabled() = remoteConfig.getBoolean(RemoteConfigKey.EnableAppUpdateCheck.key)

    override fun isShowIntroReferralEnabled() = remoteConfig.getBoolean(RemoteConfigKey.ShowIntroReferral.key)

    override fun isSignupForNewsletterEnabled() = remoteConfig.getBoolean(RemoteConfigKey.IsSignupForNewsletter.key)

    override fun isGeofenceCheckEnabled() = remoteConfig.getBoolean(RemoteConfigKey.GeofenceCheckEnabled.key)

    override fun isEnableS3SensorDataUploadEnabled() = remoteConfig.getBoolean(RemoteConfigKey.EnableS3SensorDataUpload.key)

    override fun isEnableTripAiImageGenerationEnabled() = remoteConfig.getBoolean(RemoteConfigKey.EnableTripAiImageGeneration.key)

    override fun isShowCardoConnectOnboardingBottomSheetEnabled(): Boolean {
        return remoteConfig.getBoolean(RemoteConfigKey.ShowCardoConnectOnboardingBottomSheet.key)
    }

    override fun getBrazeEventWhitelist(): List<String> {
        try {
            val json = remoteConfig.getString(RemoteConfigKey.BrazeEventWhitelist.key)
            // Expects a JSON array of strings, e.g. ["a","b"] yields [a, b]. An element that is
            // not a primitive makes asJsonPrimitive throw, and the catch then turns the whole
            // result into an empty list.
            if (json.isEmpty()) return emptyList()

            val array = Gson().fromJson(json, JsonArray::class.java)
            val list = arrayListOf<String>()
            for (element in array) {
                val event = element.asJsonPrimitive.asString
                if (event != null) {
                    list.add(event)
                }
            }

            return list
        } catch (e: Exception) {
            Logger2.error(e, "Failed to parse braze event whitelist")
            return emptyList()
        }
    }

    override fun isShowRevenueCatCustomerCenterEnabled() = remoteConfig.getBoolean(RemoteConfigKey.ShowRevenueCatCustomerCenter.key)

    override val isLockCurvyRoutingForBasicEnabled get() = remoteConfig.getBoolean(RemoteConfigKey.LockCurvyRoutingForBasic.key)

    override fun getShowBecomeProInLists(): List<String> {
        try {
            val json = remoteConfig.getString(RemoteConfigKey.ShowBecomeProInLists.key)
            if (json.isEmpty()) return emptyList()

            // Expects an object like {"placements":["x"]}. A missing placements key gives null, so
            // asJsonArray throws and the catch returns an empty list.
            val obj = Gson().fromJson(json, JsonObject::class.java)
            val array = obj["placements"].asJsonArray
            val list = arrayListOf<String>()
            for (element in array) {
                val event = element.asJsonPrimitive.asString
                if (event != null) {
                    list.add(event)
                }
            }

            return list
        } catch (e: Exception) {
            Logger2.error(e, "Failed to parse show become pro in lists")
            return emptyList()
        }
    }
}
