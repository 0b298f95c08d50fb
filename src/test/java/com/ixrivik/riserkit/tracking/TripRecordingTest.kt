package com.ixrivik.riserkit.tracking

import android.Manifest
import android.content.Intent
import android.hardware.Sensor
import android.location.Location
import android.os.Handler
import android.os.Looper
import app.datasource.LocationDatasource
import app.datasource.Syncable
import app.environment.RiserKitEnvironment
import app.location2.JsonFileStore
import app.tracking.TrackingControllerBottomSheet
import app.tracking.TrackingFragment
import com.ixrivik.LoggedIn
import com.ixrivik.riserkit.service.LiveTrackingSyncService
import com.ixrivik.riserkit.tracking.liveTracking.SharedPreferencesStatusStorage
import com.ixrivik.ui.MainActivity
import com.google.gson.reflect.TypeToken
import com.ixrivik.riserkit.model.mapping.Pause
import com.ixrivik.riserkit.model.mapping.Trip
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor

/**
 * A trip started on the GO tab (or through the environment's TripController that it uses, which
 * starts MainTrackingService), fed made-up fixes through the service, paused, resumed and stopped:
 * the stopped trip is stored (TripFinisher) with the distance, duration and pauses of its fixes.
 */
@RunWith(RobolectricTestRunner::class)
class TripRecordingTest {

    companion object {
        @BeforeClass @JvmStatic fun up() { LoggedIn.startBackend() }
        @AfterClass @JvmStatic fun down() = LoggedIn.stopBackend()
    }

    private val app = RuntimeEnvironment.getApplication()
    private val t0 = System.currentTimeMillis()
    private var tripId: Long? = null

    private fun fix(i: Int, seconds: Long, speed: Float = 12f) = Location("gps").apply {
        latitude = 48.0 + i * 0.001; longitude = 11.0; time = t0 + seconds * 1000
        accuracy = 5f; this.speed = speed; altitude = 500.0
    }

