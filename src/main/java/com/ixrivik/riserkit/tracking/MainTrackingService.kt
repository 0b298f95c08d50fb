/*
 * Runs trip recording as a foreground Android service. Location fixes from a LocationTracker and
 * sensor readings from a SensorDataTracker go to handlers that share one background looper. Local
 * broadcasts sent by the companion helpers pause, continue, auto-pause, auto-continue or restart
 * recording. Two coroutines watch the stats flow and the pause state flow: the first refreshes the
 * trip notification and raises long-running alerts, the second schedules auto-pause alerts.
 * onCreate must assign the handler, location provider and sensor reader before the receiver is
 * registered, and onStartCommand promotes the service to the foreground.
 */
package com.ixrivik.riserkit.tracking

import android.Manifest
import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ServiceInfo
import android.location.Location
import android.os.Build
import android.os.HandlerThread
import android.os.IBinder
import android.os.PowerManager

import androidx.core.app.ServiceCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.ixrivik.riserkit.usertracking.userevents.InternalTracker
import com.ixrivik.riserkit.usertracking.userevents.TrackingAlertAutoPause
import com.ixrivik.riserkit.usertracking.userevents.TrackingAlertLongRunning

import kotlinx.coroutines.Job
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import app.location.LocationListener2
import app.location.LocationTracker
import app.location.TimedTrigger
import app.location.TrackingTaskHandler
import com.ixrivik.riserkit.model.mapping.UserSettings
import app.location2.PermissionRequester
import app.environment.RiserKitEnvironment
import app.environment.track
import tracking.StatsSnapshot

import app.location.sendDestroy
import app.location.sendInit
import app.location.sendNewPosition
import app.location.sendPause

import logging.Logger2 as Logger

class MainTrackingService : Service(), LocationListener2 {
    /**
     * Read once when the service is constructed, so later setting changes are not seen here,
     * unlike isTrackingAlertsEnabled, which reads the setting each time.
     */
    private val settings: UserSettings = RiserKitEnvironment.current.userSettings
    private val notificationFactory: NotificationFactory = RiserKitEnvironment.current.trackingNotification
    private lateinit var mSensorDataReader: SensorDataTracker
    /**
     * Shared by the stats collector through checkThreshold and by the auto-pause alert path
     * through mark, reset and checkInterval.
     */
    private val autoPauseTracker = TimedTrigger()
    private lateinit var trackingTaskHandler: TrackingTaskHandler
    private lateinit var locationProvider: LocationTracker
    /**
     * Assigned only when the remote config flag is on, and released in onDestroy.
     */
    private var wakeLock: PowerManager.WakeLock? = null
    /**
     * A SupervisorJob means a failure in one collector or the alert job does not cancel the
     * others. onDestroy cancels the whole scope.
     */
    private val serviceScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * Holds the pending delayed auto-pause alert. Each new schedule cancels and replaces it.
     */
    private var autoPauseJob: Job? = null

    // Handles the pause / continue / restart actions sent through the local broadcast manager
    private val actionReceiver = object : BroadcastReceiver() {
        // A manual pause stops both location and sensors. An auto-pause only tells the task
        // handler to pause and stops sensors, leaving the location provider running. That is why
        // auto-continue restarts only sensor collection, and only when it is enabled.
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                ActionPause -> {
                    (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                        .notify(NOTIFICATION_ID, notificationFactory.buildTrackingNotification(false))
                    refreshTracking()
                }
                ActionContinue -> startSensorCollection()
                ActionAutoPause -> {
                    (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                        .notify(NOTIFICATION_ID, notificationFactory.buildTrackingNotification(true))
                    trackingTaskHandler.sendPause()
                    mSensorDataReader.stopTracking()
                }
                ActionAutoContinue -> if (settings.sensorDataEnabled) {
                    mSensorDataReader.startTracking()
                }
                ActionRestartLocationTracking -> restartTracking()
            }
        }
    }

    override fun onBind(intent: Intent): IBinder? = null

