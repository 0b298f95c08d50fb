/*
 * Remote config source backed by Braze feature flags. Construction and refreshAll log the flag
 * count, plus each flag's id and enabled state, through Logger2. refreshAll asks Braze to refresh
 * feature flags and then logs whatever getAllFeatureFlags returns at that point. enabledFlow
 * reports readiness from a fixed state.
 */
package app.viewmodel

import android.content.Context
import app.location2.RemoteConfigInterface
import com.braze.Braze
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import logging.Logger2

class BrazeRemoteConfigHelper(
    private val context: Context,
) : RemoteConfigInterface {
    /**
     * This is a getter, so Braze.getInstance(context) is called on every access rather than stored
     * in a field.
     */
    private val braze get() = Braze.getInstance(context)

    /**
     * Starts true and is never changed in this class, so collectors of enabledFlow see ready at
     * once, unlike the Firebase helper, which starts at false.
     */
    private val enabledState: StateFlow<Boolean> = MutableStateFlow(true)

    override fun refreshAll() {
        braze.refreshFeatureFlags()
        // Runs right after the refresh request returns, so it logs the flags Braze holds at that
        // moment.
        logFeatureFlags()
    }

    init {
        // Logs the flags Braze already knows when the helper is created, before any refresh is
        // requested here.
        logFeatureFlags()
    }

    private fun logFeatureFlags() {
        // An empty list logs only a count of 0.
        val list = braze.getAllFeatureFlags()
        Logger2.log("Featureflag braze count: ${list.size}")
        list.forEach {
            Logger2.log("Featureflag braze: ${it.id} ${it.enabled}")
        }
    }

    override val isTrackingPointTimestampFilterEnabled: Boolean get() = TODO("Not yet implemented")

    override val isLockCurvyRoutingForBasicEnabled: Boolean get() = TODO("Not yet implemented")

    override val isSensorDataSendEnabled: Boolean get() = TODO("Not yet implemented")

    override fun isAddWakeLockToTrackingEnabled(): Boolean {
        TODO("Not yet implemented")
    }

    /**
     * Exposes the same StateFlow instance on every read.
     */
    override val enabledFlow: StateFlow<Boolean> get() = enabledState

    override fun getReferralScreenConfig(): String? {
        TODO("Not yet implemented")
    }

    override fun getRatingConfig(): String? {
        TODO("Not yet implemented")
    }

    override fun getQuanoMexMaxSize(): Int {
        TODO("Not yet implemented")
    }

    override fun getQuanoMexExpireTime(): Int {
        TODO("Not yet implemented")
    }

    override fun isFeedAsStartScreenEnabled(): Boolean {
        TODO("Not yet implemented")
    }

    override fun isSensorDataCollectEnabled(): Boolean {
        TODO("Not yet implemented")
    }

    override fun isEnableS3SensorDataUploadEnabled(): Boolean {
        TODO("Not yet implemented")
    }

    override fun getLocationProvider(): String? {
        TODO("Not yet implemented")
    }

    override fun isEnableAppUpdateCheckEnabled(): Boolean {
        TODO("Not yet implemented")
    }

    override fun isShowIntroReferralEnabled(): Boolean {
        TODO("Not yet implemented")
    }

    override fun isSignupForNewsletterEnabled(): Boolean {
        TODO("Not yet implemented")
    }

    override fun isGeofenceCheckEnabled(): Boolean {
        TODO("Not yet implemented")
    }

    override fun isEnableTripAiImageGenerationEnabled(): Boolean {
        TODO("Not yet implemented")
    }

    override fun isShowCardoConnectOnboardingBottomSheetEnabled(): Boolean {
        TODO("Not yet implemented")
    }

    override fun getBrazeEventWhitelist(): List<String> = TODO("Not yet implemented")

    override fun isShowRevenueCatCustomerCenterEnabled(): Boolean {
        TODO("Not yet implemented")
    }

    override fun getShowBecomeProInLists(): List<String> {
        TODO("Not yet implemented")
    }
}
