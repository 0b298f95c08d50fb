package com.ixrivik.ui.achievement

import android.content.Intent
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.databinding.DataBindingUtil
import app.binding.AchievementBinding2
import app.binding.ProgressCardBinding
import app.binding.ToolsFragmentBinding
import app.tools.ToolsFragment
import backend.AppBackend
import backend.idleUntil
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.ixrivik.R
import com.ixrivik.riserkit.usertracking.userevents.AchievementUserEvent
import com.ixrivik.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AchievementOverviewTest {
    companion object {
        @JvmStatic @BeforeClass
        fun backend() = AppBackend.start()
    }

    private fun achievement(id: String, max: Int, hidden: Boolean = false) =
        """{"id":"$id","title":{"en":"$id"},"note":{"en":""},"image_url":"${AppBackend.server.baseUrl}files/$id.png","max_value":$max,
           "category":"distance","hidden_until_achieved":$hidden}"""

    private fun collection(id: String, vararg achievements: String) =
        """{"id":"$id","title":{"en":"$id"},"note":{"en":"Ride on"},"achievements":[${achievements.joinToString(",")}]}"""

    /** Each collection row on screen: its title to its achievements' titles and progress. */
    private fun rows(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it) }.associate { row ->
        val grid = row.findViewById<RecyclerView>(R.id.item_achievement_collection_gv_achievement)
        row.findViewById<TextView>(R.id.item_achievement_collection_tv_title).text.toString() to (0 until grid.childCount).map { grid.getChildAt(it) }
            .associate { it.findViewById<TextView>(R.id.view_achievement_tv_title).text.toString() to it.findViewById<CircularProgressIndicator>(R.id.achievement_progress_progress).progress }
    }

    @Test
    fun moreAchievementsShowsEachCollectionWithTheProgressTheBackendHolds() {
        val app = RuntimeEnvironment.getApplication()
        val userId = AppBackend.signUp()
        AppBackend.server.addAchievementCollection(collection("Distance", achievement("km1000", 1000), achievement("km100", 100), achievement("secret", 1, hidden = true)))
        AppBackend.server.addAchievementCollection(collection("Touring", achievement("passes", 10), achievement("countries", 4), achievement("nights", 20)))
        mapOf("km1000" to 250.0, "km100" to 120.0, "passes" to 5.0, "countries" to 1.0, "nights" to 2.0).forEach { (id, progress) ->
            AppBackend.server.setAchievementProgress(userId, id, progress, progress >= 100)
        }
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        main.findViewById<BottomNavigationView>(R.id.mainBottomBar).selectedItemId = R.id.navi_more
        assertTrue(idleUntil { main.supportFragmentManager.fragments.filterIsInstance<ToolsFragment>().firstOrNull()?.view != null })
        val more = ToolsFragment::class.java.getDeclaredField("binding").apply { isAccessible = true }
            .get(main.supportFragmentManager.fragments.filterIsInstance<ToolsFragment>().first()) as ToolsFragmentBinding
        more.entryOne.findViewById<android.view.View>(R.id.moreItemCard).performClick()

        val screen = Robolectric.buildActivity(AchievementOverviewActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.achievements_recyclerview)
        assertTrue(idleUntil { list.adapter!!.itemCount == 3 && list.childCount > 0 })
        val shown = rows(list).toMutableMap()
        list.scrollToPosition(2)
        idleUntil { true }
        shown += rows(list)
        assertEquals(mapOf(
            "Riding" to mapOf("First trip" to 0, "10 trips" to 0, "100 km" to 0, "1,000 km" to 0),
            "Distance" to mapOf("km1000" to 25, "km100" to 100),
            "Touring" to mapOf("passes" to 50, "countries" to 25, "nights" to 10)), shown)
    }

    @Test
    fun anAchievementsDetailsAndShareAreReadyAgainAfterTheScreenTurns() {
        val app = RuntimeEnvironment.getApplication()
        val userId = AppBackend.signUp()
        AppBackend.server.setAchievementProgress(userId, "trips_1", 1.0, true)
        val screen = Robolectric.buildActivity(AchievementOverviewActivity::class.java, AchievementOverviewActivity.createIntent(app, userId, AchievementUserEvent.Companion.SOURCE.more)).setup()
        val list = screen.get().findViewById<RecyclerView>(R.id.achievements_recyclerview)
        assertTrue(idleUntil { list.childCount > 0 })
        // "First trip", its details, then share; the rider turns the phone while the details and then the share dialog are up.
        val badge = list.getChildAt(0).findViewById<RecyclerView>(R.id.item_achievement_collection_gv_achievement).getChildAt(0)
        DataBindingUtil.getBinding<AchievementBinding2>(badge)!!.achievementView.performClick()
        fun shown(tag: String) = screen.get().supportFragmentManager.findFragmentByTag(tag)?.view
        assertTrue(idleUntil { shown("AchievementDetailBottomSheet") != null })
        screen.recreate()
        assertTrue(idleUntil { shown("AchievementDetailBottomSheet")?.let { DataBindingUtil.getBinding<ProgressCardBinding>(it)!!.textView.text.toString() } == "First trip" })
        DataBindingUtil.getBinding<ProgressCardBinding>(shown("AchievementDetailBottomSheet")!!)!!.actionButton.performClick()
        assertTrue(idleUntil { shown("AchievementShareDialog") != null })
        screen.recreate()
        // Its last icon, the system share, starts the share once the image is ready.
        assertTrue(idleUntil {
            shown("AchievementShareDialog")?.findViewById<ViewGroup>(R.id.achievement_share_ll_share_icons)?.let { it.getChildAt(it.childCount - 1).performClick() }
            shadowOf(screen.get()).nextStartedActivity != null
        })
    }
}