    override fun onCreate() {
        super.onCreate()

        Logger.d("MainTrackingService onCreate")

        // Both TrackingTaskHandler and SensorStorageHandler are built on this looper, so their
        // messages are handled one after another on this single background thread.
        val handlerThread = HandlerThread("ServiceStartArguments", android.os.Process.THREAD_PRIORITY_BACKGROUND)
        handlerThread.start()
        val tripState = RiserKitEnvironment.current.trackingComponents.ongoingTripStateManager.getTripState()
        // With no trip state the method returns here, so the lateinit fields stay unassigned, the
        // receiver is not registered, and no collectors are started.
        if (tripState == null) {
            Logger.e("No trip started!!!")
            return
        }
        val serviceLooper = handlerThread.looper
        trackingTaskHandler = TrackingTaskHandler(
            serviceLooper,
            applicationContext,
            RiserKitEnvironment.current.trackingComponents
        )
        // The trip start time in epoch milliseconds is the baseline sent to the task handler.
        trackingTaskHandler.sendInit(tripState.tripStartDate.time)
        // Setting the listener routes each fix to onLocationChanged.
        locationProvider = RiserKitEnvironment.current.createLocationProvider(this).also {
            it.listener = this
        }
        mSensorDataReader = SensorDataTracker(
            applicationContext, SensorStorageHandler(
                serviceLooper,
                applicationContext,
                tripState.sectionId,
                tripState.tripStartDate.time
            )
        )
        // The receiver is registered only after every field it touches has been assigned.
        registerActionReceiver()
        startSensorCollection()
        if (RiserKitEnvironment.current.remoteConfig.isAddWakeLockToTrackingEnabled()) {
            Logger.d("add wakelock")
            val powerManager = getSystemService(POWER_SERVICE) as PowerManager
            // A partial wake lock keeps the CPU running with the screen off. It is acquired
            // without a timeout and held until onDestroy.
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Acme:LocationManagerService")
            wakeLock?.acquire()
        }
        serviceScope.launch {
            // Each non-null snapshot replaces the ongoing trip notification under the same id. A
            // long-running alert fires when driving time passes the tracker's threshold and alerts
            // are enabled.
            RiserKitEnvironment.current.trackingComponents.currentStatsCommunicator.stats.collectLatest { snapshot ->
                if (snapshot == null) return@collectLatest
                (getSystemService(NOTIFICATION_SERVICE) as NotificationManager)
                    .notify(NOTIFICATION_ID, notificationFactory.buildTripNotification(snapshot))
                if (isTrackingAlertsEnabled() && autoPauseTracker.checkThreshold(snapshot.drivingTime)) {
                    track(TrackingAlertLongRunning.INSTANCE)
                    showNotification(RECORDING_NOTIFICATION_ID, notificationFactory.buildLongRunningNotification())
                }
            }
        }
        serviceScope.launch {
            // Only an auto-pause that is still open schedules an alert, timed from its start. A
            // null state, a manual pause or an ended pause cancels any pending alert.
            RiserKitEnvironment.current.trackingComponents.pauseManager.getPauseStateFlow().collectLatest { pause ->
                if (pause != null && pause.autoPause && pause.end == null) {
                    scheduleAutoPauseAlert(pause.start.time)
                } else {
                    resetAutoPause()
                }
            }
        }
    }

    override fun onDestroy() {
        Logger.d("MainTrackingService onDestroy")
        LocalBroadcastManager.getInstance(this).unregisterReceiver(actionReceiver)
        try {
            wakeLock?.release()
            resetAutoPause()
            // Cancelling the scope stops both flow collectors and any pending alert job.
            serviceScope.cancel()
            // Passing true also removes the foreground notification.
            stopForeground(true)
            mSensorDataReader.destroy()
            trackingTaskHandler.sendDestroy()
            locationProvider.listener = null
            // Any RuntimeException in these steps is logged and skips the steps after it.
            locationProvider.destroy()
        } catch (e: RuntimeException) {
            Logger.e(e, "Failed to destroy tracking service")
        }
    }

