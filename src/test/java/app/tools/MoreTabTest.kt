package app.tools

import android.content.Intent
import app.binding.ToolsFragmentBinding
import app.environment.RiserKitEnvironment
import backend.AppBackend
import backend.idleUntil
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ixrivik.R
import com.ixrivik.ui.MainActivity
import com.ixrivik.ui.offlineMap.OfflineMapsOverviewActivity
import com.ixrivik.riserkit.usertracking.EventRecorder
import com.ixrivik.riserkit.usertracking.userevents.UserEvent
import com.ixrivik.riserkit.usertracking.userevents.IapPurchaseCancel
import com.ixrivik.riserkit.usertracking.userevents.IapShow
import com.ixrivik.riserkit.usertracking.userevents.IapUserEvent
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The "more" tab of MainActivity: become pro and offline maps (paywall). */
@RunWith(RobolectricTestRunner::class)
class MoreTabTest {
    companion object {
        @JvmStatic @BeforeClass
        fun backend() = AppBackend.start()
    }

    private val app = RuntimeEnvironment.getApplication()

    private fun moreTab(): Pair<MainActivity, ToolsFragmentBinding> {
        AppBackend.signUp()
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        main.findViewById<BottomNavigationView>(R.id.mainBottomBar).selectedItemId = R.id.navi_more
        lateinit var tools: ToolsFragment
        assertTrue(idleUntil {
            main.supportFragmentManager.fragments.filterIsInstance<ToolsFragment>().firstOrNull()?.also { tools = it }?.view != null
        })
        val binding = ToolsFragment::class.java.getDeclaredField("binding").apply { isAccessible = true }.get(tools) as ToolsFragmentBinding
        return main to binding
    }

    private fun events() = mutableListOf<UserEvent>().also { events ->
        RiserKitEnvironment.current.eventTracker.registerRecorders(listOf(object : EventRecorder {
            override fun recordEvent(event: UserEvent) = events.add(event)
        }))
    }

    @Test
    fun becomeProOpensThePaywallAndAPurchaseLeavesTheUserNotPro() {
        val (_, more) = moreTab()
        val events = events()
        more.becomePro.performClick()
        idleUntil { true }
        assertTrue(events.toString(), events.any { it is IapPurchaseCancel })
        assertTrue(RiserKitEnvironment.current.isBasicUser())
        assertTrue(more.becomePro.visibility == android.view.View.VISIBLE)
    }

    @Test
    fun offlineMapsGiveANonProUserThePaywall() {
        val (main, more) = moreTab()
        val events = events()
        more.entrySeven.findViewById<android.view.View>(R.id.moreItemCard).performClick()
        idleUntil { true }
        assertTrue(events.toString(), IapShow(IapUserEvent.Companion.SOURCE.offline_map) in events)
        val started = generateSequence { org.robolectric.Shadows.shadowOf(main).nextStartedActivity }.map { it.component?.className }.toList()
        assertTrue(started.toString(), OfflineMapsOverviewActivity::class.java.name !in started)
    }
}
