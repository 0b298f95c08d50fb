package app.tracking

import android.Manifest
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.environment.RiserKitEnvironment
import app.quanomex.QuanoMexCreateJoinSheet
import app.quanomex.QuanoMexLimitDialog
import app.quanomex.QuanoMexOverviewFragment
import com.ixrivik.LoggedIn
import com.ixrivik.R
import com.ixrivik.ui.MainActivity
import com.ixrivik.ui.routeplanner.RoutePlannerActivity
import com.squareup.picasso.Picasso
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode

/** The tracking controller that the GO button opens during a ride, and what its buttons do on the GO tab. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TrackingFragmentTest {

    companion object {
        @BeforeClass @JvmStatic fun up() { LoggedIn.startBackend() }
        @AfterClass @JvmStatic fun down() = LoggedIn.stopBackend()
    }

    private val app = RuntimeEnvironment.getApplication()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @After
    fun forgetTrip() = RiserKitEnvironment.current.trackingComponents.run {
        ongoingTripStateManager.getTripState()?.id?.let { ongoingTripStateManager.deleteTrip(it) {} }
        pauseManager.reset()
        idle()
    }

    /** A basic user riding on the GO tab at 48°N 11°E. */
    private fun riding(): ActivityController<MainActivity> {
        LoggedIn.user()
        // Picasso takes its context from its provider, which Robolectric doesn't run (the pack-ride intro loads with it)
        try { Picasso.setSingletonInstance(Picasso.Builder(app).build()) } catch (_: IllegalStateException) { }
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER,
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 48.0; longitude = 11.0; time = System.currentTimeMillis() })
        val screen = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("START_TRACKING", true)).setup()
        idle()
        (screen.get().supportFragmentManager.findFragmentByTag("MainFragment") as TrackingFragment).startTracking()
        idle()
        return screen
    }

    /** Opens the controller with the GO button and taps one of its buttons. */
    private fun MainActivity.tap(button: Int) {
        findViewById<View>(R.id.trackingButtonGroup).performClick()
        idle()
        val go = supportFragmentManager.findFragmentByTag("MainFragment")!!
        val sheet = go.childFragmentManager.findFragmentByTag("TrackingControllerBottomSheet") as TrackingControllerBottomSheet
        sheet.requireView().findViewById<View>(button).performClick()
        idle()
    }

    private inline fun <reified T> FragmentActivity.shown() = supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull()

    @Test
    fun photoOpensThePhotoPickerAndNavigationTheRoutePlanner() {
        val main = riding().get()
        main.tap(R.id.tracking_controller_btn_photo)
        assertEquals(MediaStore.ACTION_PICK_IMAGES, shadowOf(main).nextStartedActivityForResult.intent.action)
        main.tap(R.id.tracking_controller_btn_navigation)
        assertEquals(RoutePlannerActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
    }

    @Test
    fun aBasicUserCreatingAPackRideSeesTheLimitAndShowAllOpensTheRidesNearby() {
        val main = riding().get()
        main.tap(R.id.tracking_controller_btn_quanomex_create)
        assertNotNull(main.shown<QuanoMexLimitDialog>())

        // "Show all" shows when several rides are near; the sheet hands the action to the GO tab.
        val go = main.supportFragmentManager.findFragmentByTag("MainFragment") as TrackingFragment
        go.onAction(TrackingControllerBottomSheet.TrackingListener.TrackingAction.PACK_RIDE_SHOW_ALL)
        idle()
        main.shown<app.quanomex.QuanomexIntroBottomSheet>()?.dismiss()
        idle()
        assertNotNull(main.shown<QuanoMexOverviewFragment>())
    }

    @Test
    fun theLimitDialogTurnedWithTheScreenStillContinuesToThePackRideSheet() {
        val screen = riding()
        screen.get().tap(R.id.tracking_controller_btn_quanomex_create)
        screen.recreate()
        idle()
        val main = screen.get()
        main.shown<QuanoMexLimitDialog>()!!.requireView().findViewById<View>(R.id.pack_ride_limit_continue).performClick()
        idle()
        main.shown<app.quanomex.QuanomexIntroBottomSheet>()?.dismiss()
        idle()
        assertNotNull(main.shown<QuanoMexCreateJoinSheet>())
    }
}