    /**
     * After startForegroundService, this call must reach startForeground promptly. From Android Q
     * the location foreground type is declared. An all-zero snapshot serves as the first trip
     * notification until real stats arrive.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Logger.d("MainTrackingService starting")
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ServiceCompat.startForeground(
                    this,
                    NOTIFICATION_ID,
                    notificationFactory.buildTripNotification(StatsSnapshot(0f, 0f, 0f, 0f, 0.0, 0L, 0f, 0f)),
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION
                )
            } else {
                startForeground(NOTIFICATION_ID, notificationFactory.buildTripNotification(StatsSnapshot(0f, 0f, 0f, 0f, 0.0, 0L, 0f, 0f)))
            }

        } catch (e: Exception) {
            Logger.e(e, "Failed to start foreground service")
            track(InternalTracker.TrackingStartError(e))
            // If promotion fails, the error is tracked and the service stops itself.
            stopSelf()
        }
        // START_STICKY lets the system recreate the service after it is killed, and the intent may
        // then be null, which this method ignores.
        return START_STICKY
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        Logger.d("MainTrackingService onTaskRemoved")
    }

    companion object {
        /**
         * Trip, paused and long-running notifications use three consecutive ids, so each can be
         * shown without replacing the others.
         */
        private const val NOTIFICATION_ID = 4587
        private const val PAUSED_NOTIFACTION_ID = NOTIFICATION_ID + 1
        private const val RECORDING_NOTIFICATION_ID = NOTIFICATION_ID + 2
        /**
         * These actions travel only through LocalBroadcastManager, so they stay inside the app
         * process.
         */
        private val ActionPause = "MainTrackingService.ACTION_PAUSE"
        private val ActionAutoPause = "MainTrackingService.ACTION_AUTO_PAUSE"
        private val ActionAutoContinue = "MainTrackingService.ACTION_AUTO_CONTINUE"
        private val ActionRestartLocationTracking = "MainTrackingService.ACTION_RESTART_LOCATION_TRACKING"
        private val ActionContinue = "MainTrackingService.ACTION_CONTINUE"

        fun sendAutoContinue(context: Context) {
            Logger.d("MainTrackingService auto continue")
            sendAction(context, ActionAutoContinue)
        }

        fun sendAutoPause(context: Context) {
            Logger.d("MainTrackingService auto pauseTracking")
            sendAction(context, ActionAutoPause)
        }

        fun sendContinue(context: Context) {
            Logger.d("MainTrackingService continueTracking")
            sendAction(context, ActionContinue)
        }

        /**
         * Checks running services for one whose class name equals this class.
         */
        fun isServiceRunning(context: Context): Boolean {
            val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            for (service in manager.getRunningServices(Integer.MAX_VALUE)) {
                if (MainTrackingService::class.java.name == service.service.className) {
                    return true
                }
            }

            Logger.d("MainTrackingService is NOT running")
            return false
        }

        fun sendPause(context: Context) {
            Logger.d("MainTrackingService pauseTracking")
            sendAction(context, ActionPause)
        }

        private fun sendAction(context: Context, action: String) {
            LocalBroadcastManager.getInstance(context.applicationContext).sendBroadcast(Intent(action))
        }

        /**
         * Without fine location permission this returns silently. A running service is told to
         * continue rather than being started a second time.
         */
        fun startTracking(context: Context) {
            Logger.d("MainTrackingService start")

            if (!PermissionRequester.isGranted(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
                return
            }

            if (isServiceRunning(context)) {
                sendContinue(context)
            } else {
                context.startForegroundService(Intent(context, MainTrackingService::class.java))
            }
        }

        fun stopTracking(context: Context) {
            Logger.d("MainTrackingService stop")
            context.stopService(Intent(context, MainTrackingService::class.java))
        }
    }

