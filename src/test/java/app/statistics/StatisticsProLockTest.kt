package app.statistics

import app.environment.RiserKitEnvironment
import app.viewmodel.ViewModelFactory
import backend.AppBackend
import backend.idleUntil
import app.datasource.RiserClient
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** upgradePrompt is what the statistics views take as "has pro" (rankings unblurred, no pro badge). */
@RunWith(RobolectricTestRunner::class)
class StatisticsProLockTest {
    companion object {
        @JvmStatic @BeforeClass
        fun backend() = AppBackend.start()
    }

    @Test
    fun proOnlyPartsStayLockedForANonProUser() {
        AppBackend.signUp()
        assertTrue(RiserKitEnvironment.current.isBasicUser())
        val stats = ViewModelFactory(RiserClient.instance, RiserKitEnvironment.current).create(StatisticsViewModel::class.java)
        assertFalse(stats.upgradePrompt.value)
        stats.updatePro()
        idleUntil { true }
        assertFalse(stats.upgradePrompt.value)
    }
}
