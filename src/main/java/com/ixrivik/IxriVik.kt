package com.ixrivik

import android.app.Application
import app.environment.RiserKitEnvironment
import app.tracking2.AdjustEventRecorder
import app.tracking2.AmplitudeEventRecorder
import app.tracking2.BrazeEventRecorder
import app.tracking2.FirebaseEventRecorder
import app.tracking2.LogEventRecorder
import app.tracking2.RatingEventRecorder
import app.tracking2.RevenueCatEventRecorder
import app.viewmodel.BrazeRemoteConfigHelper
import app.viewmodel.CombinedRemoteConfigHelper
import app.viewmodel.FirebaseRemoteConfigHelper
import com.google.firebase.analytics.FirebaseAnalytics
import com.ixrivik.riserkit.usertracking.userevents.AppStart
import com.ixrivik.util.CrashReportingTree
import com.ixrivik.util.TrackingNotificationProvider
import com.ixrivik.util.UserSettingsStrings
import com.ixrivik.util.WidgetTrackingUpdater
import com.ixrivik.util.fetchAdjustId
import com.ixrivik.util.initAdjust
import com.ixrivik.util.initBraze
import offline.OfflineRegionManager
import timber.log.Timber

/**
 * The application: plants the log tree, sets up the app environment and the SDKs.
 * The backend addresses come from the settings in res/values/backend.xml; the system property
 * `ixrivik.backend.host` points them at another host of this machine (for example the port that
 * the stand-in server of a test listens on), and `ixrivik.backend.quanomex.port` the pack-riding
 * (gRPC) service at another port of that host.
 */
class IxriVik : Application() {

    companion object {
        lateinit var instance: IxriVik
            private set
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        Timber.plant(CrashReportingTree())
        val host = System.getProperty("ixrivik.backend.host") ?: getString(R.string.backend_host)
        RiserKitEnvironment.initialize(
            this,
            packageManager.getPackageInfo(packageName, 0).longVersionCode.toInt(),
            getString(R.string.app_name),
            getString(R.string.backend_base_url, host),
            getString(R.string.backend_api_host, host),
            getString(R.string.backend_routing_url, host),
            Pair(host.substringBefore(':'), System.getProperty("ixrivik.backend.quanomex.port")?.toInt()
                ?: resources.getInteger(R.integer.backend_quanomex_port)),
            UserSettingsStrings(this),
            CombinedRemoteConfigHelper(FirebaseRemoteConfigHelper(), BrazeRemoteConfigHelper(this)),
            OfflineRegionManager(this),
            TrackingNotificationProvider(this),
            WidgetTrackingUpdater(this)
        )
        RiserKitEnvironment.initAmplify(this)
        RiserKitEnvironment.current.eventTracker.registerRecorders(
            listOf(
                LogEventRecorder(),
                FirebaseEventRecorder(FirebaseAnalytics.getInstance(this)),
                AmplitudeEventRecorder(this, getString(R.string.amplitude_api_key)),
                AdjustEventRecorder(),
                RatingEventRecorder(this),
                RevenueCatEventRecorder(),
                BrazeEventRecorder(this, RiserKitEnvironment.current.remoteConfig)
            )
        )
        RiserKitEnvironment.current.eventTracker.trackEvent(AppStart.INSTANCE)
        initAdjust()
        initBraze()
        fetchAdjustId()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        RiserKitEnvironment.current.onTrimMemory(level)
    }
}
