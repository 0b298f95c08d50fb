package com.ixrivik.ui

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.datasource.SignedIn
import app.environment.RiserKitEnvironment
import com.google.android.material.slider.RangeSlider
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ixrivik.R
import com.ixrivik.riserkit.model.mapping.Section
import com.ixrivik.riserkit.model.mapping.Trip
import com.ixrivik.ui.tripdetail.TripDetailViewModel
import app.datasource.RiserClient
import app.viewmodel.ViewModelFactory
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Sections: made from part of a trip, a trip's sections, a section's detail and edit, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class SectionTest {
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

    /** Points due north in steps of 0.01° latitude (about 1112 m), one minute apart. */
    private fun track(from: Int, to: Int) = JsonArray().apply {
        for (i in from..to) add(JsonObject().apply {
            addProperty("longitude", 8.0); addProperty("latitude", 46.0 + i * 0.01); addProperty("altitude", 500)
            addProperty("timestamp", "2026-05-03T10:%02d:00.000Z".format(i))
        })
    }

    /** A trip of the signed-in user, as the app uploads it: its main section carries the track. */
    private fun myTripWithTrack(points: Int): Trip {
        val json = JsonParser.parseString(SignedIn.tripJson(env.cachedUserId!!, "Pass", "2026-05-03T10:00:00.000Z")).asJsonObject
        json.getAsJsonObject("main_section").add("locations", track(0, points - 1))
        val id = SignedIn.asMe("POST", "users/${env.cachedUserId}/trips", json.toString()).get("id").asLong
        return runBlocking { env.syncComponent.tripRepository.fetchTrip(id) }
    }

    /** A section of the signed-in user, as the app uploads it (its length: four steps of the track). */
    private fun mySection(title: String, locations: JsonArray) = SignedIn.asMe("POST", "users/${env.cachedUserId}/sections", JsonObject().apply {
        addProperty("title", title); addProperty("generator", "user"); addProperty("distance", 4448.0); addProperty("duration", 240.0)
        add("tags", JsonArray()); add("locations", locations)
    }.toString()).get("id").asLong

    private fun texts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        v is TextView -> listOf(v.text.toString())
        else -> emptyList()
    }

    @Test
    fun aSectionMadeFromPartOfATripIsStoredWithThatPartsLength() {
        SignedIn.me()
        val trip = myTripWithTrack(9)
        // The trip screen's "create section" button; the intro comes first, once.
        AddSectionActivity.start(app, trip.section!!.id)
        val intro = Robolectric.buildActivity(SectionIntoActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        intro.findViewById<android.view.View>(R.id.sectionExpandBtn).performClick()
        val add = Robolectric.buildActivity(AddSectionActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val slider = add.findViewById<RangeSlider>(R.id.addSectionRangeBar)
        until { slider.valueTo > 1f }
        // The rider picks the trip from its third point to its seventh: four steps north.
        slider.values = listOf(2f, 6f)
        shadowOf(add).clickMenuItem(R.id.create_section_next)
        shadowOf(Looper.getMainLooper()).idle()
        add.findViewById<EditText>(R.id.createSectionTitle).setText("Middle")
        shadowOf(add).clickMenuItem(R.id.create_section_save)
        until { add.isFinishing }
        val stored = env.openRealm().use { it.copyFromRealm(it.where(Section::class.java).equalTo("title", "Middle").findAll()) }.single()
        assertEquals(env.cachedUserId, stored.userId)
        assertEquals(4 * 1112.0, stored.distance, 10.0)
    }

    @Test
    fun aTripsSectionsAreTheSectionsAlongIt() {
        SignedIn.me()
        val trip = myTripWithTrack(9)
        mySection("Along", track(2, 6))
        val model = ViewModelFactory(RiserClient.instance, env).create(TripDetailViewModel::class.java)
        model.initTrip(TripDetailViewModel.TripIdentifier.TripWithId(trip.id))
        until { model.sections.value.map { it.title } == listOf("Along") }
    }

    @Test
    fun aSectionShowsAndItsOwnerRenamesIt() {
        SignedIn.me()
        val id = mySection("Ridge", track(0, 4))
        val detail = Robolectric.buildActivity(SectionActivity::class.java, SectionActivity.newIntent(app, id)).setup().get()
        // Its rows, each scrolled into view as the rider does.
        val list = detail.findViewById<RecyclerView>(R.id.sectionRecyclerView)
        fun shown() = (0 until (list.adapter?.itemCount ?: 0)).flatMap {
            list.scrollToPosition(it)
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1800)
            texts(list)
        }
        until { shown().containsAll(listOf("Ridge", "4.4km")) }
        // The owner edits it.
        shadowOf(detail).clickMenuItem(R.id.edit_section)
        val edit = Robolectric.buildActivity(EditSectionActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val title = edit.findViewById<EditText>(R.id.createSectionTitle)
        until { title.text.toString() == "Ridge" }
        title.setText("Summit")
        shadowOf(edit).clickMenuItem(R.id.update_section)
        until { edit.isFinishing }
        assertEquals("Summit", SignedIn.table("sections").single { it.get("id").asLong == id }.get("title").asString)
    }

    @Test
    fun aTitleEditedBeforeLeavingTheScreenBrieflyIsSaved() {
        SignedIn.me()
        val id = mySection("Ridge", track(0, 4))
        val screen = Robolectric.buildActivity(EditSectionActivity::class.java, android.content.Intent(app, EditSectionActivity::class.java).putExtra("TripDetailActivity.KEY_SECTION_ID", id)).setup()
        val title = screen.get().findViewById<EditText>(R.id.createSectionTitle)
        until { title.text.toString() == "Ridge" }
        title.setText("Summit")
        // The rider switches to another app and back.
        screen.pause().stop().restart().start().resume()
        repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        shadowOf(screen.get()).clickMenuItem(R.id.update_section)
        until { screen.get().isFinishing }
        assertEquals("Summit", SignedIn.table("sections").single { it.get("id").asLong == id }.get("title").asString)
    }

    @Test
    fun anEditScreenTurnedWhileOpenStillShowsTheSection() {
        SignedIn.me()
        val id = mySection("Ridge", track(0, 4))
        val screen = Robolectric.buildActivity(EditSectionActivity::class.java, android.content.Intent(app, EditSectionActivity::class.java).putExtra("TripDetailActivity.KEY_SECTION_ID", id)).setup()
        until { screen.get().findViewById<EditText>(R.id.createSectionTitle).text.toString() == "Ridge" }
        // The rider turns the phone; the form on top is the one the rider sees.
        screen.recreate()
        until { screen.get().supportFragmentManager.fragments.last().view?.findViewById<EditText>(R.id.createSectionTitle)?.text.toString() == "Ridge" }
    }
}
