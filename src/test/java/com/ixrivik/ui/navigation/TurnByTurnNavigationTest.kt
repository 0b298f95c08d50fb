package com.ixrivik.ui.navigation

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import androidx.appcompat.app.AlertDialog
import backend.composeClick
import backend.composeShows
import backend.idleUntil
import com.ixrivik.LoggedIn
import com.ixrivik.R
import com.ixrivik.ui.MainActivity
import com.ixrivik.ui.navigation.RiserTurnByTurnNavigationViewModel.NavigationInfo
import com.ixrivik.ui.routeplanner.RoutePlannerActivity
import app.tracking.TrackingControllerBottomSheet
import app.tracking.TrackingControllerBottomSheet.TrackingListener.TrackingAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Turn-by-turn navigation along a planned route, fed made-up locations. */
@RunWith(RobolectricTestRunner::class)
class TurnByTurnNavigationTest {
    companion object {
        @JvmStatic @BeforeClass
        fun backend() { LoggedIn.startBackend() }
    }

    private val app = RuntimeEnvironment.getApplication()

    private lateinit var screen: ActivityController<RiserTurnByTurnNavigationActivity>

    /** The navigation screen that the planner's Go! starts for a route north along 8°E, 47.0° to 47.1° to 47.2°, avoiding motorways. */
    private fun navigation(): RiserTurnByTurnNavigationActivity {
        LoggedIn.user()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://ixrivik.com/routeplanner?waypoints=8.0,47.0;8.0,47.1;8.0,47.2&exclude=motorway"), app, MainActivity::class.java)
        val main = Robolectric.buildActivity(MainActivity::class.java, link).setup().get()
        val planner = Robolectric.buildActivity(RoutePlannerActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val go = app.getString(R.string.Go_0021)
        assertTrue(idleUntil { planner.composeShows(go) })
        planner.composeClick(go)
        val navigation = Robolectric.buildActivity(RiserTurnByTurnNavigationActivity::class.java, shadowOf(planner).nextStartedActivity).setup().also { screen = it }.get()
        idleUntil { true }
        return navigation
    }

    /** A location from the GPS, a few seconds after the last (the navigation asks for one a second). */
    private fun at(lat: Double, lon: Double = 8.0) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat; longitude = lon; time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos(); accuracy = 5f
        })
        idleUntil { true }
    }

    private fun RiserTurnByTurnNavigationActivity.kmLeft() = navigationViewModel.infos.value
        .filterIsInstance<NavigationInfo.SimpleSpannableInfo>().first { it.infoType == NavigationInfo.Defaults.InfoType.TOTAL_DISTANCE_LEFT }
        .value.toString().takeWhile { it.isDigit() || it == '.' }.toDouble()

    private fun RiserTurnByTurnNavigationActivity.banner() = navigationViewModel.bannerInstruction.value?.primary()?.text()

    @Test
    fun theStepAdvancesAndTheDistanceShrinksAlongTheRouteAndLeavingItReroutes() {
        val navigation = navigation()
        at(47.02)
        val first = navigation.kmLeft()
        assertEquals("You have arrived at your waypoint", navigation.banner())
        // 55 m past the waypoint: the next leg's step begins.
        at(47.1005)
        assertEquals("You have arrived at your destination", navigation.banner())
        at(47.15)
        assertTrue("${navigation.kmLeft()} < $first", navigation.kmLeft() < first)

        // 3.8 km east of the route: off route, the route is planned again from there.
        at(47.15, 8.05)
        assertTrue(idleUntil { navigation.navigationViewModel.route.value?.routeOptions()?.coordinates()?.first()?.longitude() == 8.05 })
    }

    /** Leaving the route, the new one goes from the fix through the waypoints ahead; no auto-pause, no banner. */
    @Test
    fun leavingTheRouteReplansFromThereThroughTheWaypointsAhead() {
        val navigation = navigation()
        at(47.02)
        at(47.02, 8.04)
        val route = { navigation.navigationViewModel.route.value!! }
        assertTrue(idleUntil { route().routeOptions()?.coordinates()?.first()?.longitude() == 8.04 })
        assertEquals(listOf(47.02, 47.1, 47.2), route().routeOptions()!!.coordinates().map { it.latitude() })
        // 9.4 km to the waypoint at 47.1, then 11.1 km on to 47.2.
        assertEquals(20.5, route().distance() / 1000, 0.2)
        assertEquals(android.view.View.GONE, navigation.binding.userInfoBanner.visibility)
    }

    @Test
    fun editingTheRouteReopensThePlannerWithTheWaypointsAheadAndItsAvoidances() {
        val navigation = navigation()
        navigation.onAction(TrackingAction.NAVIGATION_EDIT)
        val planner = RoutePlannerActivity.parseIntent(shadowOf(navigation).nextStartedActivity) as RoutePlannerActivity.Destination.DeepLink
        assertEquals(listOf(47.1 to 8.0, 47.2 to 8.0), planner.wayPoints.map { it.lat to it.lon })
        assertEquals(listOf("motorway"), planner.exclude)
    }

    @Test
    fun endingNavigationAfterConfirmingReturnsToTheMainScreenFollowingTheRider() {
        val navigation = navigation()
        navigation.onAction(TrackingAction.NAVIGATION_END)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { true }
        val main = shadowOf(navigation).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component?.className)
        assertTrue(main.getBooleanExtra("FORCE_FOLLOW_MODE", false))
        assertTrue(navigation.isFinishing)
    }

    @Test
    fun theMenuRestoredWithTheScreenStillEndsTheNavigation() {
        val navigation = navigation()
        at(47.02)
        navigation.binding.btnMenu.performClick()
        idleUntil { true }
        val sheet = screen.recreate().get().supportFragmentManager.findFragmentByTag("TrackingControllerBottomSheet") as TrackingControllerBottomSheet
        sheet.requireView().findViewById<android.view.View>(R.id.tracking_controller_btn_end_navigation).performClick()
        idleUntil { true }
        val asked = (ShadowDialog.getLatestDialog() as? AlertDialog)?.findViewById<android.widget.TextView>(android.R.id.message)?.text
        assertEquals(app.getString(R.string.Are_you_sure_you_want_to_cancel_navigation), asked?.toString())
    }
}
