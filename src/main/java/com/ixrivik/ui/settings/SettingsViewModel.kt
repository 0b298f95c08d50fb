/*
 * Backs a data-bound Android settings screen: its getters give the layout values from the shared
 * UserSettings, and its click handlers open list dialogs, toggle switches and send tracking
 * events. The view model registers as a settings observer when created and calls
 * notifyPropertyChanged when the map type or unit key changes. The toggle flags are read once at
 * construction, while the click handlers flip the live settings. A nested two-finger multi-tap
 * detector opens a confirm dialog that queues a log upload through a WorkManager-style worker.
 */
package com.ixrivik.ui.settings

import android.content.DialogInterface
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.BaseObservable
import androidx.browser.customtabs.CustomTabsIntent
import com.ixrivik.R
import com.ixrivik.customeview.PurchaseLauncher
import com.ixrivik.riserkit.model.mapping.UserSettings
import com.ixrivik.riserkit.model.mapping.UserType
import com.ixrivik.riserkit.usertracking.userevents.SettingAboutShow
import com.ixrivik.riserkit.usertracking.userevents.SettingAutoPauseChange
import com.ixrivik.riserkit.usertracking.userevents.SettingMapTypeChange
import com.ixrivik.riserkit.usertracking.userevents.SettingUnitChange
import com.ixrivik.riserkit.usertracking.userevents.SettingUnlockScreenChange
import com.ixrivik.riserkit.usertracking.userevents.SettingUserEvent
import com.ixrivik.service.SendLoggingDataToServerWorker
import com.ixrivik.util.MapTypeMappings
import com.ixrivik.util.ResourceLazyHelpers
import com.ixrivik.util.showConfirmDialog
import com.ixrivik.util.showListDialog
import app.environment.RiserKitEnvironment
import app.environment.EventTracker2
import logging.Logger2
import app.location2.BatteryOptimizationHelper
import java.text.DateFormatSymbols
import java.util.Locale

/**
 * The activity supplies resources, dialogs and the launch context, and showPurchaseScreen is only
 * invoked from onUpgradeClick.
 */
