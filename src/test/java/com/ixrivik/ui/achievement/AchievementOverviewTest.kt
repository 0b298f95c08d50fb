package com.ixrivik.ui.achievement

import androidx.lifecycle.ViewModelProvider
import app.achievement.AchievementOverviewViewModel
import app.datasource.RiserClient
import app.environment.RiserKitEnvironment
import app.repository.Resource
import app.viewmodel.ViewModelFactory
import backend.AppBackend
import backend.idleUntil
import com.ixrivik.riserkit.usertracking.userevents.AchievementUserEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AchievementOverviewTest {
    companion object {
        @JvmStatic @BeforeClass
        fun backend() = AppBackend.start()
    }

    private fun achievement(id: String, max: Int, hidden: Boolean = false) =
        """{"id":"$id","title":{"en":"$id"},"note":{"en":""},"image_url":"${AppBackend.server.baseUrl}files/$id.png","max_value":$max,
           "category":"distance","hidden_until_achieved":$hidden}"""

    @Test
    fun achievementsShowTheProgressTheBackendHolds() {
        val app = RuntimeEnvironment.getApplication()
        val userId = AppBackend.signUp()
        AppBackend.server.addAchievementCollection("""{"id":"distance","title":{"en":"Distance"},"note":{"en":"Ride on"},
            "achievements":[${achievement("km1000", 1000)},${achievement("km100", 100)},${achievement("secret", 1, hidden = true)}]}""")
        AppBackend.server.setAchievementProgress(userId, "km1000", 250.0, false)
        AppBackend.server.setAchievementProgress(userId, "km100", 120.0, true)

        val screen = Robolectric.buildActivity(AchievementOverviewActivity::class.java,
            AchievementOverviewActivity.createIntent(app, userId, AchievementUserEvent.Companion.SOURCE.more)).setup().get()
        val shown = ViewModelProvider(screen, ViewModelFactory(RiserClient.instance, RiserKitEnvironment.current))[AchievementOverviewViewModel::class.java].uiState
        assertTrue(idleUntil { shown.value is Resource.SuccessResource })
        val progress = shown.value.value!!.single { it.title == "Distance" }.achievementState.associate { it.id to (it.progress to it.achieved) }
        assertEquals(mapOf("km1000" to (25 to false), "km100" to (100 to true)), progress)
    }
}
