package com.ixrivik.ui.routeplanner

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.children
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.datasource.RiserClient
import app.environment.RiserKitEnvironment
import app.viewmodel.ViewModelFactory
import backend.composeClick
import backend.composeShows
import backend.idleUntil
import com.ixrivik.LoggedIn
import com.ixrivik.R
import com.ixrivik.navigation.PlaceSearchActivity
import com.ixrivik.riserkit.network.NeedProException
import com.ixrivik.ui.MainActivity
import jalvenor.JalvenorPlannedViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pro.ProGate

/** The route planner against the routing stand-in: a route through waypoints, a round trip, place search, saving, GPX export. */
@RunWith(RobolectricTestRunner::class)
class RoutePlannerTest {
    companion object {
        @JvmStatic @BeforeClass
        fun backend() { LoggedIn.startBackend() }

        /** Three waypoints 0.1° apart on one meridian ("lon,lat;…", as deep links give them): 22.24 km. */
        const val WAYPOINTS = "8.0,47.0;8.0,47.1;8.0,47.2"
        const val LENGTH = 0.2 * Math.PI / 180 * 6371008.8
    }

    private val app = RuntimeEnvironment.getApplication()

    /** The planner that the app opens for a planner link with [waypoints]. */
    private fun planner(waypoints: String = WAYPOINTS): RoutePlannerActivity {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://ixrivik.com/routeplanner?waypoints=$waypoints"), app, MainActivity::class.java)
        val main = Robolectric.buildActivity(MainActivity::class.java, link).setup().get()
        return Robolectric.buildActivity(RoutePlannerActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
    }

    private fun RoutePlannerActivity.showsLength(metres: Double) =
        idleUntil { composeShows(RiserKitEnvironment.current.getUnitFormatter().formatDistance(metres)) }

    /** The planner with the route through [WAYPOINTS] shown. */
    private fun plannerWithRoute() = planner().also { assertTrue(it.showsLength(LENGTH)) }

    private fun RoutePlannerActivity.model() =
        ViewModelProvider(this, ViewModelFactory(RiserClient.instance, RiserKitEnvironment.current))[RoutePlannerViewModel::class.java]

    @Test
    fun aRouteThroughThreeWaypointsShowsItsLength() {
        LoggedIn.user()
        val route = plannerWithRoute().model().routeState.value!!.routes().first()
        assertEquals(2, route.legs()!!.size)
        assertEquals(LENGTH, route.distance(), 1.0)
    }

    @Test
    fun aSavedRouteIsListedInTheTripLogsPlannedRoutes() {
        val me = LoggedIn.user()
        plannerWithRoute().model().saveRoute("Three passes")
        val planned = ViewModelFactory(RiserClient.instance, RiserKitEnvironment.current).create(JalvenorPlannedViewModel::class.java)
        var titles = emptyList<String?>()
        planned.viewModelScope.launch {
            planned.orderedRoutes.collect { items -> titles = items.filterIsInstance<JalvenorPlannedViewModel.JalvenorItem.PlannedRoute>().map { it.detail.title } }
        }
        assertTrue(idleUntil { runBlocking { planned.loadRoutesForUser(me) }; titles == listOf("Three passes") })
        // Opened again from the list, as the trip log opens it.
        val id = planned.orderedRoutes.let { runBlocking { it.first() } }.filterIsInstance<JalvenorPlannedViewModel.JalvenorItem.PlannedRoute>().single().detail.id
        val reopened = Robolectric.buildActivity(RoutePlannerActivity::class.java, RoutePlannerActivity.createIntent(app, id)).setup().get()
        assertTrue(reopened.showsLength(LENGTH))
    }

    @Test
    fun aWaypointWithoutANameShowsItsCoordinatesWithDecimalPointsOnAGermanPhone() {
        LoggedIn.user()
        val locale = java.util.Locale.getDefault()
        try {
            java.util.Locale.setDefault(java.util.Locale.GERMANY)
            val planner = planner("8.0,47.0")
            assertTrue(idleUntil { planner.composeShows("47.00000,8.00000") })
        } finally {
            java.util.Locale.setDefault(locale)
        }
    }

    @Test
    fun aRoundTripFromOneWaypointHasTheLengthOfItsDuration() {
        LoggedIn.user()
        val planner = planner("8.0,47.0")
        planner.composeClick(app.getString(R.string.Roundtrip))
        // Four hours at the curvy profile's 50 km/h, halved: 100 km, back at the start.
        assertTrue(planner.showsLength(100_000.0))
        val options = planner.model().routeState.value!!.routes().first().routeOptions()!!
        assertEquals(options.coordinates().first(), options.coordinates().last())
    }

    @Test
    fun gpxExportAsksABasicUserToGoPro() {
        LoggedIn.user()
        val planner = plannerWithRoute()
        val errors = mutableListOf<Exception>()
        planner.model().viewModelScope.launch { planner.model().getErrorFlow().collect { errors.add(it) } }
        planner.model().onSaveRouteFilename(planner, "passes")
        assertTrue(idleUntil { errors.isNotEmpty() })
        assertEquals(ProGate.GatedPoint.Gpx, (errors.single() as NeedProException).gatedPoint)
        assertNull(shadowOf(planner).nextStartedActivity)
    }

    @Test
    fun aPlaceFoundBySearchBecomesTheNextWaypoint() {
        LoggedIn.user()
        LoggedIn.backend!!.loadPlaces(sequenceOf("Pass summit;47.3;8.0"))
        val planner = plannerWithRoute()
        planner.composeClick(app.getString(R.string.enter_waypoint))
        val request = shadowOf(planner).nextStartedActivityForResult.intent
        val search = Robolectric.buildActivity(PlaceSearchActivity::class.java, request).setup().get()
        search.findViewById<EditText>(R.id.placeSearchListEditTextSearch).setText("summit")
        fun row() = textViews(search.window.decorView).firstOrNull { it.text == "Pass summit" }
        assertTrue(idleUntil { row() != null })
        row()!!.performClick()
        assertTrue(idleUntil { search.isFinishing })
        shadowOf(planner).receiveResult(request, shadowOf(search).resultCode, shadowOf(search).resultIntent)
        assertTrue(planner.showsLength(LENGTH * 1.5))
    }

    @Test
    fun aPlaceChosenOnTheMapAtThePlannersPositionBecomesTheNextWaypoint() {
        LoggedIn.user()
        val planner = plannerWithRoute()
        // "Enter waypoint" › "Choose on map"; on the map page the icon at the start is the back arrow, the one at the end the check mark.
        planner.composeClick(app.getString(R.string.enter_waypoint))
        val request = shadowOf(planner).nextStartedActivityForResult.intent
        val search = Robolectric.buildActivity(PlaceSearchActivity::class.java, request).setup().get()
        fun chooseOnMap() = assertTrue(idleUntil { textViews(search.window.decorView).firstOrNull { it.text == app.getString(R.string.place_search_pick_on_map) }?.performClick() != null })
        fun icons() = search.findViewById<View>(R.id.placeSearchMapView)?.let { map ->
            (map.parent as ViewGroup).children.filterIsInstance<ImageView>().filter { it.isShown }.sortedBy { it.left }.toList()
        }
        chooseOnMap()
        assertTrue(idleUntil { icons()?.size == 2 })
        icons()!!.first().performClick()
        // The back arrow returns to the search page, which stays open.
        assertTrue(idleUntil { search.findViewById<View>(R.id.placeSearchListEditTextSearch)?.isShown == true })
        assertTrue(!search.isFinishing && search.findViewById<View>(R.id.placeSearchMapView) == null)
        chooseOnMap()
        assertTrue(idleUntil { icons()?.size == 2 })
        icons()!!.last().performClick()
        assertTrue(idleUntil { search.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(search).resultCode)
        shadowOf(planner).receiveResult(request, shadowOf(search).resultCode, shadowOf(search).resultIntent)
        // Only the check mark added a place: the map's centre, where the planner showed the route (8.0, 47.1).
        assertTrue(planner.showsLength(LENGTH * 1.5))
    }

    private fun textViews(view: View): List<TextView> = (view as? TextView)?.let { listOf(it) }
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { textViews(g.getChildAt(it)) } } ?: emptyList()
}
