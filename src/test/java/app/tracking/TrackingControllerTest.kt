package app.tracking

import android.Manifest
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import app.environment.RiserKitEnvironment
import backend.idleUntil
import com.ixrivik.LoggedIn
import com.ixrivik.R
import com.ixrivik.ui.MainActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** GO tapped during a ride opens the tracking controller; its pause button pauses the trip and closes it. */
@RunWith(RobolectricTestRunner::class)
class TrackingControllerTest {

    companion object {
        @BeforeClass @JvmStatic fun up() { LoggedIn.startBackend() }
        @AfterClass @JvmStatic fun down() = LoggedIn.stopBackend()
    }

    @Test
    fun goDuringARideOpensTheControllerWhosePauseButtonPausesTheTripAndClosesIt() {
        val app = RuntimeEnvironment.getApplication()
        LoggedIn.user()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java))
            .simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 48.0; longitude = 11.0 })
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("START_TRACKING", true)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val go = main.supportFragmentManager.findFragmentByTag("MainFragment") as TrackingFragment
        val button = go.view!!.findViewById<View>(R.id.trackingButtonGroup)
        button.performClick()
        val trips = RiserKitEnvironment.current.createTrackingService(app)
        assertTrue(idleUntil { trips.hasStartedTrip() })

        button.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = go.childFragmentManager.findFragmentByTag("TrackingControllerBottomSheet") as DialogFragment
        assertTrue(sheet.dialog!!.isShowing)
        val pause = sheet.dialog!!.findViewById<View>(R.id.tracking_controller_btn_pause)
        assertEquals(View.VISIBLE, pause.visibility)

        pause.performClick()
        assertTrue(idleUntil { trips.isPauseActive() && go.childFragmentManager.findFragmentByTag("TrackingControllerBottomSheet") == null })
        trips.stopTrip { }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