    fun restartTracking() {
        Logger.d("restart Tracking")
        // Start is called from the stop callback, so the provider is restarted only after stopping
        // has completed.
        locationProvider.stop {
            locationProvider.start(
                { Logger.d("start trip tracking") },
                { Logger.e("failed to start trip tracking") }
            )
        }
    }

    fun startSensorCollection() {
        // Location tracking always starts. Sensor collection also needs the setting enabled and
        // free storage.
        locationProvider.start(
            { Logger.d("start trip tracking") },
            { Logger.e("failed to start trip tracking") }
        )
        if (settings.sensorDataEnabled) {
            if (!SensorStorageHandler.hasFreeSpace(applicationContext)) {
                Logger.e("Not enough space for sensordata")
            } else {
                mSensorDataReader.startTracking()
                Logger.d("Collect sensor data is enabled")
            }
        } else {
            Logger.d("Collect sensor data is disabled")
        }
    }

    override fun onLocationChanged(location: Location) {
        trackingTaskHandler.sendNewPosition(location)
    }

    fun refreshTracking() {
        // The pause reaches the task handler only after the provider reports that it has stopped.
        locationProvider.stop { trackingTaskHandler.sendPause() }
        mSensorDataReader.stopTracking()
    }

    fun registerActionReceiver() {
        val filter = IntentFilter()
        filter.addAction(ActionContinue)
        filter.addAction(ActionAutoPause)
        filter.addAction(ActionAutoContinue)
        filter.addAction(ActionPause)
        filter.addAction(ActionRestartLocationTracking)
        LocalBroadcastManager.getInstance(this).registerReceiver(actionReceiver, filter)
    }

    interface NotificationFactory {
        fun buildTripNotification(stats: StatsSnapshot): Notification
        fun buildPausedNotification(): Notification
        fun buildLongRunningNotification(): Notification
        fun buildTrackingNotification(notificationDisplaysPauseAsAction: Boolean): Notification
    }

    /**
     * The pause start is recorded in the tracker, and the alert fires one hour after the pause
     * began. For example, a pause that began 20 minutes ago gives an elapsed time of 1,200,000 ms
     * and a delay of 2,400,000 ms. A pause that began 90 minutes ago gives a negative delay, so
     * the alert is shown at once.
     */
    private fun scheduleAutoPauseAlert(pauseStartMillis: Long) {
        autoPauseTracker.mark(pauseStartMillis)
        autoPauseJob?.cancel()
        val elapsed = System.currentTimeMillis() - pauseStartMillis
        // The alert is shown once the auto pause has lasted an hour
        val delay = 3_600_000L - elapsed
        if (delay <= 0) {
            showAutoPauseAlert()
            return
        }
        autoPauseJob = serviceScope.launch {
            kotlinx.coroutines.delay(delay)
            showAutoPauseAlert()
        }
    }

    /**
     * Clears both the pending job and the tracker state, so the next auto-pause starts fresh.
     */
    private fun resetAutoPause() {
        autoPauseJob?.cancel()
        autoPauseJob = null
        autoPauseTracker.reset()
    }

    private fun isTrackingAlertsEnabled(): Boolean {
        return RiserKitEnvironment.current.userSettings.trackingAlertsEnabled
    }

    /**
     * When it runs, the alert is shown only if the service is still auto-paused, alerts are
     * enabled, and the tracker's interval check passes for the current time.
     */
    private fun showAutoPauseAlert() {
        val pauseManager = RiserKitEnvironment.current.trackingComponents.pauseManager
        if (!pauseManager.isAutoPaused()) return
        if (!isTrackingAlertsEnabled()) return
        if (!autoPauseTracker.checkInterval(System.currentTimeMillis())) return
        track(TrackingAlertAutoPause.INSTANCE)
        showNotification(PAUSED_NOTIFACTION_ID, notificationFactory.buildPausedNotification())
    }

    /**
     * Posting with an existing id replaces that notification instead of adding a new one.
     */
    private fun showNotification(id: Int, notification: Notification) {
        val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        manager.notify(id, notification)
    }
}
