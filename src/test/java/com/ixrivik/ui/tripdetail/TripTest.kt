package com.ixrivik.ui.tripdetail

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.viewModelScope
import app.datasource.RiserClient
import app.datasource.SignedIn
import app.datasource.RealmDatasource
import app.datasource.TripInteractor
import app.environment.RiserKitEnvironment
import app.viewmodel.ViewModelFactory
import com.ixrivik.R
import com.ixrivik.riserkit.model.mapping.Location
import com.ixrivik.riserkit.model.mapping.Photo
import com.ixrivik.riserkit.model.mapping.Trip
import com.ixrivik.riserkit.usertracking.userevents.TripUserEvent
import com.ixrivik.ui.follower.FollowerPickerActivity
import com.ixrivik.ui.jalvenor.JalvenorActivity
import com.ixrivik.ui.tripphoto.TripPhotoDetailActivity
import jalvenor.JalvenorTripViewModel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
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

    private fun myTrip(title: String, date: String): Trip {
        val id = SignedIn.asMe("POST", "users/${env.cachedUserId}/trips", SignedIn.tripJson(env.cachedUserId!!, title, date)).get("id").asLong
        return runBlocking { env.syncComponent.tripRepository.fetchTrip(id) }
    }

    private fun texts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        v is TextView -> listOf(v.text.toString())
        else -> emptyList()
    }

    @Test
    fun aStoredTripsDetailShowsItsDistanceDurationAndDate() {
        val me = SignedIn.me()
        val trip = myTrip("Coast", "2026-05-03T10:00:00.000Z")
        runBlocking { env.syncComponent.tripRepository.updateLocalUserTrips(me, listOf(trip)) }
        val activity = Robolectric.buildActivity(TripActivity::class.java,
            TripActivity.newIntent(app, trip.id, TripUserEvent.Companion.SOURCE.notification, false)).setup().get()
        until { activity.findViewById<TextView>(R.id.trip_detail_user_name).text.isNotEmpty() }
        // The stats row lies below the map's spacer: scroll each row into view, as the rider does.
        val list = activity.findViewById<RecyclerView>(R.id.tripRecyclerView)
        val shown = (0 until list.adapter!!.itemCount).flatMap {
            list.scrollToPosition(it)
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1800)
            texts(list)
        }
        assertTrue(shown.toString(), shown.containsAll(listOf("12.0km", "01:00:00")))
        assertEquals(env.getUnitFormatter().formatDateTime(trip.date), activity.findViewById<TextView>(R.id.trip_detail_time).text.toString())
    }

    @Test
    fun aFriendPickerLeftWithoutAChoiceKeepsTheTripsFriends() {
        val me = SignedIn.me()
        val gus = SignedIn.Other("Gus")
        val id = SignedIn.asMe("POST", "users/$me/trips", SignedIn.tripJson(me, "Pals", "2026-05-07T10:00:00.000Z")
            .replace("\"bike_id\":0", "\"bike_id\":0,\"friend_ids\":[${gus.id}]")).get("id").asLong
        val activity = Robolectric.buildActivity(TripActivity::class.java,
            TripActivity.newIntent(app, id, TripUserEvent.Companion.SOURCE.notification, false)).setup().get()
        until { activity.adapter.trip?.friends == "${gus.id}" }
        // The friends row opens the picker; the rider leaves it with back, having picked no one.
        activity.onAction()
        val started = shadowOf(activity).nextStartedActivityForResult
        val picker = Robolectric.buildActivity(FollowerPickerActivity::class.java, started.intent).setup().get()
        picker.onBackPressedDispatcher.onBackPressed()
        shadowOf(activity).receiveResult(started.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        assertEquals("${gus.id}", activity.adapter.trip?.friends)
    }

    @Test
    fun aTripLinkWithAnEmptyTokenClosesTheScreen() {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        TripActivity.launchWithToken(from, "", TripUserEvent.Companion.SOURCE.deep_link)
        // A screen that finishes in onCreate goes straight to onDestroy, as on a phone.
        val screen = Robolectric.buildActivity(TripActivity::class.java, shadowOf(from).nextStartedActivity).create()
        assertTrue(screen.get().isFinishing)
        screen.destroy()
    }

    @Test
    fun deletingRemovesTheTripLocallyAndAtTheBackend() {
        val me = SignedIn.me()
        val trip = myTrip("Gone ride", "2026-05-02T10:00:00.000Z")
        runBlocking { env.syncComponent.tripRepository.updateLocalUserTrips(me, listOf(trip)) }
        // TripActivity.deleteTrip's data source, built as the activity builds it.
        val realm = env.openRealm()
        var deleted = false
        TripInteractor(env.usageRepository, RealmDatasource(realm)).deleteTrip(trip, { deleted = true }, { fail(it.toString()) })
        until { deleted }
        assertTrue(SignedIn.table("trips").none { it.get("id").asLong == trip.id })
        realm.refresh()
        assertEquals(0L, realm.where(Trip::class.java).equalTo("id", trip.id).count())
        realm.close()
    }

    @Test
    fun aCommentShowsOnTheTrip() {
        SignedIn.me()
        val trip = myTrip("Coast", "2026-05-03T10:00:00.000Z")
        SignedIn.Other("Gus").call("POST", "trips/${trip.id}/comments", """{"text":"Nice curves"}""")
        val model = ViewModelFactory(RiserClient.instance, env).create(TripDetailViewModel::class.java)
        model.initTrip(TripDetailViewModel.TripIdentifier.TripWithId(trip.id))
        until { model.comments.value.map { it.text } == listOf("Nice curves") }
    }

    @Test
    fun aMuteTheBackendRefusesLeavesTheTripUnmuted() {
        SignedIn.me()
        val trip = myTrip("Quiet", "2026-05-05T10:00:00.000Z")
        val model = ViewModelFactory(RiserClient.instance, env).create(TripDetailViewModel::class.java)
        model.initTrip(TripDetailViewModel.TripIdentifier.TripWithId(trip.id))
        until { model.muteStateFlow.value == false }
        SignedIn.whileRefused(500, "Failed to change mute state") { model.changeMuteState() }
        assertEquals(false, model.muteStateFlow.value)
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

    /** The trip photo screen on a trip of the signed-in rider with one photo, once that photo shows. */
    private fun tripPhotoScreen(): ActivityController<TripPhotoDetailActivity> {
        val me = SignedIn.me()
        val trip = SignedIn.asMe("POST", "users/$me/trips", SignedIn.tripJson(me, "Lake", "2026-05-06T10:00:00.000Z"))
        // A photo of the trip, uploaded as the app uploads one.
        val png = File(app.cacheDir, "lake.png").apply { writeBytes(java.net.URL("${SignedIn.backend.baseUrl}files/badges/lake.png").readBytes()) }
        var uploaded = false
        env.usageRepository.uploadPhoto(Photo(sections = listOf(trip.getAsJsonObject("main_section").get("id").asLong), localStorage = png.path), { uploaded = true }, { fail("$it") })
        until { uploaded }
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        TripPhotoDetailActivity.start(from, trip.get("id").asLong)
        val screen = Robolectric.buildActivity(TripPhotoDetailActivity::class.java, shadowOf(from).nextStartedActivity).setup()
        until { photoShows(screen) }
        return screen
    }

    private fun shown(screen: ActivityController<TripPhotoDetailActivity>, id: Int): View {
        val root = screen.get().window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1800)
        return root.findViewById(id)
    }

    private fun photoShows(screen: ActivityController<TripPhotoDetailActivity>) =
        (shown(screen, R.id.photoDetailIv) as? ImageView)?.drawable != null && !shown(screen, R.id.photoDetailLoading).isShown

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aTripPhotoShowsNoSpinnerOnceLoadedWhenTheRiderComesBack() {
        val screen = tripPhotoScreen()
        // The rider switches to another app and back.
        screen.pause().stop().restart().start().resume()
        assertFalse(shown(screen, R.id.photoDetailLoading).isShown)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aTripPhotoStillShowsAfterTheScreenTurns() {
        val screen = tripPhotoScreen()
        screen.recreate()
        until { photoShows(screen) }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aRiderWithoutAiConsentIsOfferedTheAiPhotoAndAskedForConsentOnTap() {
        val screen = tripPhotoScreen()
        val generate = shown(screen, R.id.generateAIPhoto)
        assertTrue(generate.isShown)
        generate.performClick()
        until { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.aiConsentCheckbox)?.isShown == true }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theLikesOfATripPhotoMoveAboveTheKeyboardWhenItOpens() {
        val likes = shown(tripPhotoScreen(), R.id.likeStatusView)
        fun keyboard(height: Int) = ViewCompat.dispatchApplyWindowInsets(likes,
            WindowInsetsCompat.Builder().setInsets(WindowInsetsCompat.Type.ime(), Insets.of(0, 0, 0, height)).build())
        // The first pass comes at layout, with no keyboard; then the keyboard opens.
        keyboard(0)
        keyboard(300)
        assertEquals(300, (likes.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin)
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

    @Test
    fun anotherUsersTripLogShowsTheirTrips() {
        SignedIn.me()
        val gus = SignedIn.Other("Gus")
        gus.call("POST", "users/${gus.id}/trips", SignedIn.tripJson(gus.id, "Gus ride", "2026-05-03T10:00:00.000Z"))
        // As the profile starts it: JalvenorActivity.start from an activity.
        val profile = Robolectric.buildActivity(Activity::class.java).setup().get()
        JalvenorActivity.start(profile, gus.id)
        val root = Robolectric.buildActivity(JalvenorActivity::class.java, shadowOf(profile).nextStartedActivity).setup().get().window.decorView
        until {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, 1080, 1800)
            texts(root).containsAll(listOf("Gus Other", "Gus ride"))
        }
    }
}
