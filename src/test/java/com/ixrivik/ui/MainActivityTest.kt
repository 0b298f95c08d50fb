package com.ixrivik.ui

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import app.environment.RiserKitEnvironment
import com.ixrivik.ui.achievement.AchievementOverviewActivity
import com.ixrivik.ui.bonusclub.BonusClubWebActivity
import com.ixrivik.ui.garage.GarageActivity
import com.ixrivik.ui.settings.SettingsActivity
import com.ixrivik.ui.statistics.StatisticsActivity
import com.ixrivik.ui.tripdetail.TripActivity
import com.ixrivik.ui.tripphoto.UserTripPhotosActivity
import app.feed.NewFeedFragment
import app.tools.ToolsFragment
import app.tracking.TrackingFragment
import app.ui.StartDestination
import app.ui.StartScreenState
import app.ui.resolveStartDestination
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ixrivik.LoggedIn
import com.ixrivik.R
import com.ixrivik.ui.jalvenor.JalvenorFragment
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import web.WebFragment

/** The main screen: its start tab, its tabs, the app's links and the "more" entries. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    companion object {
        @BeforeClass @JvmStatic fun up() { LoggedIn.startBackend() }
        @AfterClass @JvmStatic fun down() = LoggedIn.stopBackend()
    }

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun login() { LoggedIn.user() }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun start(intent: Intent = Intent(app, MainActivity::class.java)): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().get().also { idle() }

    private fun shown(a: MainActivity) = a.supportFragmentManager.findFragmentByTag("MainFragment")

    @Test
    fun opensOnTheFeedAndEachTabShowsItsScreen() {
        val a = start()
        assertTrue(shown(a) is NewFeedFragment)
        val nav = a.findViewById<BottomNavigationView>(R.id.mainBottomBar)
        for ((id, type) in listOf(
            R.id.navi_go to TrackingFragment::class.java,
            R.id.navi_jalvenor to JalvenorFragment::class.java,
            R.id.navi_challenges to WebFragment::class.java,
            R.id.navi_more to ToolsFragment::class.java,
            R.id.navi_newsfeed to NewFeedFragment::class.java,
        )) {
            nav.selectedItemId = id
            idle()
            assertTrue("tab ${a.resources.getResourceEntryName(id)}", type.isInstance(shown(a)))
        }
    }

    private fun started(a: MainActivity) = shadowOf(a).nextStartedActivity?.component?.className

    @Test
    fun anAppLinkOpensItsScreen() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://ixrivik.com/trip/5/"), app, MainActivity::class.java)
        assertEquals(TripActivity::class.java.name, started(start(link)))
        val feed = start(Intent(Intent.ACTION_VIEW, Uri.parse("ixrivik://feed"), app, MainActivity::class.java))
        assertTrue(shown(feed) is NewFeedFragment)
    }

    @Test
    fun moreEntriesOpenTheirScreens() {
        val a = start()
        a.findViewById<BottomNavigationView>(R.id.mainBottomBar).selectedItemId = R.id.navi_more
        idle()
        for ((id, type) in listOf(
            R.id.entryAccountSettings to SettingsActivity::class.java,
            R.id.entryGarage to GarageActivity::class.java,
            R.id.entryAchievements to AchievementOverviewActivity::class.java,
            R.id.entryStatistics to StatisticsActivity::class.java,
            R.id.entryPhotos to UserTripPhotosActivity::class.java,
            R.id.entryBonusClub to BonusClubWebActivity::class.java,
        )) {
            val entry = shown(a)!!.requireView().findViewById<View>(id)
            (entry.findViewById<View>(R.id.moreItemCard) ?: entry).performClick()
            idle()
            assertEquals(a.resources.getResourceEntryName(id), type.name, started(a))
        }
    }

    @Test
    fun startTabIsGoForATripOngoingATrackingIntentOrALink() {
        fun tab(intent: Intent) = shown(start(intent))
        val main = Intent(app, MainActivity::class.java)
        assertTrue(tab(Intent(main).putExtra("START_TRACKING", true)) is TrackingFragment)
        assertTrue(tab(Intent(main).putExtra("FORCE_FOLLOW_MODE", true)) is TrackingFragment)
        assertTrue(tab(Intent(main).putExtra("someExtra", 1)) is TrackingFragment)
        RiserKitEnvironment.current.trackingComponents.ongoingTripStateManager.createTrip("phone", "public", {}, {})
        assertTrue(tab(main) is TrackingFragment)
        // Onboarding not done: GO, even with nothing else pending.
        assertEquals(StartDestination.GO, resolveStartDestination(StartScreenState(false, false, false, false)))
    }

    /** Runs the main looper until [done] holds; the backend answers on other threads. */
    private fun until(what: String, done: () -> Boolean) {
        repeat(300) { idle(); if (done()) return; Thread.sleep(10) }
        fail("never: $what")
    }

    /** The ToS status as the app's own call reads it from the backend. */
    private fun termsAccepted(userId: Long): Boolean {
        var accepted: Boolean? = null
        // The answer comes on the main thread, as on a phone.
        RiserKitEnvironment.current.usageRepository.fetchTermsOfService(userId, { accepted = it.accepted }, { fail("$it") })
        until("terms status") { accepted != null }
        return accepted!!
    }

    @Test
    fun acceptingChangedTermsInTheAppReachesTheBackendAndTheyAreNotAskedAgain() {
        val userId = LoggedIn.user(acceptTerms = false)
        val first = start()
        until("ToS screen started") { shadowOf(first).peekNextStartedActivity() != null }
        val asked = shadowOf(first).nextStartedActivity
        assertEquals(TosChangeActivity::class.java.name, asked.component?.className)
        val tos = Robolectric.buildActivity(TosChangeActivity::class.java, asked).setup().get()
        tos.findViewById<View>(R.id.tos_accept).performClick()
        assertTrue(tos.isFinishing)
        until("accepted at the backend") { termsAccepted(userId) }

        val again = start()
        termsAccepted(userId) // a later status call has come back, so has the screen's own check
        idle()
        assertNull(shadowOf(again).nextStartedActivity)
    }
}
