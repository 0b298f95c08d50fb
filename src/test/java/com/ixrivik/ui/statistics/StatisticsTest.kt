package com.ixrivik.ui.statistics

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import backend.AppBackend
import backend.idleUntil
import backend.texts
import com.google.android.material.tabs.TabLayout
import com.ixrivik.R
import com.robinhood.ticker.TickerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

/** The statistics screen as More opens it: the all-time page's figures and sharing the year. */
@RunWith(RobolectricTestRunner::class)
class StatisticsTest {
    companion object {
        @JvmStatic @BeforeClass
        fun backend() = AppBackend.start()
    }

    private val year = Calendar.getInstance().get(Calendar.YEAR)

    private fun ride(userId: Long, date: String, km: Int, title: String) {
        AppBackend.call("POST", "users/$userId/trips", """{"title":"$title","privacy":"public","bike_id":7,"date":"${date}T09:00:00.000Z","main_section":{"generator":"app","tags":[],"distance":${km * 1000},
            "duration":3600,"elevation_climb":300,"elevation_fall":200,"max_elevation":900,"min_elevation":100}}""")
    }

    private fun open(userId: Long): StatisticsActivity {
        val app = RuntimeEnvironment.getApplication()
        return Robolectric.buildActivity(StatisticsActivity::class.java, StatisticsActivity.createIntent(app, userId)).setup().get()
    }

    private fun View.ticker(entry: Int) = findViewById<View>(entry).findViewById<TickerView>(R.id.ticker).text

    @Test
    fun allTimePageSumsTheTripsOfEveryYear() {
        val userId = AppBackend.signUp()
        ride(userId, "${year - 1}-06-01", 120, "Coast road")
        ride(userId, "$year-05-04", 80, "Pass")
        val screen = open(userId)
        val page = { screen.supportFragmentManager.fragments.filterIsInstance<StatisticsAlltimeFragment>().single().requireView() }
        assertTrue(idleUntil { page().ticker(R.id.statisticEntryTrips) == "2" })
        assertEquals("200", page().ticker(R.id.statisticEntryDistance))
        assertEquals("02:00", page().ticker(R.id.statisticEntryDuration))
        assertTrue(texts(page()).any { it.contains("Coast road") })
    }

    @Test
    fun theRankingRowShowsYouAsNameAndTheDistanceAsValue() {
        val userId = AppBackend.signUp()
        ride(userId, "$year-05-04", 80, "Pass")
        val screen = open(userId)
        val row = { screen.findViewById<View>(R.id.userYouFollowRanking)?.findViewById<TextView>(R.id.userName) }
        assertTrue(idleUntil { row()?.text?.toString() == "You" })
        assertTrue(screen.findViewById<View>(R.id.userYouFollowRanking).findViewById<TextView>(R.id.value).text.contains("80"))
    }

    @Test
    fun theYearIsSharedAsAnImage() {
        val userId = AppBackend.signUp()
        ride(userId, "$year-05-04", 80, "Pass")
        val screen = open(userId)
        screen.findViewById<TabLayout>(R.id.statisticsTabLayout).getTabAt(1)!!.select()
        val yearPage = {
            screen.supportFragmentManager.fragments.filterIsInstance<PaginatedStatisticFragment>()
                .flatMap { it.childFragmentManager.fragments }.filterIsInstance<StatisticsYearFragment>().firstOrNull()
        }
        assertTrue(idleUntil { yearPage()?.view != null })
        yearPage()!!.requireView().findViewById<View>(R.id.share).performClick()

        val dialog = { screen.supportFragmentManager.findFragmentByTag("StatisticsShareDialog") as StatisticsShareDialog? }
        assertTrue(idleUntil { dialog()?.view?.findViewById<ImageView>(R.id.image)?.drawable != null })
        val icons = dialog()!!.requireView().findViewById<LinearLayoutCompat>(R.id.statisticsShareLlShareIcons)
        icons.getChildAt(icons.childCount - 1).performClick()

        var started: Intent? = null
        assertTrue(idleUntil { shadowOf(screen).nextStartedActivity?.also { started = it } != null })
        val shared = started!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("image/png", shared.type)
        assertNotNull(shared.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java))
    }
}
