package com.ixrivik.ui.tripdetail

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.viewModelScope
import app.datasource.RiserClient
import app.datasource.SignedIn
import app.environment.RiserKitEnvironment
import app.format.formatDistance
import app.format.formatDuration
import app.viewmodel.ViewModelFactory
import com.ixrivik.R
import com.ixrivik.riserkit.model.mapping.Location
import com.ixrivik.riserkit.model.mapping.Trip
import com.ixrivik.riserkit.usertracking.userevents.TripUserEvent
import jalvenor.JalvenorTripViewModel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.util.Date

/** Trip detail, delete, comments, GPX export and the trip log, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class TripTest {
    companion object {
        @JvmStatic @BeforeClass
        fun backend() { SignedIn.start() }
    }

    private val env get() = RiserKitEnvironment.current
    private val app get() = RuntimeEnvironment.getApplication()

    private fun until(done: () -> Boolean) {
        repeat(300) { shadowOf(Looper.getMainLooper()).idle(); if (done()) return; Thread.sleep(10) }
        fail("not reached")
    }

    private fun texts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is TextView -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun myTrip(title: String, date: String): Trip {
        val id = SignedIn.asMe("POST", "users/${env.cachedUserId}/trips", SignedIn.tripJson(env.cachedUserId!!, title, date)).get("id").asLong
        return runBlocking { env.syncComponent.tripRepository.fetchTrip(id) }
    }

    private fun open(trip: Trip) = Robolectric.buildActivity(TripActivity::class.java,
        TripActivity.newIntent(app, trip.id, TripUserEvent.Companion.SOURCE.profile, false)).setup().get()

    @Test
    fun storedTripsDetailShowsDistanceDurationAndDateAsFormatted() {
        SignedIn.me()
        val trip = myTrip("Lake loop", "2026-05-01T10:00:00.000Z")
        val units = env.getUnitFormatter()
        val screen = open(trip)
        val expected = listOf(trip.section!!.formatDistance(units), trip.section!!.formatDuration(units), units.formatTime(trip.date))
        until { texts(screen.window.decorView).map { it.trim() }.containsAll(expected) }
    }

    @Test
    fun deletingRemovesTheTripLocallyAndAtTheBackend() {
        val me = SignedIn.me()
        val trip = myTrip("Gone ride", "2026-05-02T10:00:00.000Z")
        runBlocking { env.syncComponent.tripRepository.updateLocalUserTrips(me, listOf(trip)) }
        val screen = open(trip)
        until { texts(screen.window.decorView).contains(trip.section!!.formatDistance(env.getUnitFormatter())) }
        shadowOf(screen).clickMenuItem(R.id.delete_trip)
        until { ShadowDialog.getLatestDialog() is AlertDialog }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        until { screen.isFinishing }
        assertTrue(SignedIn.table("trips").none { it.get("id").asLong == trip.id })
        val realm = env.openRealm()
        assertEquals(0L, realm.where(Trip::class.java).equalTo("id", trip.id).count())
        realm.close()
    }

    @Test
    fun aCommentShowsOnTheTrip() {
        SignedIn.me()
        val trip = myTrip("Coast", "2026-05-03T10:00:00.000Z")
        SignedIn.Other("Gus").call("POST", "trips/${trip.id}/comments", """{"text":"Nice curves"}""")
        val screen = open(trip)
        until { texts(screen.window.decorView).contains("Nice curves") }
    }

    @Test
    fun gpxExportWritesTheTripsPointsInOrder() {
        SignedIn.me()
        val trip = myTrip("Pass", "2026-05-04T10:00:00.000Z")
        val points = listOf(46.1, 46.2, 46.3).mapIndexed { i, lat -> Location(longitude = 8.0 + i, latitude = lat, altitude = 500f, timestamp = Date(1_000L * i)) }
        val model = ViewModelFactory(RiserClient.instance, env).create(TripDetailViewModel::class.java)
        runBlocking { model.exportGpx(app, "pass", true, trip, points) }
        val gpx = File(app.cacheDir, "images/pass.gpx").readText()
        assertEquals(listOf("46.1", "46.2", "46.3"), Regex("lat=\"([0-9.]+)\"").findAll(gpx).map { it.groupValues[1] }.toList())
    }

    @Test
    fun tripLogListsTheUsersTripsNewestFirst() {
        val me = SignedIn.me()
        val ids = listOf("2026-03-01", "2026-05-01", "2026-04-01").map { myTrip("Ride $it", "${it}T10:00:00.000Z").id }
        val model = ViewModelFactory(RiserClient.instance, env).create(JalvenorTripViewModel::class.java)
        var items = emptyList<JalvenorTripViewModel.TripListItem>()
        model.viewModelScope.launch { model.items.collect { items = it } }
        model.loadUserId(me)
        until { items.filterIsInstance<JalvenorTripViewModel.TripListItem.TripItem>().size == 3 }
        assertEquals(listOf(ids[1], ids[2], ids[0]), items.filterIsInstance<JalvenorTripViewModel.TripListItem.TripItem>().map { it.tripId })
    }
}