class SettingsViewModel(
    private val mBaseActivity: AppCompatActivity,
    private val showPurchaseScreen: () -> Unit
) : BaseObservable(), UserSettings.SettingsObserver {

    private var loading = false

    /**
     * Falls back to -1 when the environment has no cached user id.
     */
    private val userId: Long = RiserKitEnvironment.current.cachedUserId ?: -1
    private val settings: UserSettings = RiserKitEnvironment.current.userSettings

    /** Dialog entries for map type and units. */
    private val mapTypeLabels = ArrayList<String>()
    private val unitLabels = ArrayList<String>()

    /** Lazy colors: only resolved when first read. */
    private val greyColor by ResourceLazyHelpers.lazyColor(mBaseActivity.applicationContext, R.color.grey_dark)
    private val orangeColor by ResourceLazyHelpers.lazyColor(mBaseActivity.applicationContext, R.color.orange)

    /** Cached once for weekday names. */
    private val dateSymbols = DateFormatSymbols(Locale.getDefault())

    /**
     * Kotlin runs initializers in declaration order, so the label lists and settings must be
     * declared above this block for the loader and addObserver to find them set.
     */
    init {
        loadMapTypeAndUnitLabels()
        settings.addObserver(this)
    }

    /** Setting values captured when the view model is created. */
    private val autoPauseEnabled: Boolean = settings.autopause
    private val keepScreenOnEnabled: Boolean = settings.keepScreenOn
    /**
     * Premium means any user the environment does not report as basic.
     */
    private val premium: Boolean = !RiserKitEnvironment.current.isBasicUser()
    private val noiseReductionEnabled: Boolean = settings.noiseReductionGeofence
    private val simulateRouteEnabled: Boolean = settings.simulateRoute

    private val tapGestureDetector: MultiTouchTapDetector = SendLogsTapCallback()

    /** Load map type and unit labels from resources once. */
    private fun loadMapTypeAndUnitLabels() {
        val r = mBaseActivity.resources

        // The insertion order fixes dialog indices: street is 0, dark 1, terrain 2 and satellite
        // 3, and onMapTypeSelected maps the same indices back.
        mapTypeLabels.add(r.getString(MapTypeMappings.getMapLabel(UserSettings.MapType.street)))
        mapTypeLabels.add(r.getString(MapTypeMappings.getMapLabel(UserSettings.MapType.dark)))
        mapTypeLabels.add(r.getString(MapTypeMappings.getMapLabel(UserSettings.MapType.terrain)))
        mapTypeLabels.add(r.getString(MapTypeMappings.getMapLabel(UserSettings.MapType.satellite)))

        unitLabels.add(r.getString(R.string.Metric))
        unitLabels.add(r.getString(R.string.Imperial))
    }

    fun isLoading(): Boolean {
        return loading
    }

    fun getAccentColor(): Int {
        // The check runs on every call, so the accent can change between bindings, while each
        // colour resource is resolved only on its first read.
        return if (BatteryOptimizationHelper.isBatteryOptimizationIgnored(RiserKitEnvironment.current.context))
            greyColor
        else
            orangeColor
    }

    fun getUnitString(): String {
        return settings.unitString
    }

    fun getWeekStart(): Int {
        return settings.weekStart
    }

    /**
     * Click handler for unit selection dialog
     */
    private fun onUnitSelected(di: DialogInterface, i: Int) {
        Logger2.d("oUnitChangeClick %s", i)

        // The dialog order is Metric then Imperial, so 0 gives kilometers, 1 gives miles, and any
        // other index also falls back to kilometers.
        val newUnit = when (i) {
            0 -> UserSettings.Unit.kilometers
            1 -> UserSettings.Unit.miles
            else -> UserSettings.Unit.kilometers
        }
        settings.unit = newUnit
        EventTracker2.track(SettingUnitChange(SettingUserEvent.getUserTrackKey(newUnit)))
    }

    /**
     * Click handler for map type selection dialog
     */
    private fun onMapTypeSelected(di: DialogInterface, i: Int) {
        Logger2.d("onMapChangeClick %s", i)

        // Satellite maps are only available to PRO and ambassador accounts.
        if (i == 3) {
            val userTypeState = RiserKitEnvironment.current.userType
            if (!(userTypeState.getUserType() === UserType.PRO || userTypeState.getUserType() === UserType.AMBASSADOR)) {
                return
            }
        }

        val mapType = when (i) {
            0 -> UserSettings.MapType.street
            1 -> UserSettings.MapType.dark
            2 -> UserSettings.MapType.terrain
            3 -> UserSettings.MapType.satellite
            4 -> UserSettings.MapType.clay_tide
            5 -> UserSettings.MapType.cardo
            else -> UserSettings.MapType.defaultMapType
        }

        // The event is tracked before the setting is written, so tracking happens even if the
        // write then triggers observers.
        EventTracker2.track(SettingMapTypeChange(SettingUserEvent.getUserTrackKey(mapType), SettingUserEvent.Companion.SOURCE.settings))
        // Writing mapType should reach settingsChanged through the observer, which notifies the
        // binding. The name is not refreshed here.
        settings.mapType = mapType
    }

    /**
     * Get the map type currently in settings as string to print on settings screen
     */
    fun getMapTypeName(): String {
        return mBaseActivity.getString(MapTypeMappings.getMapLabel(settings.mapType))
    }

    /**
     * Click handler for units setting
     */
    fun onUnitsClick(v: View) {
        // The selection callback receives the tapped index in unitLabels, which onUnitSelected
        // translates.
        mBaseActivity.showListDialog(
            mBaseActivity.getString(R.string.Units),
            items = unitLabels
        ) { di, i -> onUnitSelected(di, i) }
    }

    /**
     * Click handler for map type setting
     */
    fun onMapTypeClick(v: View) {
        mBaseActivity.showListDialog(
            mBaseActivity.getString(R.string.Map_Type),
            items = mapTypeLabels
        ) { di, i -> onMapTypeSelected(di, i) }
    }

    /**
     * Sets the first day of the week.
     */
    fun setWeekStart(weekStart: Int) {
        settings.weekStart = weekStart
    }

    /**
     * Upgrade click handler
     */
    fun onUpgradeClick(v: View) {
        showPurchaseScreen()
    }

    fun isPremium(): Boolean {
        return premium
    }

    fun isAutoPauseEnabled(): Boolean {
        return autoPauseEnabled
    }

    fun isKeepScreenOnEnabled(): Boolean {
        return keepScreenOnEnabled
    }

    fun isNoiseReductionEnabled(): Boolean {
        return noiseReductionEnabled
    }

    fun isSimulateRouteEnabled(): Boolean {
        return simulateRouteEnabled
    }

    fun onAboutClick(v: View) {
        val url = "https://company.example/about/"
        val customTabsIntent = CustomTabsIntent.Builder().build()
        customTabsIntent.launchUrl(mBaseActivity, Uri.parse(url))
        EventTracker2.track(SettingAboutShow.INSTANCE)
    }

    fun onAutoPauseClick(v: View) {
        // Each toggle reads the live setting and not the captured flag, so repeated clicks keep
        // alternating even though isAutoPauseEnabled does not change.
        val on = !settings.autopause
        settings.autopause = on
        EventTracker2.track(SettingAutoPauseChange(on))
    }

    fun onNoiseReductionClick(v: View) {
        val on = !settings.noiseReductionGeofence
        settings.noiseReductionGeofence = on
    }

    fun onKeepScreenOnClick(v: View) {
        val on = !settings.keepScreenOn
        settings.keepScreenOn = on
        EventTracker2.track(SettingUnlockScreenChange(on))
    }

    fun onSimulateRouteClick(v: View) {
        val on = !settings.simulateRoute
        settings.simulateRoute = on
    }

    /**
     * Pairs with addObserver in init. Without it, settings keeps a reference to this view model
     * and its activity.
     */
    fun unregisterObserver() {
        settings.removeObserver(this)
    }

    /**
     * Opens the send-logs dialog once the multi-touch tap gesture is detected.
     */
    private inner class SendLogsTapCallback : MultiTouchTapDetector() {

        override fun onGestureDetected() {
            showSendLogsDialog()
        }
    }

    /**
     * Gesture detector that opens the send-logs dialog; feed it touch events.
     */
    fun getGestureDetector(): MultiTouchTapDetector = tapGestureDetector

    /**
     * The dialog is not cancelable, and the upload runs only from the positive action.
     */
    private fun showSendLogsDialog() {
        mBaseActivity.showConfirmDialog(
            title = "Logs",
            message = "Send logs?",
            positiveText = "Send",
            action = { sendLogsToServer() },
            cancelable = false
        )
    }

    private fun sendLogsToServer() {
        // The application context is passed so the queued work does not hold the activity.
        SendLoggingDataToServerWorker.enqueueUpload(mBaseActivity.applicationContext)
        Toast.makeText(mBaseActivity, "Logs send", Toast.LENGTH_LONG).show()
    }

    /**
     * Detects [requiredTapCount] taps with [pointerCountTarget] fingers within 800 ms
     * of the first touch and then calls [onGestureDetected].
     */
    abstract inner class MultiTouchTapDetector {
        private var lastDownTime: Long = 0L
        private var firstUpSeen = false
        private var pointerTapCount = 0
        /**
         * Both limits are fixed here, so every subclass needs four taps with two fingers.
         */
        private val requiredTapCount = 4
        private val pointerCountTarget = 2

        private fun resetWithDownTime(downTime: Long) {
            lastDownTime = downTime
            firstUpSeen = false
            pointerTapCount = 0
        }

        abstract fun onGestureDetected()

        /**
         * Every branch returns true, so the caller consumes every event. The 800 ms window is
         * measured from the first tap's down time, because later downs inside the window leave
         * lastDownTime alone.
         */
        fun onTouchEvent(event: MotionEvent): Boolean {
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    // A new sequence starts on the first touch, after a fire or an aborted tap
                    // (both set lastDownTime to 0), or when more than 800 ms have passed.
                    if (lastDownTime == 0L || event.eventTime - lastDownTime > 800L) {
                        resetWithDownTime(event.downTime)
                    }
                    return true
                }
                MotionEvent.ACTION_POINTER_UP -> {
                    // pointerCount still includes the lifting finger, so a two-finger tap reports
                    // 2 here. Any other count, such as three fingers, zeroes lastDownTime and
                    // makes the next down start over.
                    if (event.pointerCount == pointerCountTarget) {
                        pointerTapCount++
                    } else {
                        lastDownTime = 0L
                    }
                }
                MotionEvent.ACTION_UP -> {
                    // The first up after a reset only arms the check. Trace: four two-finger taps
                    // raise pointerTapCount to 1, 2, 3 and 4, and the second, third and fourth ups
                    // see counts 2, 3 and 4, so only the fourth up can fire.
                    if (!firstUpSeen) {
                        firstUpSeen = true
                    } else {
                        if (pointerTapCount == requiredTapCount &&
                            event.eventTime - lastDownTime < 800L
                        ) {
                            onGestureDetected()
                            // Zeroing forces the next down to reset the counters.
                            lastDownTime = 0L
                        }
                    }
                    return true
                }
            }
            return true
        }
    }

    /**
     * Only the mapType and unit keys notify the binding, each with its own fixed property id, and
     * the other keys are ignored.
     */
    override fun settingsChanged(key: UserSettings.Companion.SETTINGS_KEY) {
        when (key) {
            UserSettings.Companion.SETTINGS_KEY.mapType -> {
                notifyPropertyChanged(43)
            }
            UserSettings.Companion.SETTINGS_KEY.unit -> {
                notifyPropertyChanged(92)
            }
            else -> {}
        }
    }

    fun getAppVersion() : String {
        return "4.5.3 (1374)"
    }

    fun getWeekdayName(weekStart: Int): String {
        // DateFormatSymbols indexes weekdays by Calendar constants, SUNDAY 1 to SATURDAY 7. An
        // index outside the array returns an empty string and does not throw.
        val weekdays = dateSymbols.weekdays
        return weekdays.getOrNull(weekStart) ?: ""
    }

    fun isProAccount(): Boolean {
        // Returns the same battery-optimization check that getAccentColor uses.
        return BatteryOptimizationHelper.isBatteryOptimizationIgnored(RiserKitEnvironment.current.context)
    }

    /**
     * Shows the layout's first section and its divider. This view model holds no flag for it, so
     * the section stays hidden.
     */
    fun isFlagOn(): Boolean {
        return false
    }

}
