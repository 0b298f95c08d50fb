package com.ixrivik.riserkit.tracking

import android.Manifest
import android.location.Location
import android.os.Handler
import android.os.Looper
import androidx.startup.AppInitializer
import androidx.work.WorkManagerInitializer
import app.environment.RiserKitEnvironment
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A trip started the way the GO tab starts it (the environment's TripController, which starts
 * MainTrackingService), fed made-up fixes through the service, paused, resumed and stopped.
 */
@RunWith(RobolectricTestRunner::class)
class TripRecordingTest {

    private val app = RuntimeEnvironment.getApplication()
    private val t0 = System.currentTimeMillis()

    private fun fix(i: Int, seconds: Long, speed: Float = 12f) = Location("gps").apply {
        latitude = 48.0 + i * 0.001; longitude = 11.0; time = t0 + seconds * 1000
        accuracy = 5f; this.speed = speed; altitude = 500.0
    }

    /** The GO tab's start: the environment's TripController starts a trip and MainTrackingService. */
    private fun startTrip(): Pair<TripController, MainTrackingService> {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // What the manifest's androidx.startup provider does on a phone.
        if (!androidx.work.WorkManager.isInitialized()) AppInitializer.getInstance(app).initializeComponent(WorkManagerInitializer::class.java)
        val controller = RiserKitEnvironment.current.createTrackingService(app)
        var started = false
        controller.startTrip("test", false, { started = true }, { throw it })
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(started && controller.hasStartedTrip())
        assertEquals(MainTrackingService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        return controller to Robolectric.buildService(MainTrackingService::class.java).create().startCommand(0, 1).get()
    }

    private fun idle(service: MainTrackingService) {
        val field = MainTrackingService::class.java.getDeclaredField("trackingTaskHandler").apply { isAccessible = true }
        shadowOf((field.get(service) as Handler).looper).idle()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The environment outlives a test; stopping doesn't finish the trip (nothing calls TripFinisher yet). */
    @After
    fun forgetTrip() = RiserKitEnvironment.current.trackingComponents.run {
        ongoingTripStateManager.getTripState()?.let { ongoingTripStateManager.deleteTrip(it.id) {} }
        pauseManager.reset()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun recordedTripHasTheDistanceAndDrivingTimeOfItsFixes() {
        val env = RiserKitEnvironment.current
        val (controller, service) = startTrip()
        for (i in 0..4) service.onLocationChanged(fix(i, i * 10L))
        idle(service)
        val stats = env.trackingComponents.currentStatsCommunicator.stats.value!!
        assertEquals(444.8, stats.totalDistance, 2.0)

        controller.pauseTrip({}, { throw it })
        idle(service)
        assertTrue(controller.isPaused())
        controller.resumeTrip({}, { throw it })
        idle(service)
        assertFalse(controller.isPaused())
        assertEquals(1, env.trackingComponents.pauseManager.getPauses().size)

        controller.stopTrip {}
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(MainTrackingService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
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
