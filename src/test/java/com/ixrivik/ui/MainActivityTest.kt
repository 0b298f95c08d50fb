package com.ixrivik.ui

import android.content.Intent
import android.os.Looper
import app.feed.NewFeedFragment
import app.tools.ToolsFragment
import app.tracking.TrackingFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ixrivik.LoggedIn
import com.ixrivik.R
import com.ixrivik.ui.jalvenor.JalvenorFragment
import org.junit.AfterClass
import org.junit.Assert.assertTrue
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
}