    /** The GO tab's start: the environment's TripController starts a trip and MainTrackingService. */
    private fun startTrip(): Pair<TripController, MainTrackingService> {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val controller = RiserKitEnvironment.current.createTrackingService(app)
        var started = false
        controller.startTrip("test", false, { started = true }, { throw it })
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(started && controller.hasStartedTrip())
        tripId = controller.getOngoingTripId()
        assertEquals(MainTrackingService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        return controller to Robolectric.buildService(MainTrackingService::class.java).create().startCommand(0, 1).get()
    }

    private fun idle(service: MainTrackingService) {
        val field = MainTrackingService::class.java.getDeclaredField("trackingTaskHandler").apply { isAccessible = true }
        shadowOf((field.get(service) as Handler).looper).idle()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The stored trips outlive a test (a stored trip in creation is taken up as the ongoing one). */
    @After
    fun forgetTrip() = RiserKitEnvironment.current.trackingComponents.run {
        tripId?.let { ongoingTripStateManager.deleteTrip(it) {} }
        pauseManager.reset()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Waits for TripFinisher's file writes (their callbacks come on the main looper). */
    private fun waitFor(done: () -> Boolean) {
        val until = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        assertTrue(done())
    }

    private fun storedTrip(id: Long) = RiserKitEnvironment.current.openRealm().use {
        it.where(Trip::class.java).equalTo("id", id).findFirst()?.let(it::copyFromRealm)
    }

    /** The GO tab records, pauses, resumes and stops; the stopped trip is stored and opens for saving. */
    @Test
    fun tripStoppedOnTheGoTabIsStoredWithTheDistanceDurationAndPausesOfItsFixes() {
        LoggedIn.user()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("START_TRACKING", true)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val go = main.supportFragmentManager.findFragmentByTag("MainFragment") as TrackingFragment
        go.startTracking()
        shadowOf(Looper.getMainLooper()).idle()
        val state = RiserKitEnvironment.current.trackingComponents.ongoingTripStateManager.getTripState()!!
        tripId = state.id
        val service = Robolectric.buildService(MainTrackingService::class.java).create().startCommand(0, 1).get()
        for (i in 0..5) service.onLocationChanged(fix(i, i * 10L))
        idle(service)
        go.onAction(TrackingControllerBottomSheet.TrackingListener.TrackingAction.CONTINUE_PAUSE)
        idle(service)
        go.onAction(TrackingControllerBottomSheet.TrackingListener.TrackingAction.CONTINUE_PAUSE)
        idle(service)
        for (i in 6..11) service.onLocationChanged(fix(i, i * 10L))
        idle(service)
        while (shadowOf(app).nextStartedActivity != null) Unit
        go.onAction(TrackingControllerBottomSheet.TrackingListener.TrackingAction.STOP)
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(MainTrackingService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)

        val trip = storedTrip(state.id)!!
        assertEquals(Syncable.SyncStatusHolder.SyncStatus.InCreation, trip.status)
        assertEquals(1223.1, trip.section!!.distance, 2.0)
        val pauses = JsonFileStore(null).readDataFromFile<Pause>(
            File(app.filesDir, "${LocationDatasource.getSectionDirName()}/pauses${state.sectionId}.json"),
            object : TypeToken<List<Pause>>() {}.type)!!
        val pause = pauses.single()
        // 110 s from the first fix to the last, less the pause.
        assertEquals(((110_000 - (pause.end!!.time - pause.start.time)) / 1000).toDouble(), trip.section!!.duration, 0.0)
        assertEquals(12, LocationDatasource(app, false, null, null).readLocationsBlocking(state.sectionId)!!.size)
        assertTrue(RiserKitEnvironment.current.trackingComponents.pauseManager.getPauses().isEmpty())
        assertEquals(state.id, shadowOf(app).nextStartedActivity.getLongExtra("KEYTRIP", 0))
    }

    @Test
    fun tripOfFewerThanTenFixesIsDroppedWithItsPausesWhenStopped() {
        val (controller, service) = startTrip()
        val id = controller.getOngoingTripId()!!
        for (i in 0..8) service.onLocationChanged(fix(i, i * 10L))
        idle(service)
        controller.pauseTrip({}, { throw it })
        idle(service)
        var stopped = false
        controller.stopTrip { stopped = true }
        waitFor { stopped }

        assertNull(storedTrip(id))
        assertFalse(controller.hasStartedTrip())
        assertTrue(RiserKitEnvironment.current.trackingComponents.pauseManager.getPauses().isEmpty())
    }

    /**
     * A live tracking link shared during the ride (the session opened over the live tracking REST
     * API): the trip's positions are kept, the sync service starts, and its polls send them over the
     * app's websocket (LiveTrackingOnlineSource) to the backend, which keeps them for the session.
     */
    @Test
    fun positionsOfARunningTripGoToAnOpenLiveTrackingSession() {
        val (_, service) = startTrip()
        var link: String? = null
        RiserKitEnvironment.current.createLiveTrackingService().requestSessionLink(1L, null,
            com.ixrivik.riserkit.model.mapping.Location(longitude = 11.0, latitude = 48.0, timestamp = java.util.Date(t0)),
            null, null, null, { link = it }, { throw it })
        waitFor { link != null }
        val sessionId = SharedPreferencesStatusStorage(app).sessionId!!
        for (i in 0..2) service.onLocationChanged(fix(i, i * 10L))
        idle(service)
        assertEquals(LiveTrackingSyncService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        assertTrue(RiserKitEnvironment.current.createLiveTrackingService().locationStorage.hasUnsyncedLocations())

        // The started sync service: its polls (every 10 s) connect the socket, then send.
        val sync = Robolectric.buildService(LiveTrackingSyncService::class.java).create().startCommand(0, 1).get()
        val handler = LiveTrackingSyncService::class.java.getDeclaredField("taskHandler").apply { isAccessible = true }.get(sync) as Handler
        val kept = { LoggedIn.backend!!.liveTracking!!.positionsOf(sessionId) }
        val until = System.currentTimeMillis() + 10_000
        while (kept().isEmpty() && System.currentTimeMillis() < until) {
            shadowOf(handler.looper).idleFor(Duration.ofSeconds(10))
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertEquals(listOf(48.0, 48.001, 48.002), kept().map { it.get("lat").asDouble })
        // They leave the phone's storage once the backend's reply to each of them comes back.
        waitFor { !RiserKitEnvironment.current.createLiveTrackingService().locationStorage.hasUnsyncedLocations() }
        assertTrue(kept().all { it.get("action").asString == "update_location" })
        sync.onDestroy()
    }

    /** The sync service's background thread ends with the service, as each tracking session ends it. */
    @Test
    fun liveTrackingSyncThreadEndsWithItsService() {
        val sync = Robolectric.buildService(LiveTrackingSyncService::class.java).create().startCommand(0, 1)
        val thread = (LiveTrackingSyncService::class.java.getDeclaredField("taskHandler").apply { isAccessible = true }.get(sync.get()) as Handler).looper.thread
        sync.destroy()
        thread.join(5_000)
        assertFalse(thread.isAlive)
    }

    /** A position queued on a live tracking socket that the backend then refuses stays stored to be sent again. */
    @Test
    fun livePositionQueuedOnARefusedSocketStaysStored() {
        var link: String? = null
        RiserKitEnvironment.current.createLiveTrackingService().requestSessionLink(1L, null,
            com.ixrivik.riserkit.model.mapping.Location(longitude = 11.0, latitude = 48.0, timestamp = java.util.Date(t0)),
            null, null, null, { link = it }, { throw it })
        waitFor { link != null }
        SharedPreferencesStatusStorage(app).sessionSecret = "not the session's"
        val live = RiserKitEnvironment.current.createLiveTrackingService()
        live.saveLocation(com.ixrivik.riserkit.model.mapping.Location(longitude = 11.0, latitude = 48.001,
            timestamp = java.util.Date(t0 + 1000), speed = 12f), 3f, 80, {}, { throw it })
        live.syncLocations({}, {}) // opens the socket, which the backend refuses for the wrong secret
        live.syncLocations({}, {}) // queues the position on it while it connects
        assertTrue(live.locationStorage.hasUnsyncedLocations())
    }

    /** A ride that stops after fewer sensor readings than one batch keeps them in its gzip file. */
    @Test
    fun sensorReadingsOfAShortRideAreKeptWhenTrackingStops() {
        val (_, service) = startTrip()
        val sectionId = RiserKitEnvironment.current.trackingComponents.ongoingTripStateManager.getTripState()!!.sectionId
        val sensors = MainTrackingService::class.java.getDeclaredField("mSensorDataReader").apply { isAccessible = true }.get(service) as SensorDataTracker
        for (i in 0..2) sensors.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
            .setValues(floatArrayOf(0f, 0f, 9.8f)).setTimestamp(i * 1_000_000L).build())
        service.onDestroy()
        idle(service)
        assertTrue(SensorStorageHandler.gzipFileFor(app, sectionId).length() > 0)
    }

    @Test
    fun standingStillAutoPausesAndMovingResumes() {
        val (_, service) = startTrip()
        val pauses = RiserKitEnvironment.current.trackingComponents.pauseManager
        service.onLocationChanged(fix(0, 0, speed = 0f))
        idle(service)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(39))
        assertFalse(pauses.isAutoPaused())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(pauses.isAutoPaused())

        service.onLocationChanged(fix(1, 60))
        service.onLocationChanged(fix(2, 70))
        idle(service)
        assertFalse(pauses.isPaused())
        assertEquals(listOf(true), pauses.getPauses().map { it.autoPause && it.end != null })
    }
}
