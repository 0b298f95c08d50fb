/*
 * Presents one RemoteConfigInterface over two sources. Every flag and config read, and
 * enabledFlow, is forwarded to the Firebase helper, while refreshAll triggers both helpers. The
 * Braze helper is only refreshed here, so its feature flags reach callers through no getter of
 * this class. Each forwarded member queries the delegate on every call, so values follow whatever
 * the Firebase helper returns at that moment.
 */
package app.viewmodel

import app.location2.RemoteConfigInterface
import kotlinx.coroutines.flow.StateFlow

class CombinedRemoteConfigHelper(
    private val firebaseRemoteConfigHelper: FirebaseRemoteConfigHelper,
    private val brazeRemoteConfigHelper: BrazeRemoteConfigHelper,
) : RemoteConfigInterface {
    /**
     * Captured once at construction. The Firebase helper's getter wraps the same MutableStateFlow,
     * so this view follows its change from false to true after the first fetch completes.
     */
    private val enabledState = firebaseRemoteConfigHelper.enabledFlow

    override val enabledFlow: StateFlow<Boolean> get() = enabledState

    /**
     * Forwarded on each access, but the Firebase helper caches this value lazily, so it keeps its
     * first-read value.
     */
    override val isTrackingPointTimestampFilterEnabled get() = firebaseRemoteConfigHelper.isTrackingPointTimestampFilterEnabled

    override val isLockCurvyRoutingForBasicEnabled get() = firebaseRemoteConfigHelper.isLockCurvyRoutingForBasicEnabled

    override val isSensorDataSendEnabled get() = firebaseRemoteConfigHelper.isSensorDataSendEnabled

    /**
     * Firebase's refreshAll only registers a completion listener, so Braze's refresh does not wait
     * for the Firebase fetch to finish.
     */
    override fun refreshAll() {
        firebaseRemoteConfigHelper.refreshAll()
        brazeRemoteConfigHelper.refreshAll()
    }

    override fun getReferralScreenConfig(): String? {
        return firebaseRemoteConfigHelper.getReferralScreenConfig()
    }

    override fun getRatingConfig(): String? {
        return firebaseRemoteConfigHelper.getRatingConfig()
    }

    /**
     * The Firebase helper's Long value truncated to Int.
     */
    override fun getQuanoMexMaxSize(): Int {
        return firebaseRemoteConfigHelper.getQuanoMexMaxSize()
    }

    override fun getQuanoMexExpireTime(): Int {
        return firebaseRemoteConfigHelper.getQuanoMexExpireTime()
    }

    override fun isFeedAsStartScreenEnabled(): Boolean {
        return firebaseRemoteConfigHelper.isFeedAsStartScreenEnabled()
    }

    override fun isSensorDataCollectEnabled(): Boolean {
        return firebaseRemoteConfigHelper.isSensorDataCollectEnabled()
    }

    override fun isEnableS3SensorDataUploadEnabled(): Boolean {
        return firebaseRemoteConfigHelper.isEnableS3SensorDataUploadEnabled()
    }

    /**
     * May be an empty string rather than null, since the Firebase helper returns its string
     * unchanged.
     */
    override fun getLocationProvider(): String? {
        return firebaseRemoteConfigHelper.getLocationProvider()
    }

    override fun isEnableAppUpdateCheckEnabled(): Boolean {
        return firebaseRemoteConfigHelper.isEnableAppUpdateCheckEnabled()
    }

    override fun isShowIntroReferralEnabled(): Boolean {
        return firebaseRemoteConfigHelper.isShowIntroReferralEnabled()
    }

    override fun isSignupForNewsletterEnabled(): Boolean {
        return firebaseRemoteConfigHelper.isSignupForNewsletterEnabled()
    }

    override fun isGeofenceCheckEnabled(): Boolean {
        return firebaseRemoteConfigHelper.isGeofenceCheckEnabled()
    }

    override fun isAddWakeLockToTrackingEnabled(): Boolean {
        return firebaseRemoteConfigHelper.isAddWakeLockToTrackingEnabled()
    }

    override fun isEnableTripAiImageGenerationEnabled(): Boolean {
        return firebaseRemoteConfigHelper.isEnableTripAiImageGenerationEnabled()
    }

    override fun isShowCardoConnectOnboardingBottomSheetEnabled(): Boolean {
        return firebaseRemoteConfigHelper.isShowCardoConnectOnboardingBottomSheetEnabled()
    }

    /**
     * The return type is inferred from the delegate as List<String>; parse failures there already
     * come back as an empty list.
     */
    override fun getBrazeEventWhitelist() = firebaseRemoteConfigHelper.getBrazeEventWhitelist()

    override fun isShowRevenueCatCustomerCenterEnabled(): Boolean {
        return firebaseRemoteConfigHelper.isShowRevenueCatCustomerCenterEnabled()
    }

    override fun getShowBecomeProInLists(): List<String> {
        return firebaseRemoteConfigHelper.getShowBecomeProInLists()
    }
}
