package app.location2

import kotlinx.coroutines.flow.StateFlow

/**
 * The app's remote feature flags and settings, read from Firebase Remote Config (and refreshed
 * from Braze) by the helpers of app.viewmodel.
 */
interface RemoteConfigInterface {
    /** True once the first fetch attempt has finished. */
    val enabledFlow: StateFlow<Boolean>
    val isTrackingPointTimestampFilterEnabled: Boolean
    val isLockCurvyRoutingForBasicEnabled: Boolean
    val isSensorDataSendEnabled: Boolean

    fun refreshAll()
    fun getReferralScreenConfig(): String?
    fun getRatingConfig(): String?
    fun getQuanoMexMaxSize(): Int
    fun getQuanoMexExpireTime(): Int
    fun isFeedAsStartScreenEnabled(): Boolean
    fun isSensorDataCollectEnabled(): Boolean
    fun isAddWakeLockToTrackingEnabled(): Boolean
    fun isEnableS3SensorDataUploadEnabled(): Boolean
    fun getLocationProvider(): String?
    fun isEnableAppUpdateCheckEnabled(): Boolean
    fun isShowIntroReferralEnabled(): Boolean
    fun isSignupForNewsletterEnabled(): Boolean
    fun isGeofenceCheckEnabled(): Boolean
    fun isEnableTripAiImageGenerationEnabled(): Boolean
    fun isShowCardoConnectOnboardingBottomSheetEnabled(): Boolean
    fun getBrazeEventWhitelist(): List<String>
    fun isShowRevenueCatCustomerCenterEnabled(): Boolean
    fun getShowBecomeProInLists(): List<String>
}

/**
 * The remote config keys with the defaults set before the first fetch: the static fallbacks of
 * their type (false, 0, ""), so a value only differs once the config server sends one.
 */
enum class RemoteConfigKey(val key: String, val default: Any) {
    TrackingPointTimestampFilter("tracking_point_timestamp_filter", false),
    ReferralScreenConfig("referral_screen_config", ""),
    RatingConfig("rating_config", ""),
    QuanoMexMaxSize("quano_mex_max_size", 0L),
    QuanoMexExpireTime("quano_mex_expire_time", 0L),
    FeedAsStartScreen("feed_as_start_screen", false),
    SensorDataCollect("sensor_data_collect", false),
    SensorDataSend("sensor_data_send", false),
    AddWakeLockToTracking("add_wake_lock_to_tracking", false),
    LocationProvider("location_provider", ""),
    EnableAppUpdateCheck("enable_app_update_check", false),
    ShowIntroReferral("show_intro_referral", false),
    IsSignupForNewsletter("is_signup_for_newsletter", false),
    GeofenceCheckEnabled("geofence_check_enabled", false),
    EnableS3SensorDataUpload("enable_s3_sensor_data_upload", false),
    EnableTripAiImageGeneration("enable_trip_ai_image_generation", false),
    ShowCardoConnectOnboardingBottomSheet("show_cardo_connect_onboarding_bottom_sheet", false),
    BrazeEventWhitelist("braze_event_whitelist", ""),
    ShowRevenueCatCustomerCenter("show_revenue_cat_customer_center", false),
    LockCurvyRoutingForBasic("lock_curvy_routing_for_basic", false),
    ShowBecomeProInLists("show_become_pro_in_lists", "")
}
